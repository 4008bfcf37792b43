/*
 * Shows the signed-in dealer's profile as read-only fields loaded from the server, and opens
 * EditProfileActivity from the toolbar menu. onCreate sets the layout, builds the PrefManager and
 * calls init. init binds the views, hides the bank section, and one second later either starts the
 * profile request or shows a no-connection message. initWebServiceForProfile posts the stored user
 * id through Retrofit, and its callback copies each field of the reply into the str fields and the
 * text inputs. Each handled outcome hides the progress bar, then shows either the scroll view with
 * the data or lblErrorMsg with a reason.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.ConnectionDetector;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Utils.Utils;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Log tag used when the profile response code is logged.
     */
    public static final String TAG = ProfileActivity.class.getSimpleName();

    Toolbar toolbar;

    /**
     * Created in onCreate before init runs, because the delayed request reads the user id from it.
     */
    public PrefManager prefManager;

    /**
     * Holds the profile form; only the success branch makes it visible, and every error path sets
     * it to GONE.
     */
    private ScrollView scrollView;
    private ProgressBar progressBar;
    /**
     * Error label shown for the offline case, a non-"200" status (with the server's message) and
     * for failed requests or parsing (with a fixed retry text).
     */
    public TextView lblErrorMsg;
    public LinearLayout bankdetailsLN;

    /**
     * Bound in init and written only in the success branch of the profile callback.
     */
    public TextInputEditText txtFirstName, txtLastName, txtState, txtDistrictProfile,
                             txtCity, txtPincode, txtAddress, txtExperience, txtBankName,
                             txtAccountNumber, txtIFSCCode, txtPANNo, txtAadharNo;

    /**
     * Start as empty strings so they are never null before a reply arrives; each record in the
     * result array overwrites them, so they keep the values of the last record.
     */
    public String strFirstName = "", strLastName = "", strMobile = "", strState = "", strCity = "", strPincode = "",
                 strAddress = "", strExp = "", strBank = "", strACNo = "", strIFSC = "", strPAN = "",
                 strAadhar = "", strCompany = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and printed, so the activity stays open with
        // whatever views were already bound.
        try {
            setContentView(R.layout.activity_profile);

            // Must come before init, since the delayed request started there reads the user id
            // from prefManager.
            prefManager = new PrefManager(ProfileActivity.this);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void init() {
        try {
            toolbar = findViewById(R.id.toolBarProfile);
            toolbar.setTitleTextColor(Color.WHITE);

            // setElevation exists only from API 21, so older devices skip it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(10.0f);
            }

            toolbar.setTitle("My Profile");
            // The back icon is given a click listener further down in init, which closes this
            // screen.
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));

            // Makes the toolbar the action bar, so the menu from onCreateOptionsMenu appears on
            // it.
            setSupportActionBar(toolbar);


            txtFirstName = findViewById(R.id.txtFirstNameProfile);
            txtLastName = findViewById(R.id.txtLastNameProfile);
            bankdetailsLN = findViewById(R.id.bankdetailsLN);
            // The bank section and its three inputs start hidden, although the success branch
            // still writes text into those inputs.
            bankdetailsLN.setVisibility(View.GONE);
            txtState = findViewById(R.id.txtStateProfile);
            txtDistrictProfile = findViewById(R.id.txtDistrictProfile);
            txtCity = findViewById(R.id.txtCityProfile);
            txtPincode = findViewById(R.id.txtPincodeProfile);
            txtAddress = findViewById(R.id.txtAddressProfile);
            txtExperience = findViewById(R.id.txtExperienceProfile);
            txtBankName = findViewById(R.id.txtBankNameProfile);
            txtAccountNumber = findViewById(R.id.txtAccountNumberProfile);
            txtIFSCCode = findViewById(R.id.txtIFSCCodeProfile);
            txtBankName.setVisibility(View.GONE);
            txtAccountNumber.setVisibility(View.GONE);
            txtIFSCCode.setVisibility(View.GONE);
            txtPANNo = findViewById(R.id.txtPANNumberProfile);
            txtAadharNo = findViewById(R.id.txtAadharNumberProfile);

            scrollView = findViewById(R.id.scrollViewProfile);
            progressBar = findViewById(R.id.progressbarPumpDetails);
            lblErrorMsg = findViewById(R.id.lblErrorMsgProfile);


            // Created on the main thread in onCreate, so the connectivity check and the request
            // start run on that thread 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConnectionDetector connectionDetector = new ConnectionDetector(ProfileActivity.this);
                    // When offline, no request is made: a toast and lblErrorMsg show the same text
                    // and the progress bar is hidden, while the scroll view keeps its current
                    // visibility.
                    if (connectionDetector.isConnectingToInternet()) {
                        initWebServiceForProfile();
                    } else {
                        Toast.makeText(ProfileActivity.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        lblErrorMsg.setVisibility(View.VISIBLE);
                        lblErrorMsg.setText("No Internet Connection !!");
                    }
                }
            }, 1000);

            // The back arrow finishes the activity and returns to the previous screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initWebServiceForProfile() {
        ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

        HashMap<String, RequestBody> mapFrequest = new HashMap<>();
        // The request body is a map of parts with the single key "UserID", built by
        // NetworkUtils.createPartFromString from the stored user id.
        mapFrequest.put("UserID", NetworkUtils.createPartFromString(prefManager.getUserId()));

        Call<ResponseBody> call = apiInterface.getProfile(mapFrequest);

        // enqueue runs the call asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so the views can be changed directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: Get Profile Details Res Code--> " + response.code());
                // Only HTTP 200 reads the body; any other code, such as 500, gets the generic
                // retry message without parsing.
                if (response.code() == 200) {
                    try {
                        // The whole body is read into one string; an IOException here goes to the
                        // catch below.
                        String jsonRes = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonRes);
                        String status = jsonObject.getString("status");

                        // The JSON "status" string decides the branch: "200" fills the form, and
                        // any other value shows the server's "message".
                        switch (status) {
                            case "200":
                                // An empty result array skips the loop but still reveals the
                                // scroll view, leaving every field as the layout set it.
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // getString throws JSONException for a missing key, which
                                    // jumps to the catch and hides the form even if earlier views
                                    // were already filled.
                                    strFirstName = jsonObject1.getString("FirstName");
                                    strLastName = jsonObject1.getString("LastName");
                                    strMobile = jsonObject1.getString("MobileNo");
                                    strState = jsonObject1.getString("StateName");
                                    strCity = jsonObject1.getString("CityName");
                                    strPincode = jsonObject1.getString("PinCode");
                                    strAddress = jsonObject1.getString("Address");
                                    strExp = jsonObject1.getString("Experience");
                                    strBank = jsonObject1.getString("BankName");
                                    strACNo = jsonObject1.getString("AccountNo");
                                    strIFSC = jsonObject1.getString("IFSCcode");
                                    strPAN = jsonObject1.getString("PANno");
                                    strAadhar = jsonObject1.getString("AdharNo");
                                    strCompany = jsonObject1.getString("CompanyName");
                                    // District goes straight into its view and is not kept in a
                                    // field.
                                    txtDistrictProfile.setText(Utils.isStringNullDash(jsonObject1.getString("district")));

                                    // Each value is passed through Utils.isStringNullDash before
                                    // it is displayed.
                                    txtFirstName.setText(Utils.isStringNullDash(strFirstName));
                                    txtLastName.setText(Utils.isStringNullDash(strLastName));
                                    txtState.setText(Utils.isStringNullDash(strState));
                                    txtCity.setText(Utils.isStringNullDash(strCity));
                                    txtPincode.setText(Utils.isStringNullDash(strPincode));
                                    txtAddress.setText(Utils.isStringNullDash(strAddress));
                                    txtExperience.setText(Utils.isStringNullDash(strExp));
                                    txtBankName.setText(Utils.isStringNullDash(strBank));
                                    txtAccountNumber.setText(Utils.isStringNullDash(strACNo));
                                    txtIFSCCode.setText(Utils.isStringNullDash(strIFSC));
                                    txtPANNo.setText(Utils.isStringNullDash(strPAN));
                                    txtAadharNo.setText(Utils.isStringNullDash(strAadhar));
                                }

                                // Runs once after all records are applied, switching from loading
                                // to the filled form.
                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                lblErrorMsg.setVisibility(View.GONE);
                                break;

                            default:
                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);
                                lblErrorMsg.setVisibility(View.VISIBLE);
                                // If "message" is missing too, getString throws and the catch
                                // replaces this with the generic retry text.
                                lblErrorMsg.setText(jsonObject.getString("message"));
                                break;
                        }
                    } catch (IOException | JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        lblErrorMsg.setVisibility(View.VISIBLE);
                        lblErrorMsg.setText("Unable to connect server. Please try again!");
                        e.printStackTrace();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    lblErrorMsg.setVisibility(View.VISIBLE);
                    lblErrorMsg.setText("Unable to connect server. Please try again!");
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.main; returning true tells the framework to show it.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_edit) {
            // This activity is not finished, so it stays on the back stack beneath the edit
            // screen.
            startActivity(new Intent(ProfileActivity.this, EditProfileActivity.class));
            return true;
        }

        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
