/*
 * Robolectric tests drive the list of completed installations and its detail screen as a signed-in
 * installer would. Each test resets shared state in setUp, signs in by mobile number through open,
 * then reads rows from the RecyclerView or fields from GetNasbActivity. Both open and search end
 * in a wait whose condition also accepts the Message view becoming visible, so an empty result
 * still ends the wait. The detail screen is built from the Intent the list started, which ties the
 * list's row click to the detail's loading.
 */
package project.taral.ir.Nasb.Activity.Nasb;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static project.taral.ir.Nasb.Activity.Nasb.FormNasbActivityTest.cell;
import static project.taral.ir.Nasb.StandIn.row;
import static project.taral.ir.Nasb.StandIn.text;

@RunWith(RobolectricTestRunner.class)
public class ShowNasbCompleteActivityTest {
    /**
     * list and rows are reassigned by every open call, so after a second open they point at the
     * newest activity and its RecyclerView.
     */
    private ShowNasbCompleteActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
    }


    /**
     * Signs in with the given mobile and builds the list with the intent FormNasbActivityTest.tile
     * makes for the completed-installations tile. It then waits until either an adapter is
     * attached or Message is shown, because asserting earlier would see a list still loading.
     */
    private void open(String mobile) throws InterruptedException {
        StandIn.signIn(mobile);
        list = Robolectric.buildActivity(ShowNasbCompleteActivity.class, FormNasbActivityTest.tile(R.id.NasbCompleteRelativeLayout)).setup().get();
        rows = list.findViewById(R.id.ShowNasbRecyclerView);
        StandIn.await(() -> rows.getAdapter() != null || list.findViewById(R.id.Message).getVisibility() == View.VISIBLE);
    }

    private void search(String text) throws InterruptedException {
        ((EditText) list.findViewById(R.id.EditSearch)).setText(text);
        // The adapter in place before the click is kept so the wait can tell a fresh result, which
        // replaces the adapter, from the old one; without it the wait would pass at once on the
        // previous adapter.
        Object before = rows.getAdapter();
        list.findViewById(R.id.search).performClick();
        StandIn.await(() -> rows.getAdapter() != before || list.findViewById(R.id.Message).getVisibility() == View.VISIBLE);
    }

    /**
     * The first installer has two installations, and number 2 with the later date is at position
     * 0, so newer entries come first; the count and address lines are checked as the adapter
     * formats them.
     */
    @Test
    public void theListShowsMyInstallationsNewestFirst() throws Exception {
        open("09120000001");
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals("شماره نصب 2", text(row, R.id.NumberNasbTextView));
        assertEquals("1405/09/01", text(row, R.id.DateTextView));
        assertEquals("هتل آسمان", text(row, R.id.UserNameTextView));
        assertEquals("تعداد نصب 2", text(row, R.id.CountTextView));
        assertEquals("اصفهان - نجف آباد - امام - شریعتی - کوچه 2", text(row, R.id.AddressTextView));
        assertEquals("کاوه صالحی", text(row(rows, 1), R.id.UserNameTextView));
    }

    /**
     * Search text is matched against a serial or a customer mobile: SN-1001 narrows the list to
     * installation 1 and the customer mobile to installation 2, each leaving one row.
     */
    @Test
    public void searchFindsBySerialOrMobile() throws Exception {
        open("09120000001");
        search("SN-1001");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("شماره نصب 1", text(row(rows, 0), R.id.NumberNasbTextView));
        search("09125550002");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("شماره نصب 2", text(row(rows, 0), R.id.NumberNasbTextView));
    }

    @Test
    public void oneInstallationShowsTheCustomerTheSellersAndTheSerials() throws Exception {
        open("09120000001");
        // Row 1 is installation 1. Clicking its LinearLayout starts an activity, and that Intent
        // is used to build GetNasbActivity by hand because Robolectric does not launch it.
        row(rows, 1).findViewById(R.id.LinearLayout).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        GetNasbActivity one = Robolectric.buildActivity(GetNasbActivity.class, intent).setup().get();
        // The detail fills its fields only after loading, so the wait is on NumberNasb becoming
        // non-empty.
        StandIn.await(() -> !text(one, R.id.NumberNasb).isEmpty());
        assertEquals("شماره نصب: 1", text(one, R.id.NumberNasb));
        assertEquals("تاریخ نصب: 1405/08/10", text(one, R.id.DateNasb));
        assertEquals("کاوه صالحی", text(one, R.id.UserNameCustomer));
        assertEquals("09125550001", text(one, R.id.MobileCustomer));
        assertEquals("ثبت نشده", text(one, R.id.PhoneCustomer));
        assertEquals("اصفهان - اصفهان - چهارباغ - عباسی - کوچه 7", text(one, R.id.AddressCustomer));
        // Sellers are rendered as one child view per seller inside SellerLinearLayout; cell reads
        // column 0, the market name, and column 1, the seller's full name, of that child.
        ViewGroup sellers = one.findViewById(R.id.SellerLinearLayout);
        assertEquals(1, sellers.getChildCount());
        assertEquals("فروشگاه نور", cell(sellers.getChildAt(0), 0));
        assertEquals("رضا احمدی", cell(sellers.getChildAt(0), 1));
        assertEquals("SN-1001", cell(one.findViewById(R.id.SerialLinearLayout), 0));
        assertEquals("گوشی سامسونگ A10", cell(one.findViewById(R.id.ProductNameLinearLayout), 0));
    }

    /**
     * Three empty cases share one test: a search with no hits hides the RecyclerView and shows
     * Message, an installer with no installations sees Message at once, and that installer opening
     * another installer's entry gets a toast and an empty number field.
     */
    @Test
    public void noInstallationsNoSearchHitsAndAnotherInstallersOneShowTheMessage() throws Exception {
        open("09120000001");
        search("هیچ");
        assertEquals(View.VISIBLE, list.findViewById(R.id.Message).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());

        open("09120000002");
        assertEquals(View.VISIBLE, list.findViewById(R.id.Message).getVisibility());
        // Id 1 belongs to the first installer, so under the second account the detail must refuse
        // it and leave NumberNasb empty.
        GetNasbActivity one = Robolectric.buildActivity(GetNasbActivity.class, new Intent().putExtra("Id", 1)).setup().get();
        StandIn.await(() -> "نصب مورد نظر یافت نشد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(one, R.id.NumberNasb));
    }
}
