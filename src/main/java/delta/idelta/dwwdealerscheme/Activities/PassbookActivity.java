/*
 * Shows the user's reward passbook: a list of credit and debit entries with their totals, plus the
 * overall reward points. One second after setup, two independent Retrofit calls start: one fetches
 * the total reward points and stores them in PrefManager, the other fetches transactions for an
 * optional date range and fills the RecyclerView. A collapsible filter panel lets the user pick
 * from and to dates into shared string fields; saving reloads with those bounds, and removing
 * resets them to empty and reloads. Each passbook load switches among the progress, list and error
 * panels so that one of them shows when a response or failure arrives.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import delta.idelta.dwwdealerscheme.Adapters.PassbookAdapter;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Pojo.Passbook;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Utils.Utils;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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

public class PassbookActivity extends AppCompatActivity {

    Toolbar toolbar;
    PrefManager prefManager;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Today's date, captured once in init; both date pickers always open on it rather than on a
     * previously picked date.
     */
    private int mYear, mMonth, mDay;
    private LinearLayout linearFilter, linearDateFrom, linearDateTo, linearProgress, linearErrorMsg;
    private RecyclerView recyclerView;
    private TextView btnFilter, lblDateFrom, lblDateTo, btnRemoveFilter, lblTotalReward, lblTotalCredited, lblTotalDebited, lblErrorMsg;
    private Button btnSaveFilter;
    /**
     * Running sums rebuilt from zero on every passbook response; any entry whose type is not
     * Credit adds to the debit sum.
     */
    float totalDebited, totalCredited;
    /**
     * Empty means no bound; the date listeners set these, and the request sends them as FromDate
     * and ToDate unchanged, empty or not.
     */
    private String strFromDate = "";
    private String strToDate = "";
    /**
     * Mirrors whether the filter panel is shown so the filter button can toggle it; every handler
     * that hides the panel also resets it to false.
     */
    public boolean isVisible = false;
    /**
     * Owned by the activity and handed to each new PassbookAdapter, so it is cleared and refilled
     * in place rather than replaced.
     */
    List<Passbook> listPassbook = new ArrayList<>();
    private String TAG = PassbookActivity.class.getSimpleName();

    /**
     * Any exception during layout inflation or setup is only printed, leaving the activity open
     * with whatever views were bound by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_passbook);
            prefManager = new PrefManager(this);
            layoutManager = new LinearLayoutManager(this);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and listeners, then schedules the first loads; only a missing resource is caught
     * here, and other exceptions reach the handler in onCreate.
     */
    private void init() {
        try {
            toolbar = findViewById(R.id.toolBarProfile);
            toolbar.setTitleTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(10f);
            }
            toolbar.setTitle("Reward Passbook");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
            setSupportActionBar(toolbar);
            // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so mMonth
            // is passed to it unchanged.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            linearFilter = findViewById(R.id.linear123);
            linearDateFrom = findViewById(R.id.linearDateFromPassbook);
            linearErrorMsg = findViewById(R.id.linearErrorMsgPassbook);
            linearProgress = findViewById(R.id.linearProgressPassbook);
            linearDateTo = findViewById(R.id.linearDateToPassbook);
            lblDateFrom = findViewById(R.id.lblDateFromPassbook);
            lblDateTo = findViewById(R.id.lblDateToPassbook);
            lblTotalReward = findViewById(R.id.lblTotalRewardPointsPassbook);
            lblTotalCredited = findViewById(R.id.lblTotalCreditedPassbook);
            lblTotalDebited = findViewById(R.id.lblTotalDebitesPassbook);
            lblErrorMsg = findViewById(R.id.lblErrorMessagePassbook);
            recyclerView = findViewById(R.id.recyclerPassbook);
            btnSaveFilter = findViewById(R.id.btnSaveFilterPassbook);
            btnFilter = findViewById(R.id.btnFilterPassbook);
            btnRemoveFilter = findViewById(R.id.btnRemoveFilterItemPassbook);
            recyclerView.setLayoutManager(layoutManager);
            btnFilter.setOnClickListener(listenerFilter);
            btnRemoveFilter.setOnClickListener(listenerRemoveFilter);
            btnSaveFilter.setOnClickListener(listenerSaveFilter);
            linearDateFrom.setOnClickListener(listenerDateFrom);
            linearDateTo.setOnClickListener(listenerDateTo);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Load the total reward points and the unfiltered passbook after a short delay
            final Handler handler = new Handler();
            // The Handler is created on the main thread, so the runnable runs there; the two
            // requests it enqueues then run concurrently and their responses may arrive in either
            // order.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initWebServiceForTotalReward();
                    initWSForPassbook("", "");
                }
            }, 1000);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the filter panel only; the chosen dates are kept and nothing reloads.
     */
    private View.OnClickListener listenerFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isVisible) {
                linearFilter.setVisibility(View.GONE);
                isVisible = false;
            } else {
                linearFilter.setVisibility(View.VISIBLE);
                isVisible = true;
            }
        }
    };

    /**
     * Clears both the labels and the stored bounds before reloading, so a later save without
     * picking new dates sends empty bounds again.
     */
    private View.OnClickListener listenerRemoveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                linearFilter.setVisibility(View.GONE);
                isVisible = false;
                btnRemoveFilter.setVisibility(View.GONE);
                lblDateFrom.setText("Date (From)");
                lblDateTo.setText("Date (To)");
                strFromDate = "";
                strToDate = "";
                initWSForPassbook("","");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reloads with whatever bounds are stored; an unpicked side stays empty and no check is made
     * that the from date precedes the to date. Showing the remove button gives the user a way back
     * to the full list.
     */
    private View.OnClickListener listenerSaveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                linearFilter.setVisibility(View.GONE);
                isVisible = false;
                btnRemoveFilter.setVisibility(View.VISIBLE);
                initWSForPassbook(strFromDate, strToDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only updates the label and strFromDate; nothing reloads until the save button is pressed.
     */
    private View.OnClickListener listenerDateFrom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new DatePickerDialog(PassbookActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so adding one gives 1 to 12: picking
                        // the third month yields monthOfYear 2 and sends "3" to
                        // Utils.getMonthName. The stored string is day-month-year, such as 5
                        // followed by that month name and the year.
                        String month = Utils.getMonthName(String.valueOf(monthOfYear + 1));
                        lblDateFrom.setText(dayOfMonth + "-" + month + "-" + year);
                        strFromDate = String.valueOf(dayOfMonth) + "-" + month + "-" + String.valueOf(year);
                    }
                }, mYear, mMonth, mDay).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Works like the from picker but writes lblDateTo and strToDate.
     */
    private View.OnClickListener listenerDateTo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new DatePickerDialog(PassbookActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month = Utils.getMonthName(String.valueOf(monthOfYear + 1));
                        lblDateTo.setText(dayOfMonth + "-" + month + "-" + year);
                        strToDate = String.valueOf(dayOfMonth) + "-" + month + "-" + String.valueOf(year);
                    }
                }, mYear, mMonth, mDay).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fetches passbook rows for the given bounds, with empty strings meaning none, rebuilds the
     * list and totals, and switches the screen among the progress, list and error panels.
     */
    private void initWSForPassbook(String startDate, String endDate) {
        try {
            // Emptying the shared list and detaching the adapter first keeps the RecyclerView from
            // showing or reading stale rows while the request is pending.
            listPassbook.clear();
            recyclerView.setAdapter(null);
            linearProgress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            linearErrorMsg.setVisibility(View.GONE);
            // A new service proxy is created for every load; the base URL is the same one used by
            // initWebServiceForTotalReward.
            ApiInterface apiService = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            // Each value is wrapped as a RequestBody part; the user id comes from PrefManager, so
            // it must already be stored when this screen loads.
            map.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));
            map.put("FromDate", NetworkUtils.createPartFromString(startDate));
            map.put("ToDate", NetworkUtils.createPartFromString(endDate));
            Call<ResponseBody> call = apiService.getPassbookTransaction(map);
            // Retrofit runs these callbacks on the Android main thread, which is why they can
            // update views directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Response Code --> " + response.code());
                    // Totals are reset per response, so repeated loads with different filters
                    // never accumulate.
                    totalDebited = 0;
                    totalCredited = 0;
                    try {
                        if (response.code() == 200) {
                            // The body can be read only once; a read failure lands in the
                            // IOException branch below.
                            String result = response.body().string();
                            JSONObject mainJson = new JSONObject(result);
                            switch (mainJson.getString("status")) {
                                case "200":
                                    // Clearing again inside the success case keeps index i in step
                                    // with the JSON array, so listPassbook.get(i) below is always
                                    // the entry just added.
                                    listPassbook.clear();
                                    JSONArray jsonArray = mainJson.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject childJsonDetail = jsonArray.getJSONObject(i);
                                        String strDate = childJsonDetail.getString("Date");
                                        String strRewardPoints = childJsonDetail.getString("RewordPoint");
                                        String strType = childJsonDetail.getString("Type");
                                        Passbook passbook = new Passbook(strDate, strRewardPoints, strType);
                                        listPassbook.add(passbook);
                                        // Worked example: rows Credit 50, Debit 20 and credit 30
                                        // give totalCredited 80.0 and totalDebited 20.0, shown as
                                        // "80.0" and "20.0". The match ignores case; a non-numeric
                                        // point value throws NumberFormatException and shows the
                                        // connection error instead.
                                        if (listPassbook.get(i).getType().equalsIgnoreCase("Credit")) {
                                            totalCredited += Float.parseFloat(strRewardPoints);
                                        } else {
                                            totalDebited += Float.parseFloat(strRewardPoints);
                                        }
                                    }
                                    PassbookAdapter adapter = new PassbookAdapter(PassbookActivity.this, listPassbook);
                                    recyclerView.setAdapter(adapter);
                                    lblTotalCredited.setText(String.valueOf(totalCredited));
                                    lblTotalDebited.setText(String.valueOf(totalDebited));
                                    // The overall figure comes from PrefManager, not from this
                                    // response; if this response arrives before the total-reward
                                    // call completes, it shows the previously stored value until
                                    // that call overwrites the label.
                                    lblTotalReward.setText(prefManager.getRewardPoints());
                                    recyclerView.setVisibility(View.VISIBLE);
                                    linearProgress.setVisibility(View.GONE);
                                    linearErrorMsg.setVisibility(View.GONE);
                                    break;
                                // Status 209 and any other status besides 200 are handled alike:
                                // the server's message is shown in the error panel.
                                case "209":
                                    linearProgress.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    linearErrorMsg.setVisibility(View.VISIBLE);
                                    lblErrorMsg.setText(mainJson.getString("message"));
                                    break;
                                default:
                                    linearProgress.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    linearErrorMsg.setVisibility(View.VISIBLE);
                                    lblErrorMsg.setText(mainJson.getString("message"));
                                    break;
                            }
                        } else {
                            linearProgress.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            linearErrorMsg.setVisibility(View.VISIBLE);
                            lblErrorMsg.setText("Unable to connect server. Please try again!");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        linearProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        linearErrorMsg.setVisibility(View.VISIBLE);
                        lblErrorMsg.setText("Unable to connect server. Please try again!");
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        linearProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        linearErrorMsg.setVisibility(View.VISIBLE);
                        lblErrorMsg.setText("Unable to connect server. Please try again!");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    linearProgress.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    linearErrorMsg.setVisibility(View.VISIBLE);
                    lblErrorMsg.setText("Unable to connect server. Please try again!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the overall reward total, saves it in PrefManager for the passbook load to reuse,
     * and writes it to the label.
     */
    private void initWebServiceForTotalReward() {
        try {
            ApiInterface apiService = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));
            Call<ResponseBody> call = apiService.getTotalRewardPoints(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Get Total Reward Res Code--> " + response.code());
                    // HTTP codes other than 200, statuses other than "200" and parse errors are
                    // ignored, leaving the label and stored value as they were.
                    if (response.code() == 200) {
                        try {
                            String result = response.body().string();
                            JSONObject mainJson = new JSONObject(result);
                            switch (mainJson.getString("status")) {
                                case "200":
                                    JSONArray jsonArray = mainJson.getJSONArray("result");
                                    // Each entry overwrites the stored value and the label, so
                                    // with several entries the last one wins; an empty array
                                    // changes nothing.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject childJsonDetail = jsonArray.getJSONObject(i);
                                        String rewardPoint = childJsonDetail.getString("TotalRewordPoint");
                                        prefManager.setRewardPoints(rewardPoint);
                                        lblTotalReward.setText(rewardPoint);
                                    }
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Failure is silent: no error panel is shown for the total, and the label keeps
                // its previous text.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
