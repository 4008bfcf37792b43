/*
 * Checks where the splash screen leads: to LoginActivity with an empty isLogout extra on a new
 * install, and to DashboardActivity once PrefManager records a login. afterSplash expects the next
 * screen to start between 2.9 and 3.1 seconds after launch.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import delta.idelta.dwwdealerscheme.Activities.LoginActivity;
import delta.idelta.dwwdealerscheme.Activities.SplashActivity;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;

public class StartTest extends AppTestBase {

    private Intent afterSplash() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(Duration.ofMillis(2900));
        // Nothing may have started at 2.9 seconds, so the delay is not cut short.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        idle(Duration.ofMillis(200));
        // getNextStartedActivity also removes the Intent from the queue, unlike the peek above.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newInstallOpensLoginAfterTheDelay() {
        Intent next = afterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("isLogout"));
    }

    @Test
    public void loggedInDealerOpensDashboard() {
        new PrefManager(app()).setLogin(true);
        assertEquals(DashboardActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
