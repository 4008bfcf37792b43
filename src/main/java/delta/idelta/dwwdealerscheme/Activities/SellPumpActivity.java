/*
 * Shows one pump's details, looked up by serial number, and records its sale to a customer.
 * `onCreate` inflates the layout and calls `init`. `init` reads the serial number from the
 * launching intent and, one second later, requests the pump details if the device is online. The
 * details response fills the labels and stores the item id in `PrefManager`. The submit button
 * then posts the stored item id, `strSrNo`, the customer fields and the shown reward-point text. A
 * successful submit opens a dialog whose OK button closes this screen and opens the dashboard.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import delta.idelta.dwwdealerscheme.DashboardActivity;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.ConnectionDetector;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Utils.Utils;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellPumpActivity extends AppCompatActivity {
    /**
     * Tag used by the log lines in both response handlers.
     */
    private static final String TAG = SellPumpActivity.class.getSimpleName();
    PrefManager prefManager;
    Toolbar toolbar;
    TextInputEditText txtCustomerName,txtCustomeraddrressSubmitPump,moilenumber;
    TextView lblRewardPointNo,lblSrNo, lblModelNo, lblHpNo, lblStageNo, btnSubmit, lblErrorMsg;
    ProgressBar progressBar;
    ScrollView scrollView;
    RelativeLayout relativeMain;
    /**
     * Serial number from the intent extra "SerialNumber". It is used by both the details request
     * and the submit request, and stays empty when the intent has no extras.
     */
    String strSrNo = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is printed and swallowed, so the screen may stay partly
        // initialised.
        try{

            setContentView(R.layout.activity_sell_pump);
            // Must be created before `init`, because the delayed request and the submit both read
            // the user id from it.
            prefManager = new PrefManager(this);

            init();

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private void init(){
        try{

            toolbar = findViewById(R.id.toolBarProfile);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle("Pump Details");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
            setSupportActionBar(toolbar);

            relativeMain = findViewById(R.id.relativeMainSubmit);
            lblSrNo = findViewById(R.id.lblSrNoSubmitPump);
            lblModelNo = findViewById(R.id.lblModelNoSubmitPump);
            lblHpNo = findViewById(R.id.lblHpSubmitPump);
            lblStageNo = findViewById(R.id.lblStageSubmitPump);
            lblRewardPointNo = findViewById(R.id.lblRewardPointsSubmitPump);
            scrollView = findViewById(R.id.scrollViewPumpDetails);
            lblErrorMsg = findViewById(R.id.lblErrorMsgSellPump);
            progressBar = findViewById(R.id.progressbarPumpDetails);
            btnSubmit = findViewById(R.id.btnSubmitPumpDetailsSubmitPump);
            txtCustomerName = findViewById(R.id.txtCustomerNameSubmitPump);
            txtCustomeraddrressSubmitPump = findViewById(R.id.txtCustomeraddrressSubmitPump);
            moilenumber = findViewById(R.id.moilenumber);


            // The extra is written by `SellingActivity`, from either typed text or a scanned code.
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                strSrNo = bundle.getString("SerialNumber");
            }

            // Waits 1000 ms before checking connectivity. `progressBar` is hidden only in the
            // offline branch below or in the details callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // connection detector class
                    ConnectionDetector cd = new ConnectionDetector(SellPumpActivity.this);
                    // Offline: no request is made, and the error label replaces the progress bar.
                    if(cd.isConnectingToInternet()){
                        initWebServiceForGetPumpDetails(strSrNo);
                    }else{
                        Toast.makeText(SellPumpActivity.this, "No Internet Connection !!",
                                Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        lblErrorMsg.setVisibility(View.VISIBLE);
                        lblErrorMsg.setText("No Internet Connection !!");
                    }

                }
            },1000);

            //adding click listener
            btnSubmit.setOnClickListener(listenerBtnSubmit);

            //adding toolbar click Listener
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back arrow just closes this screen, returning to whatever launched it.
                    finish();
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //click listener to submit pump details
    private View.OnClickListener listenerBtnSubmit = new View.OnClickListener() {
        // Submit handler: validates the name, checks connectivity, then posts the sale.
        @Override
        public void onClick(View v) {

            try{

                // `requireNonNull` throws if the field has no editable text; the catch below
                // prints it and nothing is sent.
                String strName = Objects.requireNonNull(txtCustomerName.getText()).toString().trim();

                // Only the customer name is required. Address and mobile number are sent as typed,
                // even when empty.
                if(strName.isEmpty()){
                    Utils.snackBar(relativeMain,"Please Enter Customer Name");
                    txtCustomerName.requestFocus();
                }else{

                    // connection detector class
                    ConnectionDetector cd = new ConnectionDetector(SellPumpActivity.this);

                    // When offline, only a toast is shown and no request is made.
                    if(cd.isConnectingToInternet()){

                        initWebServiceForSubmitPumpDetails(strName);

                    }
                    else{
                        Toast.makeText(SellPumpActivity.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                    }
                }

            }catch(Exception e){
                e.printStackTrace();
            }

        }
    };

    //method to get pump details from webservice
    private void initWebServiceForGetPumpDetails(String serialNo){
        // One-element array so the anonymous callback can assign the status it parses.
        final String[] statusCode = new String[1];
        // Made visible before every details request; the "209" status case hides it again.
        btnSubmit.setVisibility(View.VISIBLE);

        ApiInterface apiService = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/")
                .create(ApiInterface.class);

        // Multipart parts for the lookup, keyed "UserId" and "SerialNo". The user id comes from
        // the stored login data.
        HashMap<String, RequestBody> postParams = new HashMap<>();
        postParams.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));
        postParams.put("SerialNo", NetworkUtils.createPartFromString(serialNo));

        Call<ResponseBody> loginCall = apiService.getPumpDetails(postParams);
        loginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: Get Pump Details Res Code--> " + response.code());
                // Any HTTP code other than 200 is shown as a connection error, without reading the
                // body.
                if (response.code() != 200) {
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    lblErrorMsg.setVisibility(View.VISIBLE);
                    lblErrorMsg.setText("Unable to connect server. Please try again!");
                } else {
                    try {

                        // Reading the body can throw `IOException`, and bad JSON throws
                        // `JSONException`; both land in the catch below.
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // The status inside the JSON is separate from the HTTP code. org.json's
                        // `getString` turns a numeric 200 into "200", so the string cases still
                        // match.
                        statusCode[0] = jsonObject.getString("status");
                        switch (statusCode[0]) {
                            case "200":
                                // json array getting from json object
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // Each entry overwrites the same labels, so with several entries
                                // the last one is shown and its ItmId stored. With zero entries
                                // the labels keep their old text, no item id is written, and the
                                // details view still becomes visible.
                                for(int i = 0; i< jsonArray.length(); i++){
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    String ItmId = jsonObj.getString("ItmId");
                                    String SerialNos = jsonObj.getString("SerialNos");
                                    String ModelName = jsonObj.getString("ModelName");
                                    String HP = jsonObj.getString("HP");
                                    String Stage = jsonObj.getString("Stage");
                                    String RewordPoint = jsonObj.getString("RewordPoint");

                                    lblSrNo.setText(SerialNos);
                                    lblModelNo.setText(ModelName);
                                    // The HP text goes through `Utils.removeZeroUpTo2` before
                                    // display.
                                    lblHpNo.setText(Utils.removeZeroUpTo2(HP));
                                    lblStageNo.setText(Stage);

                                    // Both tests are true only for non-empty text, so an empty
                                    // value leaves the label unchanged. Otherwise "12.5" parses to
                                    // 12.5 and shows as "12.50". `Locale.US` keeps a dot as the
                                    // decimal separator, and non-numeric text throws
                                    // `NumberFormatException`, caught below.
                                    if(!RewordPoint.isEmpty() || !RewordPoint.equals("")){
                                        Double dblPoints = Double.parseDouble(RewordPoint);
                                        lblRewardPointNo.setText(String.format(Locale.US, "%.2f",dblPoints));
                                    }

                                    //storing response values to preferences
                                    prefManager.setItemId(ItmId);

                                }

                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                lblErrorMsg.setVisibility(View.GONE);

                                break;
                            // Status "209" hides the details and the submit button and shows the
                            // server message, so this pump cannot be submitted from the screen.
                            case "209":

                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);
                                lblErrorMsg.setVisibility(View.VISIBLE);
                                lblErrorMsg.setText(jsonObject.getString("message"));

                                btnSubmit.setVisibility(View.GONE);
                                break;
                            // Any other status shows the server's "message" text. A missing
                            // "message" key throws `JSONException`, caught below.
                            default:
                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);
                                lblErrorMsg.setVisibility(View.VISIBLE);
                                lblErrorMsg.setText(jsonObject.getString("message"));
                                break;
                        }
                    } catch (IOException | JSONException | NumberFormatException e) {
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        lblErrorMsg.setVisibility(View.VISIBLE);
                        lblErrorMsg.setText("Unable to connect server. Please try again!");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                lblErrorMsg.setVisibility(View.VISIBLE);
                lblErrorMsg.setText("Unable to connect server. Please try again!");

            }
        });

    }

    //method to submit pump details to webservice
    private void initWebServiceForSubmitPumpDetails(String strName){

        try{

            // Holds the parsed status so the anonymous callback can assign it.
            final String[] statusCode = new String[1];

            // The non-cancellable dialog blocks the screen until the callback dismisses it; each
            // handled outcome below dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Submitting Request...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            ApiInterface apiService = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/")
                    .create(ApiInterface.class);

            HashMap<String, RequestBody> postParams = new HashMap<>();
            // Item id from preferences, set by the details response. The serial number comes from
            // `strSrNo` rather than the label text.
            postParams.put("ItmId", NetworkUtils.createPartFromString(prefManager.getItemId()));
            postParams.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));
            postParams.put("CustomerName", NetworkUtils.createPartFromString(strName));
            postParams.put("SerialNo", NetworkUtils.createPartFromString(strSrNo));
            postParams.put("CustomerAddress", NetworkUtils.createPartFromString(Objects.requireNonNull(txtCustomeraddrressSubmitPump.getText()).toString().trim()));
            postParams.put("CustomerMoNo", NetworkUtils.createPartFromString(Objects.requireNonNull(moilenumber.getText()).toString().trim()));
            // Sends the label text, i.e. the two-decimal string such as "12.50", or the layout's
            // initial text if no reward value was set.
            postParams.put("RewordPoint", NetworkUtils.createPartFromString((lblRewardPointNo.getText().toString().trim())));

            Call<ResponseBody> loginCall = apiService.setPumpDetails(postParams);
            loginCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Get Pump Details Res Code--> " + response.code());
                    // A non-200 HTTP code only shows a toast; the user can press submit again.
                    if (response.code() != 200) {
                        progressDialog.dismiss();
                        Toast.makeText(SellPumpActivity.this, "Unable to connect server. Please try again!",
                                Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        try {

                            String jsonResponse = response.body().string();
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            statusCode[0] = jsonObject.getString("status");

                            switch (statusCode[0]) {
                                case "200":

                                    // The success dialog is shown first, and then the progress
                                    // dialog is dismissed.
                                    openSuccessDialog();
                                    progressDialog.dismiss();

                                    break;

                                // Any status other than "200" shows the server's message as a
                                // toast and leaves the form as it is for another try.
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(SellPumpActivity.this, jsonObject.getString("message"),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(SellPumpActivity.this, "Unable to connect server. Please try again!",
                                    Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Network failure: dismisses the blocking dialog so the user can retry.
                    progressDialog.dismiss();
                    Toast.makeText(SellPumpActivity.this, "Unable to connect server. Please try again!",
                            Toast.LENGTH_SHORT).show();

                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    //method to show the success dialog
    private void openSuccessDialog(){

        try{

            // Reuses a sign-up success layout: the title is hidden and the icon and text are
            // replaced for a sale.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).
                    inflate(R.layout.dialog_sign_up_success,null);
            builder.setView(view);

            ImageView imgIcon = view.findViewById(R.id.imgIcon);
            TextView lblDialogTitle = view.findViewById(R.id.lblDialogTitle);
            TextView lblDialogText = view.findViewById(R.id.lblDialogText);
            Button btnOk = view.findViewById(R.id.btnOkSuccSignUp);

            lblDialogTitle.setVisibility(View.GONE);
            imgIcon.setBackground(view.getContext().getResources().getDrawable(R.drawable.ic_reward));
            lblDialogText.setText("Sold Out Successful & Reward Point has been credited !!");

            final AlertDialog alertDialog = builder.create();
            // Not cancellable by back or outside touch, so OK is the only way out.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            // Full width and a fixed height of 300 pixels; `getWindow` must not be null or
            // `requireNonNull` throws into the catch.
            Objects.requireNonNull(alertDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,300);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // `finish` only schedules this activity's end, so `startActivity` on the next
                    // line still runs and the dashboard replaces this screen.
                    finish();
                    startActivity(new Intent(SellPumpActivity.this,DashboardActivity.class));
                }
            });

            alertDialog.show();

        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
