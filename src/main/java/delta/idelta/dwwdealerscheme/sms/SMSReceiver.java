package delta.idelta.dwwdealerscheme.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import delta.idelta.dwwdealerscheme.Interfaces.SmsListener;
import delta.idelta.dwwdealerscheme.Utils.SMSSettoEtCallbackEvent;

import org.greenrobot.eventbus.EventBus;

public class SMSReceiver extends BroadcastReceiver {



    public static SmsListener smsListener;

    /**
     * Static field, so the last bound listener replaces any earlier one.
     */
    public static void bindListener(SmsListener smsListener1) {
        smsListener = smsListener1;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String smss = null;

        if (bundle != null) {
            try {
                // A missing "pdus" extra makes pdus null, and the outer catch ends handling.
                Object[] pdus = (Object[]) bundle.get("pdus");
                // The PDUs are the parts of one message: their bodies are joined first, so a message
                // split over several parts is matched, and its code taken, once.
                String senderNum = "";
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    senderNum = smsMessage.getDisplayOriginatingAddress();
                    body.append(smsMessage.getDisplayMessageBody());
                }
                String message = body.toString();
                // The body may hold a login code, so only its arrival is logged
                Log.v("message :", "---> received");
                try {
                    if (message.contains("Acme Dealer scheme App Login") || message.contains("Acme Dealer scheme")) {

                        Log.v("senderNum :1", "--->" + senderNum);
                        // Keep only the digits of the message (the code)
                        smss = message.replaceAll("[^0-9]", "");

                        // The listener, if one is bound, is called before the EventBus post.
                        if (smsListener != null) {
                            smsListener.onMessageReceived(smss);
                        }

                        EventBus.getDefault().post(new SMSSettoEtCallbackEvent(smss));

                    } else {
                        Log.v("senderNum :", "--->" + senderNum);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
