/*
 * Covers selling a pump. A typed or scanned serial leads to SellPumpActivity, which loads the
 * pump's details from the server and lets the dealer submit the sale with a customer name. The
 * helpers open the sell screen from a fresh login and wait until the details request has finished,
 * so each test starts from a settled screen. A sold serial must credit its points to the dealer
 * and be refused a second time; an empty or unknown serial is refused too.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import delta.idelta.dwwdealerscheme.Activities.SellPumpActivity;
import delta.idelta.dwwdealerscheme.Activities.SellingActivity;
import stubserver.StubServer;

public class SellingTest extends AppTestBase {

    private static SellingActivity selling(String mobile) {
        DashboardActivity dashboard = loggedIn(mobile);
        click(dashboard, R.id.btnNewSellingDashboard);
        return next(dashboard, SellingActivity.class);
    }

    private static SellPumpActivity pumpDetails(SellingActivity selling, String serial) {
        type(selling, R.id.txtSerialNumberNewSelling, serial);
        click(selling, R.id.btnGetPumpDetailsNewSelling);
        SellPumpActivity sellPump = next(selling, SellPumpActivity.class);
        // The progress bar going GONE marks the details request as finished, whether or not the
        // pump was found.
        idleUntil(() -> sellPump.findViewById(R.id.progressbarPumpDetails).getVisibility() == View.GONE);
        return sellPump;
    }

    @Test
    public void typedSerialIsSoldAndItsPointsCredited() throws Exception {
        String mobile = signedUpDealer();
        SellPumpActivity sellPump = pumpDetails(selling(mobile), "HP150-0001");
        assertEquals("HydroPro 150", text(sellPump, R.id.lblModelNoSubmitPump));
        // Two decimals are expected, as removeZeroUpTo2 gives for 1.5 and 150 in UtilsTest.
        assertEquals("1.50", text(sellPump, R.id.lblHpSubmitPump));
        assertEquals("12", text(sellPump, R.id.lblStageSubmitPump));
        assertEquals("150.00", text(sellPump, R.id.lblRewardPointsSubmitPump));

        click(sellPump, R.id.btnSubmitPumpDetailsSubmitPump);
        // The check runs right after the click with no waiting, as the missing name is expected to
        // be caught before any request.
        assertTrue(shows(sellPump, "Please Enter Customer Name"));
        type(sellPump, R.id.txtCustomerNameSubmitPump, "Kiran");
        click(sellPump, R.id.btnSubmitPumpDetailsSubmitPump);
        // Waits until the latest dialog holds the success text view, which appears only once the
        // server has accepted the sale.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lblDialogText) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkSuccSignUp).performClick();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(sellPump).getNextStartedActivity().getComponent().getClassName());
        // The total is read from the server itself, so 150 shows that the points were credited
        // there and not just displayed.
        assertEquals("150", totalPoints());

        // the serial is sold now: a second sale is refused with the server's message
        SellPumpActivity again = pumpDetails(selling(mobile), "HP150-0001");
        assertEquals("Serial No. HP150-0001 is already sold", text(again, R.id.lblErrorMsgSellPump));
    }

    @Test
    public void scannedQrCodeOpensItsPumpDetails() throws Exception {
        SellingActivity selling = selling(signedUpDealer());
        click(selling, R.id.imgQrScanNewSelling);
        // The QR button starts a scanner for a result; the test answers that request itself with a
        // SCAN_RESULT extra, so no scanner ever runs.
        ShadowActivity.IntentForResult scan = shadowOf(selling).getNextStartedActivityForResult();
        shadowOf(selling).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "DW300-0001"));
        // Only the started Intent is checked; the details screen is not opened, so no details
        // request is made here.
        Intent details = shadowOf(selling).getNextStartedActivity();
        assertEquals(SellPumpActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("DW300-0001", details.getStringExtra("SerialNumber"));
    }

    @Test
    public void unknownOrEmptySerialIsRefused() throws Exception {
        SellingActivity selling = selling(signedUpDealer());
        // Clicked while the serial field is still empty.
        click(selling, R.id.btnGetPumpDetailsNewSelling);
        assertTrue(shows(selling, "Serial number can't be empty !!"));
        SellPumpActivity sellPump = pumpDetails(selling, "XX-404");
        assertEquals("Serial No. XX-404 not found", text(sellPump, R.id.lblErrorMsgSellPump));
        // With no pump found the submit button is hidden, so no sale can be sent for that serial.
        assertEquals(View.GONE, sellPump.findViewById(R.id.btnSubmitPumpDetailsSubmitPump).getVisibility());
    }
}
