/*
 * Lists reward requisition entries for the signed-in user. onCreate inflates the layout, creates
 * the layout manager and prefManager, and sets up the toolbar and recycler in init. It then calls
 * itemlist, which sends one asynchronous request with the stored user id. Rows from the "result"
 * array are built into a new adapter. Errors are reported by toasts, and there is no connectivity
 * check or delay before the request.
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

import delta.idelta.dwwdealerscheme.Adapters.RewardRequesationAdapter;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Pojo.RewardRequesationpoo;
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

/**
 * Screen for the reward requisition list. Back navigation from the toolbar finishes the activity.
 */
public class RewardRequisition extends AppCompatActivity {
    //Widgets
    PrefManager prefManager;
    Toolbar toolbar;
    RewardRequesationAdapter rewardRequesationAdapter;
    RecyclerView recyclerView;
    /**
     * Assigned in onCreate before init, because init hands it to the recycler.
     */
    RecyclerView.LayoutManager layoutManager;
    //VARIABLES
    List<RewardRequesationpoo> listReward = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_reward_requisition);
            layoutManager = new LinearLayoutManager(this);
            prefManager = new PrefManager(this);
            init();
            // Must run after init, since itemlist uses recyclerView and prefManager, both of which
            // are set up before this call.
            itemlist() ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            toolbar = findViewById(R.id.toolBarProfile);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle("Reward Requisition");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
            setSupportActionBar(toolbar);
            recyclerView = findViewById(R.id.recyclerRewardrequesation);
            recyclerView.setLayoutManager(layoutManager);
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

    /**
     * Clears old rows, detaches the adapter, and requests the list for the current user. Only an
     * HTTP 200 response is handled; any other code leaves the list empty with no message. A JSON
     * status of "200" fills the recycler. Any other status shows the server's message in a toast.
     */
    private void itemlist() {
        try {
            listReward.clear();
            recyclerView.setAdapter(null);
            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
            HashMap<String, RequestBody> data = new HashMap<>();
            data.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));
            Call<ResponseBody> call = apiInterface.getRewarditemlist(data);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("tag", "onResponse: Get Reward Report Res Code--> " + response.code());
                    if (response.code() == 200) {
                        try {
                            // The body can be read only once, so the whole text is taken before
                            // parsing.
                            String res = response.body().string();
                            JSONObject jsonObject = new JSONObject(res);
                            String status = jsonObject.getString("status");
                            switch (status) {
                                case "200":
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String name = object.getString("Name");
                                        String fromRewardPoint = object.getString("FromRewardPoint");
                                        String toRewardPoint = object.getString("ToRewardPoint");
                                        String eligibility = object.getString("Eligibility");
                                        // Each entry needs all four keys. A missing key throws
                                        // JSONException, and the catch below shows the connection
                                        // toast instead of partial rows.
                                        RewardRequesationpoo rewardRequisition = new RewardRequesationpoo(name, fromRewardPoint, toRewardPoint, eligibility);
                                        listReward.add(rewardRequisition);
                                    }
                                    rewardRequesationAdapter = new RewardRequesationAdapter(RewardRequisition.this, listReward);
                                    recyclerView.setAdapter(rewardRequesationAdapter);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    Toast.makeText(RewardRequisition.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            Toast.makeText(RewardRequisition.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failures are sorted by their message text. String.valueOf turns a null
                    // message into "null", which matches neither check and falls to "No record
                    // found." Only messages containing "Failed to connect" get the connection
                    // toast.
                    if (String.valueOf(t.getMessage()).contains(
                            "java.lang.IllegalStateException: Expected BEGIN_ARRAY")) {
                        Toast.makeText(RewardRequisition.this, "No record found.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (String.valueOf(t.getMessage()).contains("Failed to connect")) {
                            Toast.makeText(RewardRequisition.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RewardRequisition.this, "No record found.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
