/*
 * Shows a list of users from the admin-report web service in a RecyclerView. onCreate inflates the
 * layout and creates the PrefManager and layout manager before init, because init attaches that
 * layout manager and the delayed request reads the stored user id. init binds the toolbar and
 * views, then one second later checks connectivity and either calls initWebServiceForAdminReport
 * or shows an offline message. That method sends the user id as a multipart field, and its
 * Retrofit callback either fills listAdminReport and shows the list with its title, or hides both
 * and shows lblErrorMessage.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Adapters.AdminPanelAdapter;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Pojo.AdminReport;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.ConnectionDetector;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminPanelActivity extends AppCompatActivity {
  Toolbar toolbar;
  RecyclerView.LayoutManager layoutManager;
  RecyclerView recyclerView;
  AdminPanelAdapter adminPanelAdapter;
  /**
   * Cleared before each request and filled only inside the response callback; the adapter is
   * handed this same list object.
   */
  List<AdminReport> listAdminReport = new ArrayList<>();
  private TextView lblErrorMessage;
  /**
   * linearTitle is shown and hidden together with the list; linearProgressBar is only ever hidden
   * here, so its starting visibility comes from the layout.
   */
  private LinearLayout linearTitle, linearProgressBar;
  private static final String TAG = AdminPanelActivity.class.getSimpleName();
  PrefManager prefManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any exception during setup is printed and swallowed, so the activity stays open with
    // whatever views were already bound.
    try {
      setContentView(R.layout.activity_admin_panel);
      prefManager = new PrefManager(this);
      layoutManager = new LinearLayoutManager(this);
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void init() {
    try {
      toolbar = findViewById(R.id.toolBarProfile);
      toolbar.setTitle("Admin Portal");
      toolbar.setTitleTextColor(Color.WHITE);
      toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
      setSupportActionBar(toolbar);
      recyclerView = findViewById(R.id.recyclerAdmin);
      lblErrorMessage = findViewById(R.id.lblErrorMessageAdminReport);
      linearTitle = findViewById(R.id.linearTitle);
      linearProgressBar = findViewById(R.id.linearProgressBarAdmin);
      recyclerView.setLayoutManager(layoutManager);

      // The Handler is created on the main thread in onCreate, so run() executes there 1000 ms
      // later, after the screen has been drawn; the offline branch hides the progress bar and
      // writes the message into lblErrorMessage.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (new ConnectionDetector(AdminPanelActivity.this).isConnectingToInternet()) {
            initWebServiceForAdminReport();
          } else {
            Toast.makeText(AdminPanelActivity.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
            linearProgressBar.setVisibility(View.GONE);
            lblErrorMessage.setVisibility(View.VISIBLE);
            lblErrorMessage.setText("No Internet Connection !!");
          }
        }
      }, 1000);

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initWebServiceForAdminReport() {
    try {
      // Clearing first keeps a repeated call from appending to rows from an earlier response.
      listAdminReport.clear();
      ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
      HashMap<String, RequestBody> map = new HashMap<>();
      // The stored user id is sent under the key "UserId", wrapped into the RequestBody type that
      // the multipart map requires.
      map.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));

      apiInterface.getAdminPortaReport(map).enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
          Log.d(TAG, "onResponse: Get Admin Panel Res Code--> " + response.code());

          // There are two checks: the HTTP code must be 200, and then the JSON body carries its
          // own "status", which is compared as the text "200" and not as a number.
          if (response.code() == 200) {
            try {
              // string() reads the body once; an IOException here goes to the outer catch and
              // shows the generic message.
              String strResponse = response.body().string();
              JSONObject jsonObject = new JSONObject(strResponse);
              String status = jsonObject.getString("status");

              switch (status) {
                case "200": {
                  try {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    // Each element needs UserId, UserName and MobileNo; a missing key makes
                    // getString throw, which stops the loop and goes to the inner catch, leaving
                    // the rows added so far in the list. An empty array gives an empty adapter but
                    // still shows the list and its title.
                    for (int i = 0; i < jsonArray.length(); i++) {
                      JSONObject objectResult = jsonArray.getJSONObject(i);
                      String UserId = objectResult.getString("UserId");
                      String UserName = objectResult.getString("UserName");
                      String MobileNo = objectResult.getString("MobileNo");

                      AdminReport adminReport = new AdminReport(UserId, UserName, MobileNo);
                      listAdminReport.add(adminReport);
                    }

                    // A new adapter is set on every success instead of notifying an existing one.
                    adminPanelAdapter = new AdminPanelAdapter(AdminPanelActivity.this, listAdminReport);
                    recyclerView.setAdapter(adminPanelAdapter);
                    linearProgressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    linearTitle.setVisibility(View.VISIBLE);
                    lblErrorMessage.setVisibility(View.GONE);
                  } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AdminPanelActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    linearProgressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    linearTitle.setVisibility(View.GONE);
                    lblErrorMessage.setVisibility(View.VISIBLE);
                    lblErrorMessage.setText("Unable to connect server. Please try again!");
                  }
                }
                break;

                // Any other body status, for example "500", shows the server's "message" text; if
                // that key is missing, getString throws and the outer catch shows the generic
                // message instead.
                default: {
                  linearProgressBar.setVisibility(View.GONE);
                  recyclerView.setVisibility(View.GONE);
                  linearTitle.setVisibility(View.GONE);
                  lblErrorMessage.setVisibility(View.VISIBLE);
                  lblErrorMessage.setText(jsonObject.getString("message"));
                }
              }
            } catch (IOException | JSONException e) {
              linearProgressBar.setVisibility(View.GONE);
              recyclerView.setVisibility(View.GONE);
              linearTitle.setVisibility(View.GONE);
              lblErrorMessage.setVisibility(View.VISIBLE);
              lblErrorMessage.setText("Unable to connect server. Please try again!");
              e.printStackTrace();
            }
          } else {
            // Any HTTP code other than 200, for example 404 or 500, skips JSON parsing and shows
            // the generic message.
            linearProgressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            linearTitle.setVisibility(View.GONE);
            lblErrorMessage.setVisibility(View.VISIBLE);
            lblErrorMessage.setText("Unable to connect server. Please try again!");
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
          // Network or conversion failures show the same text as a non-200 HTTP code.
          linearProgressBar.setVisibility(View.GONE);
          recyclerView.setVisibility(View.GONE);
          linearTitle.setVisibility(View.GONE);
          lblErrorMessage.setVisibility(View.VISIBLE);
          lblErrorMessage.setText("Unable to connect server. Please try again!");
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
