/*
 * Serves as the home screen after login: each menu button starts its own screen, the admin button
 * appears only for an admin login, and the logout button runs a server call. State is shared
 * through PrefManager, which is read for the admin flag and user id and written when logout
 * succeeds. Logout posts the user id as a multipart field and keeps a non-cancelable dialog up
 * until either callback fires. Only on a JSON status of "200" does it clear the login flag and
 * replace the task's activities with the login screen.
 */
package delta.idelta.dwwdealerscheme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import delta.idelta.dwwdealerscheme.Activities.AdminPanelActivity;
import delta.idelta.dwwdealerscheme.Activities.GiftsActivity;
import delta.idelta.dwwdealerscheme.Activities.LoginActivity;
import delta.idelta.dwwdealerscheme.Activities.OffersActivity;
import delta.idelta.dwwdealerscheme.Activities.PassbookActivity;
import delta.idelta.dwwdealerscheme.Activities.ProfileActivity;
import delta.idelta.dwwdealerscheme.Activities.RewardActivity;
import delta.idelta.dwwdealerscheme.Activities.RewardRequisition;
import delta.idelta.dwwdealerscheme.Activities.SellingActivity;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Utils.AppConfig;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Utils.Utils;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity {

    private static final String TAG = DashboardActivity.class.getSimpleName();
    PrefManager prefManager;
    /**
     * Kept as a field because the logout callback anchors its snackbar on it after init() has run.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must be built before init(), which reads the admin flag from it.
        prefManager = new PrefManager(this);
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.toolBarDashboard);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Dashboard");
        setSupportActionBar(toolbar);

        openOnClick(R.id.btnProfileDashboard, ProfileActivity.class);
        openOnClick(R.id.btnNewSellingDashboard, SellingActivity.class);
        openOnClick(R.id.btnRewardReportDashboard, RewardActivity.class);
        openOnClick(R.id.btnPassbookDashboard, PassbookActivity.class);
        openOnClick(R.id.btnGiftsDashboard, GiftsActivity.class);
        openOnClick(R.id.btnOffersDashboard, OffersActivity.class);
        openOnClick(R.id.btnRewardRequisitionDashboard, RewardRequisition.class);

        // the admin portal is only for a dealer whose login said IsAdmin "True"
        if (prefManager.getAdmin().equals("True")) {
            // Only an exact, case-sensitive "True" shows the button; otherwise it keeps the
            // layout's visibility, which DashboardTest expects to be GONE for a new dealer.
            findViewById(R.id.btnAdminDashboard).setVisibility(View.VISIBLE);
            openOnClick(R.id.btnAdminDashboard, AdminPanelActivity.class);
        }

        TextView btnLogout = findViewById(R.id.btnLogoutDashboard);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWebServiceForLogout();
            }
        });
    }

    /**
     * Each tap starts a fresh instance of the target and leaves this screen underneath, so Back
     * returns here.
     */
    private void openOnClick(int viewId, final Class<?> activityClass) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, activityClass));
            }
        });
    }

    private void initWebServiceForLogout() {
        // Not cancelable, so the user cannot dismiss it while the call runs; both callbacks
        // dismiss it before doing anything else.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Logging out...");
        dialog.setCancelable(false);
        dialog.show();

        ApiInterface apiService = APIClient.getClient(AppConfig.BASE_URL).create(ApiInterface.class);

        HashMap<String, RequestBody> map = new HashMap<>();
        // The endpoint takes multipart parts; the value is the id stored at login, sent as
        // text/plain.
        map.put("UserId", NetworkUtils.createPartFromString(prefManager.getUserId()));

        apiService.getLogout(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "onResponse: Logout Code --> " + response.code());
                dialog.dismiss();
                // Any HTTP code but 200 shows the generic server message without reading the body.
                if (response.code() != 200) {
                    Toast.makeText(DashboardActivity.this, AppConfig.MSG_SERVER, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // An HTTP 200 still carries its own status: a body with status "400" and a
                    // message, for example, shows that message in a snackbar and leaves the dealer
                    // logged in.
                    JSONObject jObj = new JSONObject(response.body().string());
                    if (jObj.getString("status").equals("200")) {
                        // Cleared before leaving so the stored session reads as logged out;
                        // DashboardTest checks this flag.
                        prefManager.setLogin(false);
                        startActivity(new Intent(DashboardActivity.this, LoginActivity.class).putExtra("isLogout", "yes"));
                        // Closes this activity and the ones below it in the task, so Back from the
                        // login screen cannot reach the dashboard again.
                        finishAffinity();
                    } else {
                        Utils.snackBar(toolbar, jObj.getString("message"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DashboardActivity.this, AppConfig.MSG_SERVER, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on network errors, where there is no HTTP code; the user sees the same
                // message as for a bad code.
                dialog.dismiss();
                Toast.makeText(DashboardActivity.this, AppConfig.MSG_SERVER, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
