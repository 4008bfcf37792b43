/*
 * Shows the gift catalogue with a reward-point range for each gift, and stores the user's total
 * reward points in PrefManager. onCreate binds the toolbar and RecyclerView through init, then
 * starts two independent Retrofit requests, both keyed by the stored user id: first the
 * total-points request, then the gift-list request. Both run asynchronously, so their callbacks
 * can arrive in either order and neither waits for the other. Only the gift-list callback changes
 * the screen; the total-points callback writes only to preferences.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Adapters.GiftsAdapter;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Pojo.Gifts;
import delta.idelta.dwwdealerscheme.R;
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

public class GiftsActivity extends AppCompatActivity {
  Toolbar toolbar;
  /**
   * Filled by the giftlist callback; GiftsAdapter is handed this same list object.
   */
  List<Gifts> listGifts = new ArrayList<>();
  RecyclerView.LayoutManager layoutManager;
  RecyclerView recyclerView;
  GiftsAdapter giftsAdapter;
  PrefManager prefManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gifts);
    // The layout manager and PrefManager must exist before init and the two requests, which use
    // them.
    layoutManager = new LinearLayoutManager(this);
    prefManager = new PrefManager(this);
    init();
    initWebServiceForTotalReward();
    giftlist();
  }

  private void init() {
    toolbar = findViewById(R.id.toolBarProfile);
    toolbar.setTitleTextColor(Color.WHITE);
    toolbar.setTitle("Gifts");
    toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
    setSupportActionBar(toolbar);

    recyclerView = findViewById(R.id.recyclerGifts);
    recyclerView.setLayoutManager(layoutManager);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Method to get the list of gifts
   */
  private void giftlist() {
    // Clearing the list and detaching the adapter first means a repeated call starts from an empty
    // view instead of adding to the old rows.
    listGifts.clear();
    recyclerView.setAdapter(null);
    ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
    HashMap<String, RequestBody> map = new HashMap<>();
    map.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));

    apiInterface.getGiftsitemlist(map).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("tag", "onResponse: Get Gift List Res Code--> " + response.code());

        // Only HTTP 200 is handled; any other code leaves the list empty and shows no toast.
        if (response.code() == 200) {
          try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            switch (jsonObject.getString("status")) {
              case "200":
                // Each element supplies Name, FromRewardPoint and ToRewardPoint as strings. A
                // missing key throws JSONException and the catch shows the generic toast; the rows
                // added so far stay in listGifts, but no adapter is set.
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject object = jsonArray.getJSONObject(i);
                  listGifts.add(new Gifts(object.getString("Name"), object.getString("FromRewardPoint"),
                      object.getString("ToRewardPoint")));
                }
                giftsAdapter = new GiftsAdapter(GiftsActivity.this, listGifts);
                recyclerView.setAdapter(giftsAdapter);
                break;
              // Any body status other than "200" shows the server's "message" as a toast.
              default:
                Toast.makeText(GiftsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                break;
            }
          } catch (IOException | JSONException e) {
            Toast.makeText(GiftsActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(GiftsActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Method to get total rewards
   */
  private void initWebServiceForTotalReward() {
    ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
    HashMap<String, RequestBody> map = new HashMap<>();
    map.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));

    apiInterface.getTotalRewardPoints(map).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("tag", "onResponse: Get Total Gifts Res Code--> " + response.code());

        if (response.code() == 200) {
          try {
            String stringResponse = response.body().string();
            JSONObject jsonObject = new JSONObject(stringResponse);
            String status = jsonObject.getString("status");

            switch (status) {
              case "200": {
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // Each entry overwrites the stored value, so a result of two entries with
                // TotalRewordPoint "10" and "25" leaves "25" in preferences; an empty array leaves
                // the previous value unchanged.
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject objectRewardPoint = jsonArray.getJSONObject(i);
                  String TotalRewordPoint = objectRewardPoint.getString("TotalRewordPoint");
                  prefManager.setRewardPoints(TotalRewordPoint);
                }
              }
              break;

              // Other body statuses are ignored, and the earlier stored points stay in place.
              default:
                break;
            }
          } catch (IOException e) {
            e.printStackTrace();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      // Failures are ignored without any message, so PrefManager keeps whatever value it held
      // before.
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {

      }
    });
  }

}
