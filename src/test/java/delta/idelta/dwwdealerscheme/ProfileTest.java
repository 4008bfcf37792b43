/*
 * Checks the profile screens. The view screen must show what signedUpDealer stored (Gujarat,
 * Rajkot, Gondal, Main Road). The edit screen must send the newly chosen state, district, city and
 * address, and must keep the stored ids when nothing is changed. The helpers profile and edit open
 * each screen from the one before and wait until its data has loaded, so tests only act on filled
 * fields. The IFSC test checks the length rule on submit.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import delta.idelta.dwwdealerscheme.Activities.EditProfileActivity;
import delta.idelta.dwwdealerscheme.Activities.ProfileActivity;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import stubserver.StubServer;

public class ProfileTest extends AppTestBase {

    private static ProfileActivity profile(DashboardActivity dashboard) {
        click(dashboard, R.id.btnProfileDashboard);
        ProfileActivity profile = next(dashboard, ProfileActivity.class);
        // The first-name field stays empty until the server's profile answer arrives, so its being
        // non-empty marks the load as done.
        idleUntil(() -> !text(profile, R.id.txtFirstNameProfile).isEmpty());
        return profile;
    }

    private static EditProfileActivity edit(ProfileActivity profile) {
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        // Waits both for the stored city to be filled and for the latest dialog to close; choose
        // reads ShadowDialog.getLatestDialog, so an open dialog here would be taken for the
        // field's search dialog.
        idleUntil(() -> text(edit, R.id.txtCityProfileEdit).equals("Gondal") && !ShadowDialog.getLatestDialog().isShowing());
        return edit;
    }

    @Test
    public void profileShowsTheStoredData() throws Exception {
        ProfileActivity profile = profile(loggedIn(signedUpDealer()));
        assertEquals("Ravi", text(profile, R.id.txtFirstNameProfile));
        assertEquals("Patel", text(profile, R.id.txtLastNameProfile));
        assertEquals("Gujarat", text(profile, R.id.txtStateProfile));
        assertEquals("Rajkot", text(profile, R.id.txtDistrictProfile));
        assertEquals("Gondal", text(profile, R.id.txtCityProfile));
        assertEquals("Main Road", text(profile, R.id.txtAddressProfile));
    }

    @Test
    public void editedProfileIsStoredAndShown() throws Exception {
        DashboardActivity dashboard = loggedIn(signedUpDealer());
        EditProfileActivity edit = edit(profile(dashboard));
        choose(edit, R.id.txtStateProfileEdit, "Maharashtra");
        choose(edit, R.id.txtDistrictProfileEdit, "Pune");
        // Waits until the latest dialog is closed, so the typing and submit below do not run while
        // a dialog from the district choice is still up.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(edit, R.id.txtCityProfileEdit, "Pune");
        type(edit, R.id.txtAddressProfileEdit, "FC Road");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        idleUntil(() -> "Profile Updated Successfully !".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast is followed by a return to the dashboard; next also asserts that the
        // dashboard is the screen that was started.
        next(edit, DashboardActivity.class);
        // The same city id is checked in two places: in the request the app sent, and in the
        // preferences the app stored after the server answered.
        assertEquals("9", StubServer.lastRequest("API_ProfileDataEdit.aspx").get("CityID"));
        assertEquals("9", new PrefManager(app()).getCityId());

        // Reopens the profile from the same dashboard to see that the server now returns the
        // edited values.
        ProfileActivity profile = profile(dashboard);
        assertEquals("Maharashtra", text(profile, R.id.txtStateProfile));
        assertEquals("Pune", text(profile, R.id.txtDistrictProfile));
        assertEquals("Pune", text(profile, R.id.txtCityProfile));
        assertEquals("FC Road", text(profile, R.id.txtAddressProfile));
    }

    @Test
    public void unchangedProfileKeepsItsOwnStateAndDistrict() throws Exception {
        EditProfileActivity edit = edit(profile(loggedIn(signedUpDealer())));
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        idleUntil(() -> "Profile Updated Successfully !".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = StubServer.lastRequest("API_ProfileDataEdit.aspx");
        // These ids match those signedUpDealer sends (StateID 1, District 2, CityID 5), so an
        // untouched form must pass the stored ids on, not blank or default ones.
        assertEquals("1", sent.get("StateID"));
        assertEquals("2", sent.get("District"));
        assertEquals("5", sent.get("CityID"));
    }

    @Test
    public void ifscCodeMustBeElevenLong() throws Exception {
        EditProfileActivity edit = edit(profile(loggedIn(signedUpDealer())));
        // Six characters, short of the eleven the test name requires.
        type(edit, R.id.txtIFSCCodeProfileEdit, "SBIN00");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        // A short idle is enough, as the message is expected from the screen itself, not after a
        // server answer.
        idle(java.time.Duration.ofMillis(100));
        assertTrue(shows(edit, "Enter Valid IFSC Code."));
    }
}
