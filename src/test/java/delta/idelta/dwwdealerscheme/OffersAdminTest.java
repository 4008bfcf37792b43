/*
 * Drives the offers and admin screens end to end under Robolectric against StubServer, each test
 * first creating a dealer there with signedUpDealer and logging in through the login screen. One
 * test follows a tap on an offer into WebViewActivity and checks the URL that screen is handed.
 * The other two check that the admin mobile sees the admin button and a list of dealers, and that
 * a dealer who is not admin gets the server's refusal text on the admin screen.
 */
package delta.idelta.dwwdealerscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import delta.idelta.dwwdealerscheme.Activities.AdminPanelActivity;
import delta.idelta.dwwdealerscheme.Activities.OffersActivity;
import delta.idelta.dwwdealerscheme.Activities.WebViewActivity;

public class OffersAdminTest extends AppTestBase {

    @Test
    public void offerOpensItsDocumentInTheViewer() throws Exception {
        DashboardActivity dashboard = loggedIn(signedUpDealer());
        click(dashboard, R.id.btnOffersDashboard);
        OffersActivity offers = next(dashboard, OffersActivity.class);
        RecyclerView list = offers.findViewById(R.id.recyclerOffers);
        // Waits for exactly two offer rows to be laid out, since the list fills only after the
        // server answers; child 0, tapped below, is then the first of them.
        idleUntil(() -> list.getChildCount() == 2);
        assertTrue(shows(list, "Summer Offer"));
        list.getChildAt(0).findViewById(R.id.lnOffer).performClick();
        WebViewActivity web = next(offers, WebViewActivity.class);
        // The expected URL wraps the offer's PDF link in the Google Docs viewer prefix, so the
        // viewer screen gets an embeddable page rather than the raw file link.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://example.com/offers/summer.pdf",
                web.getIntent().getStringExtra("MainUrl"));
    }

    @Test
    public void adminSeesTheDealers() throws Exception {
        // Signs up one extra dealer first, so that the admin list should hold more than the
        // admin's own row, which the count checks below rely on.
        signedUpDealer();
        DashboardActivity dashboard = loggedIn(ADMIN_MOBILE);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btnAdminDashboard).getVisibility());
        click(dashboard, R.id.btnAdminDashboard);
        AdminPanelActivity admin = next(dashboard, AdminPanelActivity.class);
        RecyclerView list = admin.findViewById(R.id.recyclerAdmin);
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        assertTrue(shows(list, "Admin User"));
        assertTrue(shows(list, ADMIN_MOBILE));
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void dealerWhoIsNotAdminGetsTheServersMessage() throws Exception {
        loggedIn(signedUpDealer());
        // Opened directly with an empty Intent, not from the dashboard, to reach the screen as a
        // logged-in dealer who is not admin.
        AdminPanelActivity admin = open(AdminPanelActivity.class, new Intent());
        idleUntil(() -> text(admin, R.id.lblErrorMessageAdminReport)
                .equals("You are not authorized to view the admin report"));
    }
}
