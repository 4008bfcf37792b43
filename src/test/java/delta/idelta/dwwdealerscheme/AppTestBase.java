package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import delta.idelta.dwwdealerscheme.Activities.LoginActivity;
import delta.idelta.dwwdealerscheme.Interfaces.ApiInterface;
import delta.idelta.dwwdealerscheme.Utils.AppConfig;
import delta.idelta.dwwdealerscheme.Utils.NetworkUtils;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.Webservices.APIClient;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Runs the app under Robolectric against the stand-in server; the host's part (permissions, waiting) is here. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String ADMIN_MOBILE = "9000000001";
    private static final AtomicInteger dealers = new AtomicInteger();

    @Before
    public void startServer() {
        StubServer.start();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The host's part for the login screen: the permissions it asks for granted, and a device id. */
    static void hostSetUp() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(Duration.ofMillis(1100)); // screens load after a delay of up to a second
        return activity;
    }

    /** Opens the screen that the given one started last, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(Duration.ofMillis(50));
    }

    /** Whether a shown TextView of the window reads exactly that text (a snackbar's too). */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the field and picks that item in its search dialog, tapping again until the list holds it. */
    static void choose(Activity activity, int field, String title) {
        idleUntil(() -> {
            click(activity, field);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = findList(dialog.getWindow().getDecorView());
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).equals(title)) return list.performItemClick(null, i, i);
            }
            dialog.dismiss();
            return false;
        });
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    static String newMobile() {
        return String.format("7%09d", System.nanoTime() % 100000000 * 10 + dealers.incrementAndGet() % 10);
    }

    private static ApiInterface api() {
        return APIClient.getClient(AppConfig.BASE_URL).create(ApiInterface.class);
    }

    /** The multipart parts the app sends, from name/value pairs. */
    private static Map<String, RequestBody> parts(String... nameValues) {
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put(nameValues[i], NetworkUtils.createPartFromString(nameValues[i + 1]));
        }
        return map;
    }

    /** A dealer made at the server (state Gujarat, district Rajkot, city Gondal); returns the mobile. */
    static String signedUpDealer() throws Exception {
        String mobile = newMobile();
        api().getSignUp(parts("FirstName", "Ravi", "LastName", "Patel", "MobileNo", mobile, "Address", "Main Road",
                "StateID", "1", "CityID", "5", "City", "Gondal", "District", "2", "Pincode", "360311")).execute();
        return mobile;
    }

    /** A pump sold by that dealer at the server, as SellPumpActivity records it. */
    static void sold(String userId, String serial) throws Exception {
        api().setPumpDetails(parts("UserId", userId, "SerialNo", serial, "CustomerName", "Customer")).execute();
    }

    /** A gift requested by that dealer at the server, as the requisition screen asks for it. */
    static void requested(String userId, String gift) throws Exception {
        api().checkForRwrdReqEligible(parts("UserId", userId, "Remarks", gift)).execute();
    }

    /** The logged-in dealer's total as the server counts it. */
    static String totalPoints() throws Exception {
        String answer = api().getTotalRewardPoints(parts("UserId", new PrefManager(app()).getUserId()))
                .execute().body().string();
        return new JSONObject(answer).getJSONArray("result").getJSONObject(0).getString("TotalRewordPoint");
    }

    /** The rows a shown list holds (none while it is hidden or has no adapter). */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    static String otpSentTo(String mobile) {
        Matcher code = Pattern.compile("\\d{4}").matcher(String.valueOf(StubServer.lastSms(mobile)));
        return code.find() ? code.group() : null;
    }

    /** Requests the OTP on the login screen and waits until the server has stored it. */
    static String requestOtp(LoginActivity login, String mobile) {
        type(login, R.id.txtMobileNo, mobile);
        click(login, R.id.btnLogin);
        idleUntil(() -> text(login, R.id.btnLogin).equals("Login") && StubServer.lastRequest("API_UpdateOTP.aspx") != null
                && mobile.equals(StubServer.lastRequest("API_UpdateOTP.aspx").get("MobileNo")));
        return otpSentTo(mobile);
    }

    /** Logs in through the login screen with the OTP the SMS gateway carried, and opens the dashboard. */
    static DashboardActivity loggedIn(String mobile) {
        hostSetUp();
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isLogout", "yes"));
        type(login, R.id.otp, requestOtp(login, mobile));
        click(login, R.id.btnLogin);
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, DashboardActivity.class);
    }
}
