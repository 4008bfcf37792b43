/*
 * The start command's host stand-in: runs the app from its launcher activity under Robolectric (the host here),
 * with the stand-in server of StubServer behind the proxy setting, and prints the screen it reaches.
 * Run by the README's start command (mvn test -Dtest=StartApp); it is not one of the tests.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        System.out.println("Started: " + screen.getClass().getSimpleName());
        // the launcher hands on after its delay; each screen of the app it opens is opened in turn
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            screen = open(next);
            System.out.println("Reached: " + screen.getClass().getSimpleName());
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        return activity;
    }
}
