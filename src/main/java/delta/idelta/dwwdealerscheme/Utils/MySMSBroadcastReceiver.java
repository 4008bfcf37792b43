/*
 * Receives SMS Retriever broadcasts, pulls a four-character code out of a matching message, and
 * hands it to a listener registered in a static field. bindListener must run before a message
 * arrives, because onReceive calls that listener directly.
 */
package delta.idelta.dwwdealerscheme.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import delta.idelta.dwwdealerscheme.Interfaces.SmsListener;

import java.util.Objects;

public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener is shared by every receiver instance and stays set until replaced.
     */
    public static SmsListener smsListener;

    public static void bindListener(SmsListener listener) {
        smsListener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays empty unless the message matches, in which case the listener receives an empty
        // string.
        String otp = "";

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            String msg;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Status status = Objects.requireNonNull((Status) Objects.requireNonNull(extras).get(SmsRetriever.EXTRA_STATUS));
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        msg = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        Log.d("TAG", "onReceive: "+msg);
                        if (!msg.equals("") && msg.contains("Acme Dealer scheme")) {
                            // Takes the characters at index 4 through 7; for example, a message
                            // starting "OTP 5678" yields "5678".
                            otp = msg.substring(4, 8);
                        }
                        // Extract one-time code from the message and complete verification
                        smsListener.onMessageReceived(otp);
                        break;
                    // A timeout only logs; the listener is not called, and status codes other than
                    // these two are ignored entirely.
                    case CommonStatusCodes.TIMEOUT:
                        // Waiting for SMS timed out
                        Log.d("TAG", "onReceive: Fail");
                        break;
                }
            } else {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
