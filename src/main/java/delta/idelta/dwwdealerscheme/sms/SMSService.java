/*
 * Ties an SMSReceiver's registration to the service's life: it is registered in onCreate and
 * unregistered in onDestroy.
 */
package delta.idelta.dwwdealerscheme.sms;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.provider.Telephony;

/**
 * Listens for incoming SMS (the OTP) with an SMSReceiver while it runs.
 */
public class SMSService extends Service {

    private SMSReceiver smsReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        smsReceiver = new SMSReceiver();
        // Registered at runtime for the system SMS-received broadcast, so messages reach it only
        // while the service exists.
        registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no binding; the service is started instead, as LoginTest does.
        return null;
    }
}
