/*
 * Loads a list of offers, each with an image path and a name, and shows them in a RecyclerView,
 * with one error panel for offline, server-status and network failures. onCreate inflates the
 * layout and calls init, which binds the views and toolbar and checks connectivity at once,
 * without the delay that AdminPanelActivity uses. apilistOfOffers switches the screen to a
 * progress state and sends a request with no parameters. Its callback either fills listOffers and
 * shows the list, or hides the list and writes a message into lblErrorMsg. After each outcome,
 * exactly one of the list, the progress panel and the error panel is visible.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Adapters.OffersAdapter;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Pojo.Offers;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.ConnectionDetector;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersActivity extends AppCompatActivity {
  private TextView lblErrorMsg;
  private Toolbar toolbar;
  private RecyclerView recyclerOffers;
  private String TAG = OffersActivity.class.getSimpleName();
  private List<Offers> listOffers = new ArrayList<>();
  private PrefManager prefManager;
  /**
   * linearErrorMsg wraps lblErrorMsg: the code toggles the wrapper's visibility and sets the text
   * on the label.
   */
  private LinearLayout linearErrorMsg, linearProgress;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Setup exceptions are printed and swallowed, leaving the activity open.
    try {
      setContentView(R.layout.activity_offers);

      //Method to initialization
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Method to initialize views and load the offers
  private void init() {
    try {
      prefManager = new PrefManager(this);
      //Set Toolbar
      toolbar = findViewById(R.id.toolBarProfile);
      toolbar.setTitleTextColor(Color.WHITE);
      toolbar.setTitle("Offers");
      toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
      setSupportActionBar(toolbar);

      linearErrorMsg = findViewById(R.id.linearErrorMsgOffer);
      linearProgress = findViewById(R.id.linearProgressOffer);
      lblErrorMsg = findViewById(R.id.lblErrorMessageOffer);
      recyclerOffers = findViewById(R.id.recyclerOffers);
      recyclerOffers.setLayoutManager(new LinearLayoutManager(this));

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });

      // Connectivity is checked synchronously inside init; offline, the progress panel and list
      // are hidden before the message is shown.
      if (new ConnectionDetector(this).isConnectingToInternet()) {
        //Call Web Service to get offers list
        apilistOfOffers();
      } else {
        linearProgress.setVisibility(View.GONE);
        recyclerOffers.setVisibility(View.GONE);
        linearErrorMsg.setVisibility(View.VISIBLE);
        lblErrorMsg.setText("No Internet Connection !!");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Method to call Web Service to get List of offers
  private void apilistOfOffers() {
    try {
      // Resetting the list, adapter and panels first ensures a repeated call shows only the
      // progress state until the new response arrives.
      listOffers.clear();
      recyclerOffers.setAdapter(null);
      linearProgress.setVisibility(View.VISIBLE);
      recyclerOffers.setVisibility(View.GONE);
      linearErrorMsg.setVisibility(View.GONE);

      ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

      // Unlike the requests on the admin and gifts screens, this one carries no user id.
      apiInterface.getOfferList().enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
          Log.d(TAG, "onResponse: Response Code --> " + response.code());
          try {
            if (response.code() == 200) {
              String jsonStr = response.body().string();
              JSONObject jsonObject = new JSONObject(jsonStr);
              // The body status is compared as text, ignoring case; "200" fills the list, and any
              // other status shows the server's "message".
              if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject jsonObjectOffer = jsonArray.getJSONObject(i);
                  // Each element must have Path and OfferName; a missing key throws, and the catch
                  // below shows the generic message.
                  String Path = jsonObjectOffer.getString("Path");
                  String OfferName = jsonObjectOffer.getString("OfferName");

                  Offers offers = new Offers(Path, OfferName);
                  listOffers.add(offers);
                }

                // The adapter is attached only after the whole loop finishes, so a parse error
                // partway through shows no partial list.
                OffersAdapter offersAdapter = new OffersAdapter(OffersActivity.this, listOffers);
                recyclerOffers.setAdapter(offersAdapter);
                recyclerOffers.setVisibility(View.VISIBLE);
                linearProgress.setVisibility(View.GONE);
                linearErrorMsg.setVisibility(View.GONE);
              } else if (jsonObject.getString("status").equalsIgnoreCase("209")) {
                linearProgress.setVisibility(View.GONE);
                recyclerOffers.setVisibility(View.GONE);
                linearErrorMsg.setVisibility(View.VISIBLE);
                lblErrorMsg.setText(jsonObject.getString("message"));
              } else {
                linearProgress.setVisibility(View.GONE);
                recyclerOffers.setVisibility(View.GONE);
                linearErrorMsg.setVisibility(View.VISIBLE);
                lblErrorMsg.setText(jsonObject.getString("message"));
              }
            } else {
              // Any HTTP code other than 200 skips parsing and shows the generic message.
              linearProgress.setVisibility(View.GONE);
              recyclerOffers.setVisibility(View.GONE);
              linearErrorMsg.setVisibility(View.VISIBLE);
              lblErrorMsg.setText("Unable to connect server. Please try again!");
            }
          } catch (IOException | JSONException e) {
            // IO or JSON errors end here with the generic text, including a missing "message" key
            // on the error branches.
            e.printStackTrace();
            linearProgress.setVisibility(View.GONE);
            recyclerOffers.setVisibility(View.GONE);
            linearErrorMsg.setVisibility(View.VISIBLE);
            lblErrorMsg.setText("Unable to connect server. Please try again!");
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
          // Network or conversion failures are shown with the same text as a non-200 response.
          linearProgress.setVisibility(View.GONE);
          recyclerOffers.setVisibility(View.GONE);
          linearErrorMsg.setVisibility(View.VISIBLE);
          lblErrorMsg.setText("Unable to connect server. Please try again!");
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
