/*
 * Drives the sign-up screen, reached from the login screen. State, district and city are picked
 * from search dialogs; the city list depends on the chosen district, and the dealer may add a city
 * the list lacks. After a successful sign-up the app returns to the login screen, and an OTP must
 * then reach the new mobile. Other tests check that a new state clears the district, that an empty
 * first name is refused and that an already registered mobile gets the server's message.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import delta.idelta.dwwdealerscheme.Activities.LoginActivity;
import delta.idelta.dwwdealerscheme.Activities.SignUpActivity;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import stubserver.StubServer;

public class SignUpTest extends AppTestBase {

    private static SignUpActivity signUpScreen() {
        // hostSetUp must come before the login screen opens, since it grants the permissions that
        // screen asks for.
        hostSetUp();
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isLogout", "yes"));
        click(login, R.id.lblSignUp);
        return next(login, SignUpActivity.class);
    }

    private static void fill(SignUpActivity signUp, String mobile) {
        type(signUp, R.id.txtFirstNameSignUp, "Meena");
        type(signUp, R.id.txtLastNameSignUp, "Shah");
        type(signUp, R.id.txtMobileNumberSignUp, mobile);
    }

    @Test
    public void signUpStoresTheDealerThenLoginSendsTheOtp() {
        SignUpActivity signUp = signUpScreen();
        choose(signUp, R.id.txtSelectStateSignUp, "Gujarat");
        choose(signUp, R.id.txtSelectDistrictSignUp, "Rajkot");
        // Waits for the district dialog to close, so the city click below opens a fresh dialog and
        // getLatestDialog returns that one.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(signUp, R.id.txtSelectCitySignUp);
        Dialog cities = ShadowDialog.getLatestDialog();
        // Gondal is a Rajkot city in the data signedUpDealer relies on and Pune is not, so the
        // list must hold only the chosen district's cities.
        assertTrue(shows(cities.getWindow().getDecorView(), "Gondal"));
        assertFalse(shows(cities.getWindow().getDecorView(), "Pune"));
        cities.dismiss();

        // a city that the list lacks is added by the dealer
        click(signUp, R.id.imgAddCity);
        Dialog addCity = ShadowDialog.getLatestDialog();
        ((TextView) addCity.findViewById(R.id.txtAddCity)).setText("Jasdan");
        addCity.findViewById(R.id.lblSubmitCity).performClick();
        // The added name goes straight into the city field, without the city dialog being used.
        assertEquals("Jasdan", text(signUp, R.id.txtSelectCitySignUp));

        String mobile = newMobile();
        fill(signUp, mobile);
        click(signUp, R.id.btnSignUp);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOkSuccSignUp) != null);
        Map<String, String> sent = StubServer.lastRequest("API_SignUp.aspx");
        // StateID 1 and District 2 are the same ids signedUpDealer sends for Gujarat and Rajkot;
        // the added city travels by name only.
        assertEquals("1", sent.get("StateID"));
        assertEquals("2", sent.get("District"));
        assertEquals("Jasdan", sent.get("City"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkSuccSignUp).performClick();
        next(signUp, LoginActivity.class);
        // The OTP is read from the SMS that StubServer recorded for that mobile, so this waits
        // until the login screen's request has gone through.
        idleUntil(() -> otpSentTo(mobile) != null);
    }

    @Test
    public void changingTheStateClearsTheDistrict() {
        SignUpActivity signUp = signUpScreen();
        choose(signUp, R.id.txtSelectStateSignUp, "Gujarat");
        choose(signUp, R.id.txtSelectDistrictSignUp, "Rajkot");
        choose(signUp, R.id.txtSelectStateSignUp, "Maharashtra");
        // The district is cleared both on screen and in PrefManager, so a district of the old
        // state cannot be sent later.
        assertEquals("", text(signUp, R.id.txtSelectDistrictSignUp));
        assertEquals("", new PrefManager(app()).getDistictId());
    }

    @Test
    public void emptyFirstNameIsRefused() {
        SignUpActivity signUp = signUpScreen();
        click(signUp, R.id.btnSignUp);
        assertTrue(shows(signUp, "Enter First Name"));
    }

    @Test
    public void registeredMobileShowsTheServersMessage() {
        SignUpActivity signUp = signUpScreen();
        fill(signUp, ADMIN_MOBILE);
        // The state and city are typed in rather than chosen, skipping the dialogs; what is
        // checked is the server's refusal of the mobile.
        type(signUp, R.id.txtSelectStateSignUp, "Gujarat");
        type(signUp, R.id.txtSelectCitySignUp, "Ahmedabad");
        click(signUp, R.id.btnSignUp);
        idleUntil(() -> shows(signUp, "Mobile No. " + ADMIN_MOBILE + " already registered"));
    }
}
