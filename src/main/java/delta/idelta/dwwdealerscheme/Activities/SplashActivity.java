/*
 * Shows a full-screen splash for three seconds, then opens the dashboard if `PrefManager` reports
 * a logged-in user, or the login screen otherwise. On Lollipop and later the switch uses a
 * shared-element transition from the splash image. The splash finishes itself so Back does not
 * return to it.
 */
package delta.idelta.dwwdealerscheme.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import delta.idelta.dwwdealerscheme.DashboardActivity;
import delta.idelta.dwwdealerscheme.R;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity {
    PrefManager prefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{

            setContentView(R.layout.activity_splash);

            //full screen activity
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);


            // Read inside the delayed runnable to choose the next screen.
            prefManager = new PrefManager(this);

            //adding handler
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The login check happens when the 3000 ms delay ends, not when the activity
                    // is created.
                    if(prefManager.isLoginUser()){

                        // Scene transitions need API 21 (Lollipop), so older versions use a plain
                        // `startActivity`.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The view `imageView3` needs a transition name, otherwise
                            // `requireNonNull` throws. That would happen inside the runnable,
                            // outside the surrounding try, since it runs later.
                            startActivityWithTransition(SplashActivity.this, findViewById(R.id.imageView3), DashboardActivity.class);
                        } else {
                            // No transition for lower API levels.
                            startActivity(new Intent(SplashActivity.this, DashboardActivity.class));

                        }
                    }else{

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The transition helper also adds the "isLogout" extra, so the login
                            // screen gets it on both API paths.
                            startActivityWithTransition(SplashActivity.this, findViewById(R.id.imageView3), LoginActivity.class);
                        } else {
                            // No transition for lower API levels.
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class).putExtra("isLogout",""));
                        }
                    }
                    // Runs after either branch, removing the splash from the back stack.
                    finish();
                }
            },3000);


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts a new activity with a transition from the source view to the destination activity.
     */
    public void startActivityWithTransition(Context context, View view, Class<?> activityClassName) {
        // Create an intent to start the new activity
        Intent intent = new Intent(context, activityClassName);

        // Create activity options
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this, view, Objects.requireNonNull(ViewCompat.getTransitionName(view)));

        //adding data to intent
        intent.putExtra("isLogout","");
        // Start the activity with the specified transition
        startActivity(intent, options.toBundle());
    }



}
