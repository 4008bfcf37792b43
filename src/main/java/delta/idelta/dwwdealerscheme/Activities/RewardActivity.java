/*
 * Shows the signed-in user's reward report. After the widgets are set up, a one-second delayed
 * task checks connectivity and then sends three asynchronous Retrofit requests: one for the model
 * names used by the search dialog, one for the total points shown in the header label, and one for
 * the unfiltered report rows shown in the recycler. The filter panel collects a model name and two
 * dates. The filter button sends the report request again with those values. Remove-filter puts
 * the inputs back to their placeholder texts and reloads with empty strings. The list fields and
 * the date defaults are shared between the callbacks and the click listeners.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import delta.idelta.dwwdealerscheme.Adapters.RewardReportAdapter;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Pojo.ModelName;
import delta.idelta.dwwdealerscheme.Pojo.RewardReport;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.ConnectionDetector;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Utils.Utils;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the reward report. All network results arrive through Retrofit callbacks, which on
 * Android run on the main thread, so they update the views directly.
 */
public class RewardActivity extends AppCompatActivity {

    private static final String TAG = RewardActivity.class.getSimpleName();
    //Widgets
    PrefManager prefManager;
    Toolbar toolbar;
    TextInputEditText txtModelName;
    LinearLayout linearDateFrom, linearDateTo, linearFilter, linearFilterIcon, linearRemoveFilter;
    TextView lblDateFrom, lblDateTo, lblReward, btnFilter, lblErrorMsg;
    ProgressBar progressBar;
    /**
     * Tracks whether the filter panel is showing. Only listenerFilter flips it; the filter button
     * resets it to false when it hides the panel.
     */
    public boolean isVisible = false;
    RewardReportAdapter rewardReportAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    //VARIABLES
    ArrayList<ModelName> listModelName = new ArrayList<>();
    /**
     * Backing rows for the report recycler. It is cleared before each report request and cleared
     * again when a successful response is parsed.
     */
    List<RewardReport> listReward = new ArrayList<>();
    /**
     * Set once in init from the current date. Both date pickers always open on this day, whatever
     * was picked before.
     */
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_reward);
            // The layout manager must exist before init, because init attaches it to the recycler.
            layoutManager = new LinearLayoutManager(this);
            prefManager = new PrefManager(this);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region INIT FUNCTION

    @SuppressLint("SetTextI18n")
    private void init() {
        try {
            toolbar = findViewById(R.id.toolBarProfile);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle("Reward Reports");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
            setSupportActionBar(toolbar);
            txtModelName = findViewById(R.id.txtModelNameReward);
            linearDateFrom = findViewById(R.id.linearDateFromReward);
            linearDateTo = findViewById(R.id.linearDateToReward);
            linearFilterIcon = findViewById(R.id.linearFilter);
            linearFilter = findViewById(R.id.linearFilterView);
            linearRemoveFilter = findViewById(R.id.linearRemoveFilter);
            lblDateFrom = findViewById(R.id.lblDateFromReward);
            lblDateTo = findViewById(R.id.lblDateToReward);
            lblReward = findViewById(R.id.lblRewardPointsReward);
            lblErrorMsg = findViewById(R.id.lblErrorMessageRR);
            progressBar = findViewById(R.id.progressBarRR);
            btnFilter = findViewById(R.id.btnFilterReward);
            recyclerView = findViewById(R.id.recyclerRewardReport);
            recyclerView.setLayoutManager(layoutManager);
            // Today's date is read once here and used as the default for both date pickers.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // A Handler created with no arguments on the main thread posts the Runnable back to
            // the main thread after 1000 ms. This is why the Runnable can touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When there is no connection, none of the three requests is sent. The
                    // progress bar is hidden and the error label shows instead of the list.
                    if (new ConnectionDetector(RewardActivity.this).isConnectingToInternet()) {
                        initWebServiceForModelName();
                        initWebServiceForTotalReward();
                        // Empty strings stand for "no filter". The remove-filter listener sends
                        // the same empty values.
                        initWebServiceForRewardReport("", "", "");
                    } else {
                        Toast.makeText(RewardActivity.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        lblErrorMsg.setVisibility(View.VISIBLE);
                        lblErrorMsg.setText("No Internet Connection !!");
                    }
                }
            }, 1000);
            // The click listeners are attached right away, before the delayed requests run, so the
            // model dialog can open while listModelName is still empty.
            txtModelName.setOnClickListener(listenerModelName);
            linearDateFrom.setOnClickListener(listenerDateFrom);
            linearDateTo.setOnClickListener(listenerDateTo);
            linearFilterIcon.setOnClickListener(listenerFilter);
            btnFilter.setOnClickListener(listenerBtnFilter);
            linearRemoveFilter.setOnClickListener(listenerRemoveFilter);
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
     * Fetches report rows for the given model and date range, sending the stored user id. Empty
     * strings leave a criterion unset. The old rows are removed and the adapter is detached first,
     * so stale results are not shown while the request is pending. A non-200 HTTP code, a network
     * failure or an unparsable body all lead to the same "Unable to connect" error label. A JSON
     * status other than "200" shows the server's message instead.
     */
    private void initWebServiceForRewardReport(final String modelName, final String dateFrom, final String dateTo) {
        try {
            listReward.clear();
            recyclerView.setAdapter(null);
            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
            HashMap<String, RequestBody> data = new HashMap<>();
            // Each value is wrapped as a RequestBody part by NetworkUtils, keyed by the field name
            // the server reads.
            data.put("ModelName", NetworkUtils.createPartFromString(modelName));
            data.put("FromDate", NetworkUtils.createPartFromString(dateFrom));
            data.put("ToDate", NetworkUtils.createPartFromString(dateTo));
            data.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));
            Call<ResponseBody> call = apiInterface.getRewardReport(data);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Get Reward Report Res Code--> " + response.code());
                    if (response.code() != 200) {
                        lblErrorMsg.setVisibility(View.VISIBLE);
                        lblErrorMsg.setText("Unable to connect server. Please try again!");
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        try {
                            // The body stream can be read only once. The whole JSON text is taken
                            // here and parsed afterwards.
                            String res = response.body().string();
                            JSONObject jsonObject = new JSONObject(res);
                            String status = jsonObject.getString("status");
                            switch (status) {
                                case "200":
                                    // The list is cleared again at parse time, so the adapter gets
                                    // only this response's rows even if another request filled the
                                    // list after the clear at the top.
                                    listReward.clear();
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String billNo = object.getString("BillNo");
                                        String name = object.getString("ModelName");
                                        // Every row must carry all six keys. A missing key throws
                                        // JSONException, which skips the adapter update and shows
                                        // the error label instead of partial rows.
                                        String reward = object.getString("RewordPoint");
                                        String warranty = object.getString("UnderWarranty");
                                        String qty = object.getString("Qty");
                                        String sellDate = object.getString("PumpSellDate");
                                        // The constructor takes sellDate before qty, which is the
                                        // reverse of the order in which they are read above.
                                        RewardReport rewardReport = new RewardReport(billNo, name, reward, warranty, sellDate, qty);
                                        listReward.add(rewardReport);
                                    }
                                    // A new adapter is created for each response rather than
                                    // notifying the old one.
                                    rewardReportAdapter = new RewardReportAdapter(RewardActivity.this, listReward);
                                    recyclerView.setAdapter(rewardReportAdapter);
                                    lblErrorMsg.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    lblErrorMsg.setVisibility(View.VISIBLE);
                                    // If "message" is absent, getString throws, and the catch
                                    // below shows the generic connection text.
                                    lblErrorMsg.setText(jsonObject.getString("message"));
                                    progressBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            lblErrorMsg.setVisibility(View.VISIBLE);
                            lblErrorMsg.setText("Unable to connect server. Please try again!");
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    lblErrorMsg.setVisibility(View.VISIBLE);
                    lblErrorMsg.setText("Unable to connect server. Please try again!");
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user's total reward points into lblReward. Only an HTTP 200 response whose JSON
     * status is "200" changes the label. Every other outcome, failures included, leaves the
     * label's existing text in place.
     */
    private void initWebServiceForTotalReward() {
        try {
            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
            HashMap<String, RequestBody> data = new HashMap<>();
            data.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));
            Call<ResponseBody> call = apiInterface.getTotalRewardPoints(data);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Get Total Reward Res Code--> " + response.code());
                    if (response.code() == 200) {
                        try {
                            String res = response.body().string();
                            JSONObject jsonObject = new JSONObject(res);
                            String status = jsonObject.getString("status");
                            switch (status) {
                                case "200":
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    // Every array entry writes to the same label, so the last one
                                    // wins. With entries holding "50" and then "70", the label
                                    // ends as "70". An empty array leaves the label unchanged.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String total = object.getString("TotalRewordPoint");
                                        lblReward.setText(total);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all model names once, from the delayed startup task, and appends them to
     * listModelName for the search dialog. A non-200 code, a parse error or a failure is reported
     * only by a toast, and the list stays as it was.
     */
    private void initWebServiceForModelName() {
        try {
            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getModelName();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Get Model Name Res Code--> " + response.code());
                    if (response.code() != 200) {
                        Toast.makeText(RewardActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String res = response.body().string();
                            JSONObject jsonObject = new JSONObject(res);
                            String status = jsonObject.getString("status");
                            switch (status) {
                                case "200":
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String name = object.getString("ModelName");
                                        ModelName modelName = new ModelName(name);
                                        listModelName.add(modelName);
                                    }
                                    break;
                                default:
                                    Toast.makeText(RewardActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            Toast.makeText(RewardActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(RewardActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a searchable picker over listModelName. Choosing an entry closes the dialog and copies
     * its name into txtModelName. No request is sent until the filter button is pressed.
     */
    private void openModelNameDialog() {
        try {
            new SimpleSearchDialogCompat<>(RewardActivity.this, "Model Name",
                    "Search Model", null, listModelName, new SearchResultListener<ModelName>() {
                @Override
                public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, ModelName modelName, int i) {
                    baseSearchDialogCompat.dismiss();
                    txtModelName.setText(modelName.getModelName());
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region CLICK LISTENER

    private View.OnClickListener listenerModelName = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openModelNameDialog();
        }
    };


    /**
     * Opens a date picker on the stored default date and writes the choice into lblDateFrom.
     */
    private View.OnClickListener listenerDateFrom = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                DatePickerDialog datePickerDialog = new DatePickerDialog(RewardActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int y, int m, int d) {
                                // DatePicker months are zero-based, so m + 1 is passed as text to
                                // Utils.getMonthName. Picking the third month gives m = 2, so "3"
                                // is sent. This label text is exactly what the filter button sends
                                // as FromDate.
                                lblDateFrom.setText(d + "-" + Utils.getMonthName(String.valueOf(m + 1)) + "-" + y);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same as the from-date picker, but writes into lblDateTo, which the filter button sends as
     * ToDate.
     */
    private View.OnClickListener listenerDateTo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                DatePickerDialog datePickerDialog = new DatePickerDialog(RewardActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int y, int m, int d) {
                                lblDateTo.setText(d + "-" + Utils.getMonthName(String.valueOf(m + 1)) + "-" + y);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Toggles the filter panel, keeping isVisible in step with its visibility.
     */
    private View.OnClickListener listenerFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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
     * Hides the panel, shows the remove-filter control, and reloads the report with the entered
     * criteria.
     */
    private View.OnClickListener listenerBtnFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                linearFilter.setVisibility(View.GONE);
                linearRemoveFilter.setVisibility(View.VISIBLE);
                isVisible = false;
                String dateFrom = lblDateFrom.getText().toString();
                String dateTo = lblDateTo.getText().toString();
                // If getText() returns null, requireNonNull throws. The catch below swallows it,
                // so no request is sent.
                String modelName = Objects.requireNonNull(txtModelName.getText()).toString().trim();
                // Placeholder labels mean no date was picked
                dateFrom = dateFrom.equals("From Date") ? "" : dateFrom;
                dateTo = dateTo.equals("To Date") ? "" : dateTo;
                initWebServiceForRewardReport(modelName, dateFrom, dateTo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Clears every filter input and reloads the unfiltered report.
     */
    private View.OnClickListener listenerRemoveFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            linearRemoveFilter.setVisibility(View.GONE);
            txtModelName.setText("");
            // These texts must match the placeholders the filter button checks for. Otherwise a
            // later filter with no date picked would send the placeholder text as a date.
            lblDateFrom.setText("From Date");
            lblDateTo.setText("To Date");
            initWebServiceForRewardReport("", "", "");
        }
    };
    //endregion
}
