/*
 * Logs a freshly signed-up dealer in through the UI and taps each dashboard entry, checking which
 * screen each one starts. It then logs out and checks the request sent, the login screen started
 * and the cleared session.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import delta.idelta.dwwdealerscheme.Activities.GiftsActivity;
import delta.idelta.dwwdealerscheme.Activities.LoginActivity;
import delta.idelta.dwwdealerscheme.Activities.OffersActivity;
import delta.idelta.dwwdealerscheme.Activities.PassbookActivity;
import delta.idelta.dwwdealerscheme.Activities.ProfileActivity;
import delta.idelta.dwwdealerscheme.Activities.RewardActivity;
import delta.idelta.dwwdealerscheme.Activities.RewardRequisition;
import delta.idelta.dwwdealerscheme.Activities.SellingActivity;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import stubserver.StubServer;

public class DashboardTest extends AppTestBase {

    @Test
    public void opensEachScreenAndLogsOut() throws Exception {
        DashboardActivity dashboard = loggedIn(signedUpDealer());
        // Entries and screens are parallel arrays: index i of one must match index i of the other.
        int[] entries = {R.id.btnProfileDashboard, R.id.btnNewSellingDashboard, R.id.btnRewardReportDashboard,
                R.id.btnPassbookDashboard, R.id.btnGiftsDashboard, R.id.btnOffersDashboard, R.id.btnRewardRequisitionDashboard};
        Class<?>[] screens = {ProfileActivity.class, SellingActivity.class, RewardActivity.class, PassbookActivity.class,
                GiftsActivity.class, OffersActivity.class, RewardRequisition.class};
        for (int i = 0; i < entries.length; i++) {
            click(dashboard, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen that this tap started.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // A new dealer's login says not admin, so the admin button must stay hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.btnAdminDashboard).getVisibility());

        // Read before logout so it can be matched against the id the logout request carried.
        String userId = new PrefManager(app()).getUserId();
        click(dashboard, R.id.btnLogoutDashboard);
        // Logout is asynchronous; peek waits for the login screen without consuming the intent,
        // which is read below.
        idleUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(userId, StubServer.lastRequest("API_LogOut.aspx").get("UserId"));
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("yes", login.getStringExtra("isLogout"));
        assertFalse(new PrefManager(app()).isLoginUser());
    }
}
