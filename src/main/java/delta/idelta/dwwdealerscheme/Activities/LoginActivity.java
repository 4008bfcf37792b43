/*
 * Runs a phone-number-and-OTP login screen. A random four-digit code is made on the device and
 * sent by SMS through an HTTP GET to an SMS gateway, then recorded on the backend with updateOTP.
 * The login call later sends the mobile number, device id, push token and typed code to the
 * backend to be checked. The login button has two modes chosen by its own label, which sendOTP's
 * Volley callbacks switch between "Request for OTP" and "Login". onCreate must run init before
 * Api_forschemelist, because the scheme-list callback fills layoutforgift and shows
 * dialogHeader_1, and both are built in init.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;

import delta.idelta.dwwdealerscheme.DashboardActivity;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Interfaces.SmsListener;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.AppSignatureHelper;
import delta.idelta.dwwdealerscheme.Utils.MySMSBroadcastReceiver;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Utils.Utils;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;
import delta.idelta.dwwdealerscheme.sms.SMSReceiver;
import delta.idelta.dwwdealerscheme.sms.SMSService;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Set to this activity in init and used by the listeners and the scheme-list callback, which
     * run outside the activity's own methods.
     */
    public Context context;
    /**
     * Container inside view1 that receives one card per scheme from Api_forschemelist; the
     * dialog's Close button empties it.
     */
    public LinearLayout layoutforgift;
    /**
     * view1 is inflated once in init and used as the dialog's custom view; viewForLN is reassigned
     * on every pass of the scheme loop, so it only holds the last card inflated.
     */
    public View view1, viewForLN;
    /**
     * strMobile is re-read from the mobile field on each login click; otp holds whatever text the
     * SMS listener last delivered, and the int otp locals in init, listenerLogin and sendOTP are
     * separate values.
     */
    public String strMobile = "", otp = "";
    PrefManager prefManager;
    /**
     * Built once in init with view1 as its custom view and shown only after the scheme cards have
     * been added.
     */
    public MaterialStyledDialog.Builder dialogHeader_1;

    /**
     * OTP is filled by the SMS listener or typed by the user; sendOTP makes it visible once the
     * gateway request succeeds.
     */
    private EditText txtMobileNum, OTP;
    /**
     * The label of this button is the mode switch read by listenerLogin.
     */
    private TextView btnLogin;
    private RelativeLayout relativeMain;

    private final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult; the re-request
     * from the rationale dialog reuses it so its result lands in the same case.
     */
    private static final int PERMISSION_REQUEST_CODE = 7890;

    /**
     * Stays empty until init (sign-up path) or a login click fills it; updateOTP and the login
     * call send whatever it holds at that moment.
     */
    private String deviceid = "";
    /**
     * Filled in init from FirebaseInstanceId.getToken, which returns null when no token has been
     * generated yet.
     */
    String fcmId = "";
    /**
     * "yes" and "singup" both suppress the scheme popup, and "singup" also makes init send an OTP
     * automatically.
     */
    String isLogout = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        prefManager = new PrefManager(this);
        assert getIntent().getExtras() != null;
        // The launching Intent must carry the "isLogout" extra, since init and the check below
        // call equals on this value directly.
        isLogout = getIntent().getExtras().getString("isLogout");

        // init has to come first: it builds layoutforgift and dialogHeader_1, which the
        // scheme-list callback uses.
        init();

        AppSignatureHelper appSignature = new AppSignatureHelper(this);
        String s = appSignature.getAppSignatures();
        Log.d("tag", "Key is " + s);

        // The scheme popup appears only on an ordinary launch, not after logout or when coming
        // back from sign-up.
        if (!isLogout.equals("yes") && !isLogout.equals("singup")) {
            Api_forschemelist();
        }

        // Whatever text the SMS receiver passes is kept in otp and written into the OTP field;
        // exceptions are only logged so a failed update cannot end the activity.
        MySMSBroadcastReceiver.bindListener(new SmsListener() {
            @Override
            public void onMessageReceived(String messageText) {

                try {
                    otp = messageText;
                    OTP.setText(otp);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("tag1", "exeption is " + e.getMessage());
                }

            }
        });
        // Runs after the bindListener call above, so SMSReceiver is given whatever
        // MySMSBroadcastReceiver.smsListener holds at that point.
        SMSReceiver.bindListener(MySMSBroadcastReceiver.smsListener);

    }

    private void init() {
        context = LoginActivity.this;
        txtMobileNum = findViewById(R.id.txtMobileNo);
        OTP = findViewById(R.id.otp);
        btnLogin = findViewById(R.id.btnLogin);
        TextView lblSignUp = findViewById(R.id.lblSignUp);
        relativeMain = findViewById(R.id.relativeMainLogin);

        // On return from sign-up with phone-state access already granted, the screen finds the
        // device id and sends an OTP without a button press.
        if (isLogout.equals("singup")
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            try {

                // From Android Q the ANDROID_ID setting is used, before that the TelephonyManager
                // id; any exception is caught and logged, leaving deviceid with its earlier value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    Log.d("tag", "unique device id is : " + deviceid);
                } else {
                    deviceid = tm.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tag", "Exeption is " + e.getMessage());
            }

            prefManager.setIMEI(deviceid);

            // Prefills the field with the stored number so the user does not retype it after
            // sign-up.
            if (!prefManager.getMobileNo().equals("")) {
                txtMobileNum.setText(prefManager.getMobileNo());
            }

            // The empty check reads the field, but the number sent is the stored one; they agree
            // whenever the prefill above ran.
            if (txtMobileNum.getText().toString().equals("")) {
                Utils.snackBar(relativeMain, "Please, Enter Mobile No.");
            } else {
                // nextInt(9000) gives 0 to 8999, so adding 1000 always yields a four-digit code: 0
                // becomes 1000 and 8999 becomes 9999.
                int otp = new SecureRandom().nextInt(9000) + 1000;
                sendOTP(prefManager.getMobileNo(), otp, "http://ui.netsms.co.in/API/SendSMS.aspx?UserID=YOUR_USER_ID&Password=YOUR_PASSWORD&SenderID=YOUR_SENDER_ID&SMSType=2&Mobile=~MOBILENO~&MsgText=~TEXT~");
            }
        }


        // Inflated without a parent; it only gets one when the dialog builder takes it as its
        // custom view.
        view1 = LayoutInflater.from(this.context).inflate(R.layout.listofscheme, null, false);

        layoutforgift = view1.findViewById(R.id.asd);

        dialogHeader_1 = new MaterialStyledDialog.Builder(LoginActivity.this)
                .setIcon(R.drawable.surprise)
                .withDialogAnimation(true)
                .setHeaderColor(R.color.colorPrimaryDark)
                .setCustomView(view1)
                .setScrollable(true)
                .withIconAnimation(true)
                .setNegativeText("Close")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Clearing the cards stops the next listing from stacking on old ones, and
                        // detaching view1 matters because Android throws when a view that still
                        // has a parent is added to another one.
                        layoutforgift.removeAllViews();

                        if (view1.getParent() != null) {
                            ((ViewGroup) view1.getParent()).removeView(view1);
                        }
                    }
                });

        lblSignUp.setPaintFlags(lblSignUp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        fcmId = FirebaseInstanceId.getInstance().getToken();

        btnLogin.setOnClickListener(listenerLogin);
        lblSignUp.setOnClickListener(listenerSignUp);

        // Asks for phone state and camera together when either is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (!checkPermission()) {
            requestPermission();
        }

    }

    /**
     * One button, two modes: in request mode it draws and sends a new code, in login mode it
     * checks the fields and calls initWebServiceForLogin.
     */
    private View.OnClickListener listenerLogin = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            strMobile = txtMobileNum.getText().toString().trim();

            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // Without phone-state permission the click returns silently, before any validation or
            // message.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            try {

                // The device id is refreshed and saved on every click, before either mode runs, so
                // updateOTP and the login call both see the current value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    Log.d("tag", "unique device id is : " + deviceid);
                } else {
                    deviceid = tm.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tag", "Exeption is " + e.getMessage());
            }

            prefManager.setIMEI(deviceid);


            // sendOTP sets the label to "Login" after the gateway accepts the SMS and back to
            // "Request for OTP" on failure, so this test follows the last send attempt.
            if (btnLogin.getText().equals("Request for OTP")) {

                if (strMobile.isEmpty()) {
                    Utils.snackBar(relativeMain, "Please, Enter Mobile No.");
                } else {
                    // A new code is drawn on every press, so each request sends a different value
                    // to the phone and to the backend.
                    int otp = new SecureRandom().nextInt(9000) + 1000;
                    sendOTP(strMobile, otp, "http://ui.netsms.co.in/API/SendSMS.aspx?UserID=YOUR_USER_ID&Password=YOUR_PASSWORD&SenderID=YOUR_SENDER_ID&SMSType=2&Mobile=~MOBILENO~&MsgText=~TEXT~");
                }


            } else {
                // Mobile number is checked before the OTP, so only one message is shown at a time.
                if (strMobile.isEmpty()) {
                    Utils.snackBar(relativeMain, "Please, Enter Mobile No.");
                } else if (OTP.getText().toString().trim().equals("") || OTP.getText().toString().trim().isEmpty()) {
                    Utils.snackBar(relativeMain, "Please, Enter OTP.");
                } else {
                    initWebServiceForLogin(strMobile);
                }
            }

        }
    };

    private View.OnClickListener listenerSignUp = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
        }
    };

    /**
     * Sends the login request as multipart parts, shows a blocking progress dialog until a
     * callback closes it, and on success saves the user's profile to preferences and opens the
     * dashboard.
     */
    private void initWebServiceForLogin(String strMobile) {

        final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        dialog.setMessage("Logging you in...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ApiInterface apiService =
                APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

        HashMap<String, RequestBody> map = new HashMap<>();

        map.put("MobileNo", NetworkUtils.createPartFromString(strMobile));
        map.put("IMEI", NetworkUtils.createPartFromString(deviceid));
        map.put("FCMId", NetworkUtils.createPartFromString(fcmId));
        // The OTP is sent exactly as typed, untrimmed, although the emptiness check in
        // listenerLogin looked at the trimmed text.
        map.put("OTP", NetworkUtils.createPartFromString(OTP.getText().toString()));

        Call<ResponseBody> call = apiService.getLogin(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: Login Code --> " + response.code());
                // Two levels of result: the HTTP code must be 200, and then the body's own
                // "status" field decides success.
                switch (response.code()) {
                    case 200:
                        try {
                            String strRes = response.body().string();
                            JSONObject jObj = new JSONObject(strRes);
                            // Only status "200" is success; "209" and any other value show the
                            // server's "message" in a snackbar and keep the user here.
                            switch (jObj.getString("status")) {
                                case "209":
                                default:
                                    dialog.dismiss();
                                    Utils.snackBar(relativeMain, jObj.getString("message"));
                                    break;
                                case "200":

                                    // Each entry overwrites the same preference keys, so with
                                    // several entries the last one's values remain; an empty array
                                    // stores nothing but still sets the login flags below.
                                    JSONArray jArray = jObj.getJSONArray("result");
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jObject = jArray.getJSONObject(i);

                                        String regName = jObject.getString("Name");
                                        String mobile = jObject.getString("MobileNo");
                                        String helpdeskNo = jObject.getString("helpDEskNo");
                                        String userId = jObject.getString("UserId");
                                        String admin = jObject.getString("IsAdmin");
                                        String isShow = jObject.getString("isShow");
                                        prefManager.setRegName(regName);
                                        prefManager.setMobileNo(mobile);
                                        prefManager.setHelpDeskNo(helpdeskNo);
                                        prefManager.setUserId(userId);
                                        prefManager.setAdmin(admin);
                                        prefManager.setIsShow(isShow);
                                    }
                                    dialog.dismiss();
                                    // Login flags are set only after the profile fields have been
                                    // saved, and then the dashboard is opened.
                                    prefManager.setLogin(true);
                                    prefManager.setLogintroughSrno("True");
                                    startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;

                    // Every HTTP code other than 200 gets the same generic toast.
                    case 400:
                    case 404:
                    case 500:
                    default:
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Asks the backend whether the number is pre-registered; on status "200" it records a new PIN
     * with updateOTP and sends it by SMS.
     */
    private void checkpreRegisterOrNot(String strMobile) {

        final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Drawn once before the request, so updateOTP and every sendOTP call below share the same
        // PIN.
        final int PIN = new SecureRandom().nextInt(9000) + 1000;


        ApiInterface apiService =
                APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

        HashMap<String, RequestBody> map = new HashMap<>();

        map.put("MobileNo", NetworkUtils.createPartFromString(strMobile));


        Call<ResponseBody> call = apiService.checkPreregister(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: Login Code --> " + response.code());
                switch (response.code()) {
                    case 200:
                        try {
                            String strRes = response.body().string();
                            JSONObject jObj = new JSONObject(strRes);
                            switch (jObj.getString("status")) {
                                case "209":
                                default:
                                    dialog.dismiss();
                                    Utils.snackBar(relativeMain, jObj.getString("message"));
                                    break;
                                case "200":

                                    // The PIN is posted here before any SMS goes out, and each
                                    // successful sendOTP posts it again from its own callback.
                                    updateOTP(strMobile, String.valueOf(PIN));

                                    JSONArray jArray = jObj.getJSONArray("result");
                                    // One SMS per result entry: with two entries the same PIN is
                                    // sent twice, and each successful send triggers another
                                    // updateOTP.
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jObject = jArray.getJSONObject(i);

                                        sendOTP(strMobile, PIN, "http://ui.netsms.co.in/API/SendSMS.aspx?UserID=YOUR_USER_ID&Password=YOUR_PASSWORD&SenderID=YOUR_SENDER_ID&SMSType=2&Mobile=~MOBILENO~&MsgText=~TEXT~");

                                    }
                                    // Closed right after the sends are queued; sendOTP and
                                    // updateOTP show and close their own dialogs.
                                    dialog.dismiss();
                                    break;
                            }
                        } catch (IOException e) {
                            dialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        } catch (JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;

                    case 400:
                    case 404:
                    case 500:
                    default:
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Posts the mobile number, code and current deviceid to the backend; success only closes its
     * own progress dialog, so overlapping calls each show and close a separate dialog.
     */
    private void updateOTP(String strMobile, String pin) {

        final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        ApiInterface apiService =
                APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

        HashMap<String, RequestBody> map = new HashMap<>();

        map.put("MobileNo", NetworkUtils.createPartFromString(strMobile));
        map.put("OTP", NetworkUtils.createPartFromString(pin));
        map.put("IMEI", NetworkUtils.createPartFromString(deviceid));

        Call<ResponseBody> call = apiService.getUpdateOTP(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: Login Code --> " + response.code());
                switch (response.code()) {
                    case 200:
                        try {
                            String strRes = response.body().string();
                            JSONObject jObj = new JSONObject(strRes);
                            switch (jObj.getString("status")) {
                                case "209":
                                default:
                                    dialog.dismiss();
                                    Utils.snackBar(relativeMain, jObj.getString("message"));
                                    break;
                                case "200":


                                    dialog.dismiss();

                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            dialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;

                    case 400:
                    case 404:
                    case 500:
                    default:
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * True only when both phone state and camera are granted; either missing triggers the combined
     * request in init.
     */
    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return (result1 == PackageManager.PERMISSION_GRANTED) && (result3 == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Any exception from the request is caught and turned into a snackbar asking for permission.
     */
    private void requestPermission() {
        try {
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        } catch (Exception e) {

            Snackbar.make(relativeMain, "Please Grant Permission", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the scheme list with no progress dialog, adds one card per scheme to layoutforgift
     * and then shows the popup; non-200 HTTP codes and network failures show a toast, while body
     * or parse errors are only logged.
     */
    private void Api_forschemelist() {
        ApiInterface apiService =
                APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

        Call<ResponseBody> call = apiService.getSchemelist();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: " + response.code());
                switch (response.code()) {
                    case 200:
                        try {
                            String strRes = response.body().string();


                            JSONObject jObj = new JSONObject(strRes);
                            switch (jObj.getString("status")) {
                                case "209":
                                default:
                                    // Any status other than "200" shows the server message and the
                                    // popup is not shown.
                                    Toast.makeText(LoginActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                                case "200":

                                    // An empty array still reaches the show call below, so the
                                    // popup appears with no cards.
                                    JSONArray jArray = jObj.getJSONArray("result");

                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject jObject = jArray.getJSONObject(i);

                                        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                        // Inflated with a null root, so the card is returned
                                        // unattached and layoutforgift becomes its parent below.
                                        viewForLN = li.inflate(R.layout.multiple_gift_cardview, null);


                                        String fromdt = jObject.getString("FromDt");
                                        // The end date is read from the "TotDt" key as the server
                                        // sends it.
                                        String todt = jObject.getString("TotDt");
                                        String subgrp = jObject.getString("SubGrps");
                                        String rp = jObject.getString("RewardPoint");

                                        TextView lblFromDate = viewForLN.findViewById(R.id.fromdt);
                                        TextView lblToDate = viewForLN.findViewById(R.id.todt);
                                        TextView lblSubGroup = viewForLN.findViewById(R.id.tvsugrp);
                                        TextView lblRewardPoint = viewForLN.findViewById(R.id.rp);

                                        lblSubGroup.setText(subgrp);
                                        lblRewardPoint.setText(rp);
                                        // Both dates go through getConvertedDate, which falls back
                                        // to the raw text when parsing fails.
                                        lblToDate.setText(getConvertedDate(todt));
                                        lblFromDate.setText(getConvertedDate(fromdt));

                                        layoutforgift.addView(viewForLN);

                                    }
                                    // Shown once, after every card is in place; the Close button
                                    // clears the cards again.
                                    dialogHeader_1.show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 400:
                    case 404:
                    case 500:
                    default:
                        Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Toast.makeText(LoginActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * The presence of "/" picks the input pattern: slash form is month first with a 12-hour clock
     * and AM/PM marker, the other is day first with no marker. Output is day, abbreviated month
     * name and four-digit year, using the default locale for the month name.
     */
    private String getConvertedDate(String strDate) {

        SimpleDateFormat parser = null;

        if (strDate.contains("/")) {
            parser = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        } else {
            parser = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        }


        Date date = null;
        try {
            // SimpleDateFormat.parse throws ParseException when the start of the text does not
            // match, and ignores any text after the parsed part.
            date = parser.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a failed parse the original string is shown unchanged rather than an empty label.
        if (date == null) {
            return strDate;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
        return formatter.format(date);
    }

    @SuppressLint("SetTextI18n")
    private void sendOTP(final String mobile, final int otp, String strUrl) {
        Log.d("TAG", "Mobile number is ---------------->>>>> " + mobile);
        final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
        dialog.setMessage("Getting OTP...");
        dialog.setCancelable(false);
        dialog.show();

        String strMsg = "";

        try {
            // The message starts with an already percent-encoded prefix and ends with fixed text;
            // the code sits between them.
            strMsg = "%3C%23%3E " + otp + " is OTP for Acme Dealer scheme App Login - Example Corp. hMkTcNSkdqe";

            // replaceAll treats its arguments as a regex and a replacement pattern; the
            // placeholders and digits contain no characters with special meaning there.
            strUrl = strUrl.replaceAll("~MOBILENO~", mobile);
            // Spaces are encoded after the message is inserted, so those in the message are
            // covered too: "1234 is OTP" becomes "1234%20is%20OTP".
            strUrl = strUrl.replaceAll("~TEXT~", strMsg).replaceAll(" ", "%20");
            // Turns any literal "u0026" left in the URL into "&".
            strUrl = strUrl.replaceAll("u0026", "&");

            Log.d("TAG", "Your OTP for Acme Dealer App Login is ----------------------------->>>>> " + mobile);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, strUrl,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The retriever is started before the user waits for the SMS, and the
                            // OTP field is revealed only once the gateway has accepted the
                            // request.
                            btnLogin.setText("Login");
                            startSmsRetriever();
                            Log.d(TAG, "onResponse: Mobile --> " + mobile);
                            OTP.setVisibility(View.VISIBLE);
                            // The backend learns the code only after the gateway accepted the
                            // send; the gateway's response text itself is not inspected.
                            updateOTP(mobile, String.valueOf(otp));
                            dialog.dismiss();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Restoring request mode means the next button press sends a fresh code.
                    btnLogin.setText("Request for OTP");
                    dialog.dismiss();
                    Toast.makeText(context, "OTP Couldn't Send, Press Login To Resend OTP !!", Toast.LENGTH_SHORT).show();
                    if (error.getLocalizedMessage() != null) {
                        Toast.makeText(LoginActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("TAG", "Volley Error: -------------------------------->>>>> " + error.getMessage());
                }
            });
            // Each attempt waits 2500 ms, with the library's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(2500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new request queue is created for every send.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
            Toast.makeText(this, "OTP Couldn't Send.\nPress Login To Resend OTP!!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    // Index 0 is READ_PHONE_STATE: it is first in requestPermission's array and
                    // the only entry in the rationale re-request, while the camera result is not
                    // read here. An empty result array (request interrupted) does nothing.
                    boolean phoneStateAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (phoneStateAccepted) {
                        Toast.makeText(LoginActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                        Intent serviceIntent = new Intent(this, SMSService.class);
                        // SMSService is started only once phone-state access is granted.
                        startService(serviceIntent);
                    } else {
                        Toast.makeText(LoginActivity.this, "Permission Denied. Please reopen the app to give permission to do login.", Toast.LENGTH_SHORT).show();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The rationale check is true when the user denied without choosing
                            // not to be asked again, and only then is the retry dialog offered.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                                showMessageOKCancel(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Re-asks for phone state alone with the same code, so the
                                        // answer comes back into this method.
                                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                                PERMISSION_REQUEST_CODE);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * OK runs the given listener; Cancel only closes the dialog.
     */
    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(LoginActivity.this)
                .setMessage("You need to allow access to the permissions")
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    /**
     * Asks Play services to watch for one matching SMS for up to five minutes; the message arrives
     * later as a broadcast, not through this task, and both outcome listeners do nothing.
     */
    public void startSmsRetriever() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }


}
