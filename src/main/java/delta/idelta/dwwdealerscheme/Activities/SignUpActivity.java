/*
 * Collects a dealer's registration details, lets the user pick state, district and city from
 * searchable lists loaded from the server, and posts the form to a sign-up endpoint. Creation
 * wires the click listeners and, when online, requests the states. Choosing a state clears the
 * district and city choices and loads that state's districts; choosing a district clears the city
 * and loads its cities, so each list is filled only after the choice above it. Chosen ids and
 * names are stored through PrefManager, and the sign-up request reads the state, city and district
 * ids back from there rather than from the text fields.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.UUID;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each list field backs one search dialog and is refilled by its web-service method, which clears
 * it first; the string fields hold the values last read from the form when sign-up is pressed.
 */
public class SignUpActivity extends AppCompatActivity {
    private RelativeLayout relativeMain;
    private TextView btnSignUp, lblLogin;
    private EditText txtFirstName, txtLastName, txtMobile, txtAddress, txtState, txtSelectDistrictSignUp, txtCity, txtPinCode, txtExpYears, txtExpMonths, txtDalerNameSignUp;
    private ImageView imgAddCity;
    /**
     * Filled only by the state request started from init, so if the device was offline at creation
     * this stays empty and the state dialog has nothing to show.
     */
    ArrayList<State> listState = new ArrayList<>();
    ArrayList<District> listDistrict = new ArrayList<>();
    ArrayList<City> listCity = new ArrayList<>();
    private String TAG = SignUpActivity.class.getSimpleName();

    /**
     * Initialised to empty strings; this class assigns only the name, mobile, state, city,
     * pincode, address and experience fields, so the bank, account, IFSC, PAN and Aadhar values
     * are sent as they are.
     */
    String strFirstName = "", strLastName = "", strMobile = "", strState = "", strCity = "",strBankName = "", strAccountNo = "", strIFSCCode = "", strPANNo = "", strAadharNo = "",
            strPincode = "", strAddress = "", strExpInYear = "", strExpInMonth = "";

