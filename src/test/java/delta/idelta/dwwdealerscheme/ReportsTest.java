/*
 * Checks the reward report and passbook screens against sales and a gift request created directly
 * at the server. Each test waits for the first load, applies a filter by model or by date, and
 * removes it again. A from-date of tomorrow is used to get an empty result, since the entries were
 * only just created. The passbook test also covers a filter applied and removed in quick
 * succession, expecting the list to hold a single answer.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import delta.idelta.dwwdealerscheme.Activities.PassbookActivity;
import delta.idelta.dwwdealerscheme.Activities.RewardActivity;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;

public class ReportsTest extends AppTestBase {

    /** Sets tomorrow in the date picker the click opened. */
    private static void pickTomorrow() {
        // Takes the latest dialog, so the click that opened the picker must come just before this
        // call.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls over month and year, so 31 December becomes 1 January of the next
        // year.
        tomorrow.add(Calendar.DATE, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ofMillis(50));
    }

    @Test
    public void rewardReportListsSalesAndFilters() throws Exception {
        DashboardActivity dashboard = loggedIn(signedUpDealer());
        String userId = new PrefManager(app()).getUserId();
        sold(userId, "AM100-0001");
        sold(userId, "HP150-0002");
        click(dashboard, R.id.btnRewardReportDashboard);
        RewardActivity report = next(dashboard, RewardActivity.class);
        RecyclerView list = report.findViewById(R.id.recyclerRewardReport);
        // 250 is the sum of both sales' points; SellingTest shows an HP150 serial worth 150, which
        // puts the AM100 sale at 100.
        idleUntil(() -> rows(list) == 2 && text(report, R.id.lblRewardPointsReward).equals("250"));

        click(report, R.id.linearFilter);
        // The model field lists names, not serial prefixes, so the HP150 sale is picked as
        // HydroPro 150.
        choose(report, R.id.txtModelNameReward, "HydroPro 150");
        click(report, R.id.btnFilterReward);
        idleUntil(() -> rows(list) == 1);
        assertTrue(shows(list, "HydroPro 150"));

        click(report, R.id.linearRemoveFilter);
        idleUntil(() -> rows(list) == 2);

        click(report, R.id.linearFilter);
        click(report, R.id.linearDateFromReward);
        pickTomorrow();
        click(report, R.id.btnFilterReward);
        // With a from-date after every sale the server has nothing to return, and the screen must
        // both show the message and drop the old rows.
        idleUntil(() -> text(report, R.id.lblErrorMessageRR).equals("No Record Found") && rows(list) == 0);
    }

    @Test
    public void passbookListsEntriesWithTotalsAndFilters() throws Exception {
        DashboardActivity dashboard = loggedIn(signedUpDealer());
        String userId = new PrefManager(app()).getUserId();
        sold(userId, "AM100-0002");
        sold(userId, "DW300-0002");
        requested(userId, "Mixer Grinder");
        click(dashboard, R.id.btnPassbookDashboard);
        PassbookActivity passbook = next(dashboard, PassbookActivity.class);
        RecyclerView list = passbook.findViewById(R.id.recyclerPassbook);
        idleUntil(() -> rows(list) == 3);
        // Credits of 400.0 come from the two sales and debits of 200.0 from the one gift request;
        // these totals keep one decimal, unlike the reward label's 250.
        assertEquals("400.0", text(passbook, R.id.lblTotalCreditedPassbook));
        assertEquals("200.0", text(passbook, R.id.lblTotalDebitesPassbook));

        // a filter applied, then removed while its answer is still on the way: the list holds one answer
        click(passbook, R.id.btnFilterPassbook);
        // performClick is called without idling, so the remove is issued before the filter's
        // answer has been handled.
        passbook.findViewById(R.id.btnSaveFilterPassbook).performClick();
        passbook.findViewById(R.id.btnRemoveFilterItemPassbook).performClick();
        // Waits a full second of wall time while the looper keeps running, letting any late answer
        // land before the rows and totals are checked.
        long answered = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(3, rows(list));
        assertEquals("400.0", text(passbook, R.id.lblTotalCreditedPassbook));

        click(passbook, R.id.btnFilterPassbook);
        click(passbook, R.id.linearDateFromPassbook);
        pickTomorrow();
        click(passbook, R.id.btnSaveFilterPassbook);
        idleUntil(() -> text(passbook, R.id.lblErrorMessagePassbook).equals("No Record Found") && rows(list) == 0);
    }
}
