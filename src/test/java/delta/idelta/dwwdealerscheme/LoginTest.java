/*
 * Drives the login screen against StubServer through the scheme dialog, requesting and entering an
 * OTP, the error paths, the sign-up link, and both ways an incoming SMS fills the OTP field. Most
 * tests call hostSetUp first so the permissions the screen asks for are granted. requestOtp and
 * loggedIn from AppTestBase do the shared steps.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import delta.idelta.dwwdealerscheme.Activities.LoginActivity;
import delta.idelta.dwwdealerscheme.Activities.SignUpActivity;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import delta.idelta.dwwdealerscheme.sms.SMSService;
import stubserver.StubServer;

public class LoginTest extends AppTestBase {

    /**
     * The same extra the dashboard sends after logout; with "" the scheme dialog appears instead.
     */
    private static LoginActivity login() {
        return open(LoginActivity.class, new Intent().putExtra("isLogout", "yes"));
    }

    @Test
    public void schemeDialogListsEachScheme() {
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isLogout", ""));
        // The dialog may appear some time after the screen opens, so the test polls for it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup schemes = dialog.findViewById(R.id.asd);
        // There is one child view per scheme the server returns; the first must show its name,
        // points and both dates.
        assertEquals(2, schemes.getChildCount());
        View first = schemes.getChildAt(0);
        assertTrue(shows(first, "Submersible Pumps"));
        assertTrue(shows(first, "100"));
        assertTrue(shows(first, "01-Apr-2026"));
        assertTrue(shows(first, "30-Jun-2026"));
    }

    @Test
    public void requestingAnOtpSendsItAndStoresIt() throws Exception {
        String mobile = signedUpDealer();
        hostSetUp();
        LoginActivity login = login();
        String otp = requestOtp(login, mobile);
        // The code in the SMS and the one stored through API_UpdateOTP must be the same.
        assertEquals(otp, StubServer.lastRequest("API_UpdateOTP.aspx").get("OTP"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.otp).getVisibility());
    }

    @Test
    public void emptyMobileOrOtpIsRefusedOnTheScreen() {
        hostSetUp();
        LoginActivity login = login();
        click(login, R.id.btnLogin);
        assertTrue(shows(login, "Please, Enter Mobile No."));
        // Setting the button's label to Login moves the screen to its OTP step without a server
        // round trip, since the label selects which step a click runs.
        type(login, R.id.btnLogin, "Login");
        type(login, R.id.txtMobileNo, "9876543210");
        click(login, R.id.btnLogin);
        assertTrue(shows(login, "Please, Enter OTP."));
    }

    @Test
    public void failedOtpRequestCanBeSentAgain() {
        hostSetUp();
        LoginActivity login = login();
        // With a five-digit number the request fails, and the screen must still accept a second
        // request afterwards.
        type(login, R.id.txtMobileNo, "98765");
        click(login, R.id.btnLogin);
        idleUntil(() -> ShadowToast.showedToast("OTP Couldn't Send, Press Login To Resend OTP !!"));
        assertNotNull(requestOtp(login, newMobile()));
    }

    @Test
    public void loginAfterSignUpWorksBeforePhoneStateIsGranted() {
        // No hostSetUp here, so the phone-state permission is still not granted; the "singup"
        // extra is passed as it stands.
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isLogout", "singup"));
        click(login, R.id.lblSignUp);
        next(login, SignUpActivity.class);
    }

    @Test
    public void loginStoresTheDealerAndOpensDashboard() throws Exception {
        String mobile = signedUpDealer();
        loggedIn(mobile);
        PrefManager prefs = new PrefManager(app());
        assertEquals("Ravi Patel", prefs.getRegName());
        assertEquals(StubServer.lastRequest("API_LoginWithFCMId.aspx").get("MobileNo"), mobile);
        assertFalse(prefs.getUserId().isEmpty());
        // A fresh dealer is stored as "False", which keeps the dashboard's admin button hidden.
        assertEquals("False", prefs.getAdmin());
        assertTrue(prefs.getLogin());
    }

    @Test
    public void wrongOtpShowsTheServersMessage() throws Exception {
        String mobile = signedUpDealer();
        hostSetUp();
        LoginActivity login = login();
        String otp = requestOtp(login, mobile);
        // Picks a code that differs from the real one, whichever it is.
        type(login, R.id.otp, otp.equals("1111") ? "2222" : "1111");
        click(login, R.id.btnLogin);
        idleUntil(() -> shows(login, "Invalid OTP"));
        // A refused code must not start any screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsRetrieverMessageFillsTheOtp() {
        hostSetUp();
        LoginActivity login = login();
        String mobile = newMobile();
        String otp = requestOtp(login, mobile);
        // Builds the broadcast the SMS Retriever delivers, carrying the last message sent to that
        // mobile.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, StubServer.lastSms(mobile));
        app().sendBroadcast(sms);
        idleUntil(() -> text(login, R.id.otp).equals(otp));
    }

    @Test
    public void incomingMultiPartSmsFillsTheOtpOnce() {
        LoginActivity login = login();
        // the host grants what Login asks for; Login then starts the SMS service
        hostSetUp();
        // Calling the callback directly with two granted results answers the request made under
        // code 7890.
        login.onRequestPermissionsResult(7890, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(SMSService.class.getName(), service.getComponent().getClassName());
        // Creating the service runs its onCreate, which registers the SMS receiver that the
        // broadcast below needs.
        Robolectric.buildService(SMSService.class, service).create();

        String mobile = newMobile();
        String otp = requestOtp(login, mobile);
        String text = StubServer.lastSms(mobile);
        // The message is split into two halves, each in its own PDU, so the OTP is only whole once
        // both parts are joined.
        byte[][] parts = {part(text.substring(0, text.length() / 2)), part(text.substring(text.length() / 2))};
        // The system's SMS-received broadcast carries its PDUs as an Object array under "pdus".
        app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", (Object[]) parts));
        idleUntil(() -> text(login, R.id.otp).equals(otp));
    }

    /** A GSM SMS-DELIVER PDU from 9000000009 with that text (UCS-2), as the radio hands it on. */
    private static byte[] part(String body) {
        // Two bytes per character, so a 20-character half gives 40 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The header ends with the text's byte count; the (byte) cast turns counts from 128 to 255
        // negative while keeping their unsigned bits.
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x0A, (byte) 0x81, 0x09, 0x00, 0x00, 0x00, (byte) 0x90, 0x00, 0x08,
                0x62, 0x21, 0x71, 0x10, 0x00, 0x00, 0x00, (byte) text.length});
        pdu.writeBytes(text);
        return pdu.toByteArray();
    }
}
