/*
 * Exercises the gift screens for a dealer who has made one sale at the server. One test checks the
 * gift list with its ranges and the stored total; the other checks requisition of a reachable gift
 * against an unreachable one.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import delta.idelta.dwwdealerscheme.Activities.GiftsActivity;
import delta.idelta.dwwdealerscheme.Activities.RewardRequisition;
import delta.idelta.dwwdealerscheme.Utils.PrefManager;
import stubserver.StubServer;

public class GiftsTest extends AppTestBase {

    @Test
    public void giftsListEachGiftWithItsRangeAndStoreTheTotal() throws Exception {
        DashboardActivity dashboard = loggedIn(signedUpDealer());
        // One sale earns the 100 points that the checks below expect.
        sold(new PrefManager(app()).getUserId(), "AM100-0003");
        click(dashboard, R.id.btnGiftsDashboard);
        GiftsActivity gifts = next(dashboard, GiftsActivity.class);
        RecyclerView list = gifts.findViewById(R.id.recyclerGifts);
        // Polls until both the three rows and the stored total of 100 are in place.
        idleUntil(() -> rows(list) == 3 && new PrefManager(app()).getRewardPoints().equals("100"));
        View first = list.getChildAt(0);
        assertTrue(shows(first, "Wall Clock"));
        // 100 and 199 are the first gift's lower and upper bounds.
        assertTrue(shows(first, "100"));
        assertTrue(shows(first, "199"));
    }

    @Test
    public void reachableGiftIsRequestedAndOthersAskForMorePoints() throws Exception {
        DashboardActivity dashboard = loggedIn(signedUpDealer());
        sold(new PrefManager(app()).getUserId(), "AM100-0004");
        click(dashboard, R.id.btnRewardRequisitionDashboard);
        RewardRequisition requisition = next(dashboard, RewardRequisition.class);
        RecyclerView list = requisition.findViewById(R.id.recyclerRewardrequesation);
        // Three rows in the adapter are not enough: getChildAt below needs at least two rows laid
        // out.
        idleUntil(() -> rows(list) == 3 && list.getChildCount() >= 2);

        // Position 1 is a gift that 100 points do not reach.
        View mixerGrinder = list.getChildAt(1);
        assertTrue(shows(mixerGrinder, "Earn more reward point for achieve this gift."));
        mixerGrinder.findViewById(R.id.fianlRequisation).performClick();
        assertEquals("Please earn more reward point for achieve this gift.", ShadowToast.getTextOfLatestToast());
        // a row that showed an unreachable gift, bound again to a reachable one, can be requested
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding position 1 and then position 0 into one hand-made holder mimics RecyclerView
        // reuse without scrolling.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 1);
        adapter.bindViewHolder(recycled, 0);
        assertTrue(recycled.itemView.findViewById(R.id.fianlRequisation).isEnabled());

        list.getChildAt(0).findViewById(R.id.fianlRequisation).performClick();
        // Tapping OK in the confirm dialog sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkSuccSignUp).performClick();
        idleUntil(() -> shadowOf(requisition).peekNextStartedActivity() != null);
        // The gift's name travels as the Remarks field.
        assertEquals("Wall Clock", StubServer.lastRequest("API_RewordRequisition.aspx").get("Remarks"));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(requisition).getNextStartedActivity().getComponent().getClassName());
        // The server's total falls from the 100 earned to 0 once the gift is requested.
        assertEquals("0", totalPoints());
    }
}
