/*
 * Callback that receives the code text MySMSBroadcastReceiver extracts from an incoming SMS.
 */
package delta.idelta.dwwdealerscheme.Interfaces;

public interface SmsListener {
    void onMessageReceived(String string);
}