    /**
     * Shared store for the chosen state, district and city ids and names; the sign-up request
     * depends on the selection handlers having written these first.
     */
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout inflation and init run inside the try, so a failure there is only printed and the
        // screen stays without its views and listeners.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_new_sign_up);
            prefManager = new PrefManager(this);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every view must be found before any listener is attached, because the listeners and
     * callbacks use these fields directly.
     */
    private void init() {
        try {
            relativeMain = findViewById(R.id.relativeMainSignUp);
            btnSignUp = findViewById(R.id.btnSignUp);
            lblLogin = findViewById(R.id.lblLoginSignUp);
            txtFirstName = findViewById(R.id.txtFirstNameSignUp);
            txtLastName = findViewById(R.id.txtLastNameSignUp);
            txtMobile = findViewById(R.id.txtMobileNumberSignUp);
            txtAddress = findViewById(R.id.txtAddressSignUp);
            txtState = findViewById(R.id.txtSelectStateSignUp);
            txtSelectDistrictSignUp = findViewById(R.id.txtSelectDistrictSignUp);
            txtCity = findViewById(R.id.txtSelectCitySignUp);
            txtPinCode = findViewById(R.id.txtPinCodeSignUp);
            txtExpYears = findViewById(R.id.txtExpYearSignUp);
            txtExpMonths = findViewById(R.id.txtExpMonthSignUp);
            txtDalerNameSignUp = findViewById(R.id.txtDalerNameSignUp);
            imgAddCity = findViewById(R.id.imgAddCity);

            // OR-ing the underline flag into the current paint flags keeps the label's other flags
            // intact.
            lblLogin.setPaintFlags(lblLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            imgAddCity.setOnClickListener(listenerAddNewCity);
            txtState.setOnClickListener(listenerState);
            txtSelectDistrictSignUp.setOnClickListener(listnerDistrict);

            txtCity.setOnClickListener(listenerCity);
            lblLogin.setOnClickListener(listenerLoginLable);
            btnSignUp.setOnClickListener(listenerSignUp);

            // Connectivity is checked once here; no other place in this class starts the state
            // request again.
            ConnectionDetector connectionDetector = new ConnectionDetector(this);

            if (connectionDetector.isConnectingToInternet()) {
                initWeServiceForStateName();
            } else {
                Toast.makeText(this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener listenerState = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openStateDialog();
        }
    };

    /**
     * Opens the district search over listDistrict, which is empty until a state has been chosen.
     */
    private View.OnClickListener listnerDistrict = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openDistrictDialog();
        }
    };

    private View.OnClickListener listenerCity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCityDialog();
        }
    };

    private View.OnClickListener listenerLoginLable = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The extra key "isLogout" with value "singup" is the same one the success dialog
            // sends when it opens the login screen.
            startActivity(new Intent(SignUpActivity.this, LoginActivity.class).putExtra("isLogout", "singup"));
        }
    };

    /**
     * Validates the required fields in a fixed order and reports only the first missing one, so
     * the user fixes fields one at a time. District, pincode, address and experience are not
     * checked here.
     */
    private View.OnClickListener listenerSignUp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                strFirstName = txtFirstName.getText().toString().trim();
                strLastName = txtLastName.getText().toString().trim();
                strMobile = txtMobile.getText().toString().trim();
                strState = txtState.getText().toString().trim();
                strCity = txtCity.getText().toString().trim();

                if (strFirstName.isEmpty()) {
                    txtFirstName.requestFocus();
                    Utils.snackBar(relativeMain, "Enter First Name");
                } else if (strLastName.isEmpty()) {
                    txtLastName.requestFocus();
                    Utils.snackBar(relativeMain, "Enter Last Name");
                } else if (strMobile.isEmpty()) {
                    txtMobile.requestFocus();
                    Utils.snackBar(relativeMain, "Enter Mobile Name");
                } else if (strState.isEmpty()) {
                    Utils.snackBar(relativeMain, "Select State");
                } else if (strCity.isEmpty()) {
                    Utils.snackBar(relativeMain, "Select City");
                } else {
                    // Optional fields pass through Utils helpers before being sent; their exact
                    // output for blank input is decided in Utils.
                    strPincode = Utils.isStringNull(txtPinCode.getText().toString().trim());
                    strAddress = Utils.isStringNull(txtAddress.getText().toString().trim());
                    strExpInYear = Utils.isExperienceNull(txtExpYears.getText().toString().trim());
                    strExpInMonth = Utils.isExperienceNull(txtExpMonths.getText().toString().trim());
                    // The two experience parts are joined into one text value, for example helper
                    // results "2" and "5" give "2 Years 5 Months".
                    String experience = strExpInYear + " Years " + strExpInMonth + " Months";
                    // The state, city and district ids are not passed here;
                    // initWebServiceForSignUp reads them from PrefManager.
                    initWebServiceForSignUp(strFirstName, strLastName, strMobile, strPincode, strAddress, experience, strBankName, strAccountNo, strIFSCCode, strPANNo, strAadharNo);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Lets the user type a city that is not in the loaded list; the dialog closes only when an
     * accepted name is submitted.
     */
    private View.OnClickListener listenerAddNewCity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                View mView = LayoutInflater.from(SignUpActivity.this).inflate(R.layout.dialod_add_city, null);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(SignUpActivity.this);

                mBuilder.setCancelable(true);
                mBuilder.setView(mView);

                TextView submitButton = mView.findViewById(R.id.lblSubmitCity);
                EditText txtAddCity = mView.findViewById(R.id.txtAddCity);
                // Capitalises each word as the user types, so entered names match the style of the
                // server's city names.
                txtAddCity.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

                final AlertDialog alertDialog = mBuilder.create();

                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepts the name only if, after trimming, it is non-empty and is not the
                        // word "null" in any letter case.
                        if (!TextUtils.isEmpty(txtAddCity.getText().toString().trim()) && !txtAddCity.getText().toString().trim().equalsIgnoreCase("null") &&
                                !txtAddCity.getText().toString().trim().equalsIgnoreCase("") && !txtAddCity.getText().toString().trim().isEmpty()) {
                            // reject a city name that is already in the loaded list
                            for (int i = 0; i < listCity.size(); i++) {
                                // The comparison ignores case, so "pune" is rejected when "Pune"
                                // was loaded; if no district has been chosen the list is empty and
                                // any name passes.
                                if (listCity.get(i).getCityName().equalsIgnoreCase(txtAddCity.getText().toString().trim())) {
                                    Toast.makeText(SignUpActivity.this, "City is already in the list", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // The dialog is dismissed before the values are saved, and only on
                            // this accepted path, so a rejected name leaves it open for
                            // correction.
                            alertDialog.dismiss();
                            txtCity.setText(txtAddCity.getText().toString().trim());
                            prefManager.setCityName(txtAddCity.getText().toString().trim());
                            // A typed city has no server id, so a random UUID is stored as its
                            // CityId and sent with the sign-up request along with the typed name.
                            prefManager.setCityId(UUID.randomUUID().toString());
                        } else {
                            txtAddCity.setError("Please add city name.");
                            txtAddCity.requestFocus();
                        }
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Loads all states once at creation; the response is parsed from raw JSON whose own "status"
     * field decides success, separate from the HTTP code.
     */
    private void initWeServiceForStateName() {
        try {
            // Clearing before the request means a repeated call cannot leave duplicate states in
            // the list.
            listState.clear();

            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

            Call<ResponseBody> call = apiInterface.getState();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: " + response.code());
                    // Only HTTP 200 is parsed; any other code, and any transport failure in
                    // onFailure, shows the same generic toast.
                    if (response.code() == 200) {
                        try {

                            String responseString = response.body().string();
                            JSONObject responseJson = new JSONObject(responseString);
                            String strStatus = responseJson.getString("status");
                            switch (strStatus) {
                                case "200":
                                    // if status 200 then..
                                    JSONArray jsonArray = responseJson.getJSONArray("result");
                                    // Each result entry's "Text" and "TextlistId" values are
                                    // passed to the State constructor. If an entry fails to parse,
                                    // the catch below stops the loop and entries already added
                                    // stay in the list.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jObj = jsonArray.getJSONObject(i);
                                        String districtName = jObj.getString("Text");
                                        String districtId = jObj.getString("TextlistId");
                                        State state = new State(districtName, districtId);
                                        listState.add(state);
                                    }
                                    break;

                                // Status "209" shares the default branch, so it also shows the
                                // server's message; if that message key is missing the catch only
                                // prints the error.
                                case "209":
                                default:
                                    // any other status shows the server message
                                    Toast.makeText(SignUpActivity.this, responseJson.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(SignUpActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(SignUpActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the districts of one state, sending the id as a multipart part named "StateId";
     * called only after a state is picked.
     */
    private void initWeServiceForDistrictName(String stateId) {
        try {
            // Clears at once, so the district dialog is empty while the request is in flight or if
            // it fails.
            listDistrict.clear();

            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();
            // NetworkUtils wraps each plain string as a request body so it can go in the part map
            // expected by ApiInterface.
            map.put("StateId", NetworkUtils.createPartFromString(stateId));

            Call<ResponseBody> call = apiInterface.getDistrict(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String responseString = response.body().string();
                            JSONObject responseJson = new JSONObject(responseString);
                            String strStatus = responseJson.getString("status");
                            switch (strStatus) {
                                case "200":
                                    // if status 200 then..
                                    JSONArray jsonArray = responseJson.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jObj = jsonArray.getJSONObject(i);
                                        String districtName = jObj.getString("Text");
                                        String districtId = jObj.getString("TextlistId");
                                        District district = new District(districtName, districtId);
                                        listDistrict.add(district);
                                    }
                                    break;

                                case "209":
                                default:
                                    // any other status shows the server message
                                    Toast.makeText(SignUpActivity.this, responseJson.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(SignUpActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(SignUpActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the cities of one district and keeps the district name only for the "no cities"
     * message shown on status "209".
     */
    private void initWebServiceForCity(String DistrictId, final String DistrictName) {
        try {
            // Clearing here also empties the list used by the duplicate check when typing a new
            // city, until the response arrives.
            listCity.clear();

            // Unlike the sign-up dialog this one is left cancelable; every response branch, the
            // parse-error catch and onFailure dismiss it.
            final ProgressDialog progressDialog = new ProgressDialog(SignUpActivity.this);
            progressDialog.setMessage("Getting Cities...");
            progressDialog.show();

            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("DistrictId", NetworkUtils.createPartFromString(DistrictId));
            Call<ResponseBody> call = apiInterface.getCity(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String responseString = response.body().string();
                            JSONObject responseJson = new JSONObject(responseString);
                            String strStatus = responseJson.getString("status");
                            switch (strStatus) {
                                case "200":
                                    // if status 200 then..
                                    JSONArray jsonArray = responseJson.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jObj = jsonArray.getJSONObject(i);
                                        String districtName = jObj.getString("Text");
                                        String districtId = jObj.getString("TextlistId");
                                        City district = new City(districtName, districtId);
                                        listCity.add(district);
                                    }
                                    progressDialog.dismiss();
                                    break;

                                // Here "209" has its own branch and names the district, so the
                                // user knows the empty city list is the server's answer and not an
                                // error.
                                case "209":
                                    // if status 209 then..
                                    progressDialog.dismiss();
                                    Utils.snackBar(relativeMain, "No Cities Found For " + DistrictName);
                                    break;

                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(SignUpActivity.this, responseJson.getString("message"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(SignUpActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(SignUpActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loaded states in a searchable dialog; a pick resets everything that depended on
     * the previous state before loading new districts.
     */
    private void openStateDialog() {
        try {
            new SimpleSearchDialogCompat<>(this, "State",
                    "Search State", null,
                    listState, new SearchResultListener<State>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog,
                                       State item, int position) {
                    dialog.dismiss();

                    txtState.setText(item.getStateName());

                    prefManager.setStateName(item.getStateName());
                    prefManager.setStateId(item.getStateId());

                    // The district text and the DistrictId and CityId preferences are cleared so a
                    // district or city from the old state cannot be submitted with the new one.
                    txtSelectDistrictSignUp.setText("");
                    prefManager.clearPrefByKey("DistrictId");
                    listCity.clear();
                    txtCity.setText("");
                    prefManager.clearPrefByKey("CityId");

                    // The new districts arrive asynchronously; until then the district dialog
                    // shows an empty list, since the request method clears it first.
                    initWeServiceForDistrictName(item.getStateId());
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow one level down: storing the district, clearing the city choice, then loading that
     * district's cities.
     */
    private void openDistrictDialog() {
        try {
            new SimpleSearchDialogCompat<>(this, "District",
                    "Search District", null,
                    listDistrict, new SearchResultListener<District>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog,
                                       District item, int position) {
                    dialog.dismiss();

                    txtSelectDistrictSignUp.setText(item.getDistrictName());

                    prefManager.setDistictId(item.getDistrictId());
                    prefManager.setDistictName(item.getDistrictName());

                    // The city name in preferences is not cleared here, only the text and CityId;
                    // a new pick or typed city overwrites it.
                    txtCity.setText("");
                    prefManager.clearPrefByKey("CityId");

                    // Passes the name too, so the "no cities" message can name the district.
                    initWebServiceForCity(item.getDistrictId(), item.getDistrictName());
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final level of the cascade; a pick only records the city and fills the field, starting no
     * further request.
     */
    private void openCityDialog() {
        try {
            new SimpleSearchDialogCompat<>(this, "City",
                    "Search City", null,
                    listCity, new SearchResultListener<City>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog,
                                       City item, int position) {
                    dialog.dismiss();
                    // Id and name are both stored because the sign-up request sends "CityID" and
                    // "City" separately from preferences.
                    prefManager.setCityId(item.getCityId());
                    prefManager.setCityName(item.getCityName());
                    txtCity.setText(item.getCityName());
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a multipart map of the form values and stored ids, posts it, and on status "200"
     * saves the mobile number and shows the success dialog.
     */
    private void initWebServiceForSignUp(String strFirstName, String strLastName, String strMobile, String strPincode,
                                         String strAddress, String experience, String strBankName, String strAccountNo, String strIFSCCode,
                                         String strPANNo, String strAadharNo) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(SignUpActivity.this);
            progressDialog.setMessage("Signing up...");
            // Not cancelable by back or outside touch, so the user cannot send a second request
            // while this one is running; every outcome below dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            ApiInterface apiInterface = APIClient.getClient("http://203.0.113.10:84/DealerSchemeAPI/").create(ApiInterface.class);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("FirstName", NetworkUtils.createPartFromString(strFirstName));
            map.put("LastName", NetworkUtils.createPartFromString(strLastName));
            map.put("MobileNo", NetworkUtils.createPartFromString(strMobile));
            map.put("Address", NetworkUtils.createPartFromString(strAddress));
            // State, city and district values come from PrefManager, so they reflect the last
            // dialog pick or typed city, not the text in the fields.
            map.put("StateID", NetworkUtils.createPartFromString(prefManager.getStateId()));
            map.put("CityID", NetworkUtils.createPartFromString(prefManager.getCityId()));
            map.put("City", NetworkUtils.createPartFromString(prefManager.getCityName()));
            map.put("Pincode", NetworkUtils.createPartFromString(strPincode));
            map.put("Experience", NetworkUtils.createPartFromString(experience));
            map.put("BankName", NetworkUtils.createPartFromString(strBankName));
            map.put("AccountNo", NetworkUtils.createPartFromString(strAccountNo));
            map.put("IFSCcode", NetworkUtils.createPartFromString(strIFSCCode));
            map.put("PANno", NetworkUtils.createPartFromString(strPANNo));
            map.put("AdharNo", NetworkUtils.createPartFromString(strAadharNo));
            // The part named "District" carries the district id, not its name.
            map.put("District", NetworkUtils.createPartFromString(prefManager.getDistictId()));
            // Dealer name is read straight from the field with no check, so it may be sent empty.
            map.put("DealerName", NetworkUtils.createPartFromString(txtDalerNameSignUp.getText().toString().trim()));

            Call<ResponseBody> call = apiInterface.getSignUp(map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "onResponse: Sign Up --> " + response.code());
                    // Any non-200 HTTP code gets the generic toast, while a 200 with another JSON
                    // status shows the server's message in a snackbar.
                    if (response.code() == 200) {
                        try {
                            String responseString = response.body().string();
                            JSONObject responseJson = new JSONObject(responseString);
                            String strStatus = responseJson.getString("status");
                            switch (strStatus) {
                                case "200":
                                    // if status 200 then..
                                    progressDialog.dismiss();
                                    // The mobile number is saved only on success, before the
                                    // dialog leads to the login screen.
                                    prefManager.setMobileNo(strMobile);
                                    openSuccessDialogForSignUp();
                                    break;

                                case "209":
                                    // if status 209 then..
                                    progressDialog.dismiss();
                                    Utils.snackBar(relativeMain,responseJson.getString("message"));
                                    break;

                                default:
                                    progressDialog.dismiss();
                                    Utils.snackBar(relativeMain,responseJson.getString("message"));
                                    break;
                            }
                        } catch (IOException | JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(SignUpActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(SignUpActivity.this, "Unable to connect server. Please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that can be closed only through its OK button, which then opens the login
     * screen.
     */
    private void openSuccessDialogForSignUp() {
        try {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(SignUpActivity.this);
            View view = LayoutInflater.from(SignUpActivity.this).inflate(R.layout.dialog_sign_up_success, null);
            alertDialog.setView(view);
            alertDialog.setCancelable(false);
            Button btnOkSucc = view.findViewById(R.id.btnOkSuccSignUp);

            final androidx.appcompat.app.AlertDialog alertDialog1 = alertDialog.create();
            alertDialog1.setCanceledOnTouchOutside(false);
            alertDialog1.setCancelable(false);
            // setLayout takes pixels, so the dialog is full width and 300 pixels tall; a null
            // window throws here and the catch below only prints it, so no dialog is shown.
            Objects.requireNonNull(alertDialog1.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, 300);
            btnOkSucc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog1.dismiss();
                    // Uses the same "isLogout" extra as the login label, so the login screen
                    // receives the same value from both paths.
                    startActivity(new Intent(SignUpActivity.this, LoginActivity.class).putExtra("isLogout", "singup"));
                }
            });
            alertDialog1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
