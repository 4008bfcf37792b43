/*
 * Loads the profile of the user whose ID is kept in PrefManager, fills an edit form with it, and
 * lets the user change address, location and bank or identity fields before sending them back. On
 * start a profile request runs. Its response fills the fields, stores the state, city and district
 * IDs in PrefManager under temporary keys, and then starts the state, district and city list
 * requests. The state and district pickers write the chosen ID to those temporary keys, clear the
 * lower levels and reload the next list. Submitting from the menu checks lengths, turns the typed
 * city name into an ID and posts the update. On success the temporary state and city IDs become
 * the saved ones and the dashboard opens.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import delta.idelta.dwwdealerscheme.DashboardActivity;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Pojo.City;
import delta.idelta.dwwdealerscheme.Pojo.District;
import delta.idelta.dwwdealerscheme.Pojo.State;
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
import java.util.HashMap;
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
 * Holds the form views, the last loaded profile values and three lookup lists. Retrofit on Android
 * delivers its callbacks on the main thread, so every network callback here writes straight into
 * these views and lists.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * Form fields. txtState and txtDistrictProfileEdit get click listeners that open search
     * pickers. The city field is read as typed text and matched against listCity on submit.
     */
    public TextInputEditText txtFirstName, txtLastName, txtState, txtCity, txtPincode, txtAddress, txtExperience,
            txtBankName, txtAccountNumber, txtIFSCCode, txtPANNo, txtAadharNo, txtDistrictProfileEdit;

    /**
     * Copies of the values from the last profile response. Each starts empty, so reads before the
     * response arrives see "" rather than null. The update takes its values from the form fields,
     * not from these.
     */
    public String strFirstName = "", strLastName = "", strMobile = "", strState = "", strCity = "",
            strStateId = "", strCityId = "", strPincode = "", strAddress = "", strExp = "",
            strBank = "", strACNo = "", strIFSC = "", strPAN = "", strAadhar = "", strCompany = "";

    Toolbar toolbar;
    public RelativeLayout relativeMain;
    public LinearLayout bankdetailsLN;
    /**
     * State choices for the state picker. Each state request clears the list first, so it stays
     * empty until that response arrives.
     */
    ArrayList<State> listState = new ArrayList<>();

    /**
     * District choices for the current state, replaced whenever a district request starts.
     */
    ArrayList<District> listDistrict = new ArrayList<>();

    /**
     * City choices for the current district. Submission uses this list to turn the typed city name
     * into a city ID.
     */
    ArrayList<City> listCity = new ArrayList<>();
    /**
     * Shares the user ID and the temporary and saved location IDs between the pickers, the list
     * loads and submission.
     */
    PrefManager prefManager;
    private static final String TAG = EditProfileActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while inflating or wiring the form is printed and swallowed, which leaves
        // the activity open with whatever was set up before the failure.
        try{

            setContentView(R.layout.activity_edit_profile);
            prefManager=new PrefManager(this);
            init();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, resets the temporary state and city keys, sets the toolbar up as an action
     * bar with a back arrow, and starts the profile load only when a connection is detected.
     */
    private void init() {
        try
        {
            toolbar = findViewById(R.id.toolBarProfile);
            // Clearing the temporary state and city IDs stops values left by an earlier visit from
            // reaching the update. DistrictIdTemp is not cleared here; it keeps its value until
            // the profile response or the district picker overwrites it.
            prefManager.clearPrefByKey("CityIdTemp");
            prefManager.clearPrefByKey("StateIdTemp");
            toolbar.setTitleTextColor(Color.WHITE);
            // View elevation exists only from API 21 (Lollipop), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(10);
            }
            toolbar.setTitle("Edit Profile");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
            setSupportActionBar(toolbar);
            relativeMain=findViewById(R.id.relativeMainProfileEdit);
            bankdetailsLN=findViewById(R.id.bankdetailsLN);
            // The bank section is hidden, yet submission still reads and sends the bank fields, so
            // they carry whatever the profile response put into them.
            bankdetailsLN.setVisibility(View.GONE);
            txtFirstName=findViewById(R.id.txtFirstNameProfileEdit);
            txtLastName=findViewById(R.id.txtLastNameProfileEdit);
            txtState=findViewById(R.id.txtStateProfileEdit);
            txtDistrictProfileEdit=findViewById(R.id.txtDistrictProfileEdit);
            txtCity=findViewById(R.id.txtCityProfileEdit);
            txtPincode=findViewById(R.id.txtPincodeProfileEdit);
            txtAddress=findViewById(R.id.txtAddressProfileEdit);
            txtExperience=findViewById(R.id.txtExperienceProfileEdit);
            txtBankName=findViewById(R.id.txtBankNameProfileEdit);
            txtAccountNumber=findViewById(R.id.txtAccountNumberProfileEdit);
            txtIFSCCode=findViewById(R.id.txtIFSCCodeProfileEdit);
            txtPANNo=findViewById(R.id.txtPANNumberProfileEdit);
            txtAadharNo=findViewById(R.id.txtAadharNumberProfileEdit);
            // Without a connection only a toast is shown. The form stays empty and no state,
            // district or city lists load, because those requests start from the profile response.
            if(new ConnectionDetector(this).isConnectingToInternet())
            initWebServiceForProfile();
            else
            Toast.makeText(this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();

            // The listeners are attached even when offline, and the pickers then open over empty
            // lists.
            txtState.setOnClickListener(listenerTxtState);
            txtDistrictProfileEdit.setOnClickListener(listnerDistrict);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The back arrow closes the screen without sending anything.
                    finish();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile, fills the form and the temporary IDs, and then chains the three lookup
     * loads. The blocking dialog is dismissed on each path through the callbacks.
     */
    private void initWebServiceForProfile() {
        try
        {
            final ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Loading Profile...");
            // Making the dialog non-cancelable keeps the user from editing before the fields are
            // filled.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Each request builds its own ApiInterface from the same fixed base address.
            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/ExampleAPI/").create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();
            // Sent as a multipart part keyed UserID, while the update request uses the key UserId.
            map.put("UserID", NetworkUtils.createPartFromString(prefManager.getUserId()));
            Call<ResponseBody> call = apiInterface.getProfile(map);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Get Profile Details Res Code--> " + response.code());

                    // Only HTTP 200 counts as an answer. Any other code, other 2xx codes included,
                    // shows the generic error.
                    if (response.code() != 200)
                    {
                        progressDialog.dismiss();
                        Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        try {
                            String strResponse = response.body().string();
                            JSONObject jsonObjectMain = new JSONObject(strResponse);
                            // The body carries its own status string. Only "200" means data; any
                            // other value shows the server's message field.
                            String strStatus = jsonObjectMain.getString("status");

                            switch (strStatus) {
                                case "200": {

                                    JSONArray jsonArrayResult = jsonObjectMain.getJSONArray("result");
                                    JSONObject jsonObjectResult = null;

                                    // Every entry overwrites the same fields, so with several
                                    // entries the form shows the last one. The calls after the
                                    // loop also read from that last entry.
                                    for (int i = 0; i < jsonArrayResult.length(); i++) {

                                        jsonObjectResult = jsonArrayResult.getJSONObject(i);

                                        strFirstName = jsonObjectResult.getString("FirstName");
                                        strLastName = jsonObjectResult.getString("LastName");
                                        strMobile = jsonObjectResult.getString("MobileNo");
                                        strState = jsonObjectResult.getString("StateName");
                                        strCity = jsonObjectResult.getString("CityName");
                                        strStateId = jsonObjectResult.getString("StateID");
                                        strCityId = jsonObjectResult.getString("CityID");
                                        strPincode = jsonObjectResult.getString("PinCode");
                                        strAddress = jsonObjectResult.getString("Address");
                                        strExp = jsonObjectResult.getString("Experience");
                                        strBank = jsonObjectResult.getString("BankName");
                                        strACNo = jsonObjectResult.getString("AccountNo");
                                        strIFSC = jsonObjectResult.getString("IFSCcode");
                                        strPAN = jsonObjectResult.getString("PANno");
                                        strAadhar = jsonObjectResult.getString("AdharNo");
                                        strCompany = jsonObjectResult.getString("CompanyName");
                                        // The district name goes straight into the field. Its ID
                                        // is stored in the temporary key at the end of this
                                        // iteration.
                                        txtDistrictProfileEdit.setText(jsonObjectResult.getString("district"));

                                        txtFirstName.setText(strFirstName);
                                        txtLastName.setText(strLastName);
                                        txtState.setText(strState);
                                        txtCity.setText(strCity);
                                        // Submission sends these temporary IDs, so a user who
                                        // changes nothing resends the loaded state and district.
                                        // The city ID is worked out again from the typed name.
                                        prefManager.setStateIdTemp(strStateId);
                                        prefManager.setCityIdTemp(strCityId);
                                        txtPincode.setText(strPincode);
                                        txtAddress.setText(strAddress);
                                        txtExperience.setText(strExp);
                                        txtBankName.setText(strBank);
                                        txtAccountNumber.setText(strACNo);
                                        txtIFSCCode.setText(strIFSC);
                                        txtPANNo.setText(strPAN);
                                        txtAadharNo.setText(strAadhar);
                                        prefManager.setDistrictIdTemp(jsonObjectResult.getString("districtID"));

                                    }
                                    // The dialog is dismissed before the list requests start.
                                    // Those three requests run at once and their responses can
                                    // arrive in any order; only the city load shows its own
                                    // dialog.
                                    progressDialog.dismiss();
                                    initWeServiceForStateName();
                                    // IDs come from the response. For example, a StateID of "5"
                                    // loads the districts of state 5, and districtID then loads
                                    // that district's cities.
                                    initWeServiceForDistrictName(jsonObjectResult.getString("StateID"));
                                    initWebServiceForCity(jsonObjectResult.getString("districtID"));
                                    break;
                                }
                                // Any other status ends the load with the server's message and
                                // leaves the form untouched.
                                default: {
                                    progressDialog.dismiss();
                                    Toast.makeText(EditProfileActivity.this, jsonObjectMain.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                        catch (IOException | JSONException e)
                        {
                            // A body that cannot be read or parsed, or lacks a key read above,
                            // lands here. Fields set before the failing key keep their values.
                            progressDialog.dismiss();
                            Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure, with no HTTP response at all, takes this path.
                    progressDialog.dismiss();
                    Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads every state into listState for the state picker. It shows no progress dialog, so the
     * picker can open before the list arrives and show fewer entries or none.
     */
    private void initWeServiceForStateName() {
        try
        {
            listState.clear();
            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/ExampleAPI/").create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getState();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: " + response.code());

                    // On any error only a toast appears and listState stays empty.
                    if (response.code() != 200) {
                        Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String strResponse = response.body().string();
                            JSONObject jsonObjectMain = new JSONObject(strResponse);
                            String status = jsonObjectMain.getString("status");

                            switch (status) {
                                case "200": {

                                    JSONArray jsonArrayResult = jsonObjectMain.getJSONArray("result");

                                    for (int i = 0; i < jsonArrayResult.length(); i++) {

                                        JSONObject jsonObjectResult = jsonArrayResult.getJSONObject(i);

                                        // Each entry's Text becomes the display name and
                                        // TextlistId the ID. The district and city loads read the
                                        // same two keys.
                                        String strStateName = jsonObjectResult.getString("Text");
                                        String strStateId = jsonObjectResult.getString("TextlistId");

                                        State model = new State(strStateName, strStateId);
                                        listState.add(model);
                                    }
                                    break;
                                }
                                default: {
                                    Toast.makeText(EditProfileActivity.this, jsonObjectMain.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        } catch (IOException | JSONException e) {
                            Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the cities of one district into listCity. It is called from the profile load and after
     * a district is picked.
     */
    private void initWebServiceForCity(String strDistrictId) {
        try
        {
            // Clearing first means the cities of an earlier district cannot remain if this request
            // fails.
            listCity.clear();
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting Cities...");
            // Unlike the profile and update dialogs, this one stays cancelable.
            progressDialog.show();

            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/ExampleAPI/").create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();
            // The district ID is sent as a multipart part keyed DistrictId.
            map.put("DistrictId", NetworkUtils.createPartFromString(strDistrictId));
            Call<ResponseBody> call = apiInterface.getCity(map);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: " + response.code());

                    if (response.code() != 200) {
                        progressDialog.dismiss();
                        Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String strResponse = response.body().string();
                            JSONObject jsonObjectMain = new JSONObject(strResponse);
                            String status = jsonObjectMain.getString("status");

                            switch (status) {
                                case "200": {

                                    JSONArray jsonArrayResult = jsonObjectMain.getJSONArray("result");

                                    for (int i = 0; i < jsonArrayResult.length(); i++) {

                                        JSONObject jsonObjectResult = jsonArrayResult.getJSONObject(i);

                                        String strCityName = jsonObjectResult.getString("Text");
                                        String strCityId = jsonObjectResult.getString("TextlistId");

                                        City model = new City(strCityName, strCityId);
                                        listCity.add(model);
                                    }
                                    progressDialog.dismiss();
                                    break;
                                }
                                // Status "209" is handled as an empty result: listCity stays empty
                                // and a snackbar reports it.
                                case "209": {
                                    progressDialog.dismiss();
                                    Utils.snackBar(relativeMain, "No Cities Found For ");
                                    break;
                                }
                                default: {
                                    progressDialog.dismiss();
                                    Toast.makeText(EditProfileActivity.this, jsonObjectMain.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        } catch (IOException | JSONException e) {
                            // A read or parse failure only dismisses the dialog; the user sees no
                            // message.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the state field opens the state picker.
     */
    private View.OnClickListener listenerTxtState = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openStateDialog();
        }
    };

    /**
     * Tapping the district field opens the district picker.
     */
    private View.OnClickListener listnerDistrict = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openDistrictDialog();
        }
    };

    /**
     * Shows a searchable picker over listState as it stands at the moment it opens.
     */
    private void openStateDialog() {
        try
        {
            new SimpleSearchDialogCompat<>(this, "State",
                    "Search State", null,
                    listState, new SearchResultListener<State>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, State item, int position) {
                    dialog.dismiss();
                    txtState.setText(item.getStateName());
                    // The chosen state's ID becomes the temporary state sent on submit.
                    prefManager.setStateIdTemp(item.getStateId());

                    // The district and city text, their temporary IDs and the city list are
                    // cleared so that no location from the old state can be matched or sent. Then
                    // the new state's districts load.
                    txtDistrictProfileEdit.setText("");
                    prefManager.clearPrefByKey("DistrictIdTemp");
                    txtCity.setText("");
                    prefManager.clearPrefByKey("CityIdTemp");
                    listCity.clear();
                    initWeServiceForDistrictName(item.getStateId());
                }
            })
                    .show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Posts the edited profile as multipart parts. strState is the temporary state ID; strCity is
     * the matched city ID, or the typed text when no city matched.
     */
    private void initWebServiceForUpdateProfile(final String strUserId, String strAddress, final String strState, String strCity, String strPincode, String strBank, String strACNo, String strIFSC, String strPAN, String strAadhar, String strExp) {

        try
        {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Updating Profile...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/ExampleAPI/").create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();

            map.put("UserId", NetworkUtils.createPartFromString(strUserId));
            map.put("Address", NetworkUtils.createPartFromString(strAddress));
            map.put("StateID", NetworkUtils.createPartFromString(strState));
            map.put("CityID", NetworkUtils.createPartFromString(strCity));
            map.put("Pincode", NetworkUtils.createPartFromString(strPincode));
            map.put("BankName", NetworkUtils.createPartFromString(strBank));
            map.put("AccountNo", NetworkUtils.createPartFromString(strACNo));
            map.put("IFSCcode", NetworkUtils.createPartFromString(strIFSC));
            map.put("PANno", NetworkUtils.createPartFromString(strPAN));
            map.put("AdharNo", NetworkUtils.createPartFromString(strAadhar));
            // CompanyName is always sent empty, whatever the profile loaded into strCompany.
            map.put("CompanyName", NetworkUtils.createPartFromString(""));
            // District is read from the temporary key rather than passed in, so it is whatever the
            // profile load or the district picker stored last.
            map.put("District", NetworkUtils.createPartFromString(prefManager.getDistrictIdTemp()));
            map.put("Experience", NetworkUtils.createPartFromString(strExp));

            Call<ResponseBody> call = apiInterface.updateProfile(map);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Update Profile ResCode --> " + response.code());

                    if (response.code() != 200) {
                        progressDialog.dismiss();
                        Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    } else {

                        try {
                            String strResponse = response.body().string();
                            JSONObject jsonObjectMain = new JSONObject(strResponse);
                            String status = jsonObjectMain.getString("status");

                            switch (status) {

                                case "200": {


                                    // Only a non-empty temporary ID replaces the saved one, so a
                                    // cleared temporary key leaves the earlier saved state or city
                                    // in place. Each temporary key is removed once it has been
                                    // copied.
                                    if(prefManager.getStateIdTemp()!=null && !prefManager.getStateIdTemp().isEmpty())
                                    {
                                        prefManager.setStateId(prefManager.getStateIdTemp());
                                        prefManager.clearPrefByKey("StateIdTemp");
                                    }
                                    if(prefManager.getCityIdTemp()!=null && !prefManager.getCityIdTemp().isEmpty())
                                    {
                                        prefManager.setCityId(prefManager.getCityIdTemp());
                                        prefManager.clearPrefByKey("CityIdTemp");
                                    }
                                    // Opens the dashboard and closes this screen. The dialog is
                                    // dismissed and the state list requested again after finish(),
                                    // while the activity is finishing.
                                    startActivity(new Intent(EditProfileActivity.this,DashboardActivity.class));
                                    Toast.makeText(EditProfileActivity.this, "Profile Updated Successfully !", Toast.LENGTH_SHORT).show();
                                    finish();
                                    progressDialog.dismiss();
                                    initWeServiceForStateName();

                                    break;
                                }

                                default: {

                                    // A non-200 status keeps the user on the form with the
                                    // server's message, and nothing is saved to the preferences.
                                    progressDialog.dismiss();
                                    Toast.makeText(EditProfileActivity.this, jsonObjectMain.getString("message"), Toast.LENGTH_SHORT).show();

                                    break;
                                }
                            }
                        } catch (IOException | JSONException e) {

                            progressDialog.dismiss();
                            Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds the submit action to the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_edit_profile, menu);
        return true;
    }

    /**
     * Handles the submit action: it reads and trims the form, checks field lengths, and then
     * starts the update.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_submit) {

            try
            {
                String strUserId=prefManager.getUserId();
                // requireNonNull throws if a field's text is null. The catch below prints the
                // exception and nothing is sent.
                String strAddress = Objects.requireNonNull(txtAddress.getText()).toString().trim();
                // The state comes from the temporary key set by the profile load or the state
                // picker, not from the field text.
                String strState = prefManager.getStateIdTemp();
                String strCity = Objects.requireNonNull(txtCity.getText()).toString().trim();
                // Replaces the typed city name with the ID of an entry that matches, ignoring
                // case. For example, "springfield" matches a listed "Springfield" with ID "12", so
                // "12" is sent and stored as CityIdTemp. Without a match the text is sent
                // unchanged and CityIdTemp is not set. After a match, later entries are compared
                // against the ID rather than the name.
                for (City city : listCity) {
                    if (city.getCityName().equalsIgnoreCase(strCity)) {
                        strCity = city.getCityId();
                        prefManager.setCityIdTemp(strCity);
                    }
                }
                String strPincode = Objects.requireNonNull(txtPincode.getText()).toString().trim();
                String strExperience = Objects.requireNonNull(txtExperience.getText()).toString().trim();
                String strBankName = Objects.requireNonNull(txtBankName.getText()).toString().trim();
                String strAccountNo = Objects.requireNonNull(txtAccountNumber.getText()).toString().trim();
                String strIFSCCode = Objects.requireNonNull(txtIFSCCode.getText()).toString().trim();
                String strPANNo = Objects.requireNonNull(txtPANNo.getText()).toString().trim();
                String strAadhar = Objects.requireNonNull(txtAadharNo.getText()).toString().trim();

                // Each of these fields may be left empty but otherwise must have an exact length:
                // 11 characters for IFSC, 10 for PAN and 12 for Aadhar. A 9-character IFSC, for
                // example, stops here. Only the first failing check is reported, and the empty
                // error string marks the field without showing text.
                if (strIFSCCode.length() > 0 && strIFSCCode.length()!=11) {

                    Utils.snackBar(relativeMain, "Enter Valid IFSC Code.");
                    txtIFSCCode.setError("");

                }
                else if (strPANNo.length() > 0 && strPANNo.length()!=10) {

                    Utils.snackBar(relativeMain, "Enter Valid PAN Number.");
                    txtPANNo.setError("");
                }
                else if (strAadhar.length() > 0 && strAadhar.length()!=12) {

                    Utils.snackBar(relativeMain, "Enter Valid Aadhar Number.");
                    txtAadharNo.setError("");

                }

                else {

                    initWebServiceForUpdateProfile(strUserId,strAddress, strState, strCity, strPincode,
                            strBankName, strAccountNo, strIFSCCode, strPANNo, strAadhar, strExperience);
                    // Returning true marks the item as handled. A failed check or an exception
                    // falls through to the superclass instead.
                    return true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a searchable picker over listDistrict as it stands at the moment it opens.
     */
    private void openDistrictDialog() {
        try
        {
            new SimpleSearchDialogCompat<>(this, "District",
                    "Search District", null,
                    listDistrict, new SearchResultListener<District>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog, District item, int position) {
                    dialog.dismiss();
                    txtDistrictProfileEdit.setText(item.getDistrictName());
                    // The chosen district's ID becomes the temporary district. Then the city text
                    // and temporary city ID are cleared and that district's cities load.
                    prefManager.setDistrictIdTemp(item.getDistrictId());

                    txtCity.setText("");
                    prefManager.clearPrefByKey("CityIdTemp");
                    initWebServiceForCity(item.getDistrictId());
                }
            }).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the districts of one state into listDistrict, with no progress dialog.
     */
    private void initWeServiceForDistrictName(final String strStateId) {
        try
        {
            // Clearing first means districts of an earlier state cannot remain if this request
            // fails.
            listDistrict.clear();
            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/ExampleAPI/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            // The state ID is sent as a multipart part keyed StateId.
            map.put("StateId", NetworkUtils.createPartFromString(strStateId));
            retrofit2.Call<ResponseBody> call = apiInterface.getDistrict(map);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: " + response.code());

                    if (response.code() != 200) {
                        Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String strResponse = response.body().string();
                            JSONObject jsonObjectMain = new JSONObject(strResponse);
                            String status = jsonObjectMain.getString("status");

                            switch (status) {
                                case "200": {

                                    JSONArray jsonArrayResult = jsonObjectMain.getJSONArray("result");

                                    for (int i = 0; i < jsonArrayResult.length(); i++) {

                                        JSONObject jsonObjectResult = jsonArrayResult.getJSONObject(i);

                                        String strDistrictName = jsonObjectResult.getString("Text");
                                        String strDistrictId = jsonObjectResult.getString("TextlistId");

                                        District model = new District(strDistrictName, strDistrictId);
                                        listDistrict.add(model);
                                    }
                                    break;
                                }
                                default: {
                                    Toast.makeText(EditProfileActivity.this, jsonObjectMain.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        } catch (IOException | JSONException e) {
                            // Read or parse errors are only printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(EditProfileActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Adds nothing beyond the superclass. The profile loads once, from onCreate, not on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();


    }
}
