/*
 * Covers buying lottery chance codes with points and viewing draws and winners. lottery opens
 * LotteryActivity with a given point balance, waits for its content and opens the code dialog.
 * counts reads the dialog's quantity, code total and remaining points as one string. Each tap on
 * the dialog's plus button adds one code at 50 points, capped by the points left and a per-user
 * limit. Cancelling the dialog or a failed purchase gives the points back.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static project.taral.ir.Nasb.Activity.Club.CustomerClubTest.awaitToast;
import static project.taral.ir.Nasb.Activity.Club.CustomerClubTest.home;
import static project.taral.ir.Nasb.Activity.Club.CustomerClubTest.open;
import static project.taral.ir.Nasb.StandIn.row;
import static project.taral.ir.Nasb.StandIn.text;

/** The club's lottery: chance codes, draws and winners. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
        StandIn.signIn("09120000001");
    }

    private static LotteryActivity lottery(int points) throws Exception {
        // The Points extra sets the balance the dialog spends from, without going through the club
        // home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("Points", points);
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        // Scrollview becomes visible once the lottery has loaded, so the tap below finds a ready
        // screen.
        StandIn.await(() -> lottery.findViewById(R.id.Scrollview).getVisibility() == View.VISIBLE);
        lottery.findViewById(R.id.GetPrizeCardView).performClick();
        return lottery;
    }

    @Test
    public void chanceCodesAreBoughtWithPoints() throws Exception {
        LotteryActivity lottery = open(home("500"), R.id.LotteryLinearLayout, LotteryActivity.class);
        StandIn.await(() -> lottery.findViewById(R.id.Scrollview).getVisibility() == View.VISIBLE);
        // Reads the title, cost, two dates and the user's code count as one string; the count
        // starts at 1.
        assertEquals("تلویزیون 43 اینچ 50 امتیاز 1399/06/01 1399/05/25 1", text(lottery, R.id.TitleAwardLotteryTextView) + " " + text(lottery, R.id.PointTextView)
                + " " + text(lottery, R.id.DateLotteryTextView) + " " + text(lottery, R.id.GetDateLotteryTextView) + " " + text(lottery, R.id.CountLuckLotteryTextView));
        lottery.findViewById(R.id.GetPrizeCardView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.DialogCustomerQuantityAddImage).performClick();
        dialog.findViewById(R.id.DialogCustomerQuantityAddImage).performClick();
        // Two plus taps from 500 points: quantity 2, codes 1 + 2 = 3, points 500 - 2 × 50 = 400.
        assertEquals("2 3 400", ((EditText) dialog.findViewById(R.id.DialogCustomerQuantityEditText)).getText() + " " + text(dialog.findViewById(R.id.MyCodeTextView), 0)
                + " " + text(dialog.findViewById(R.id.MyPointsTextView), 0));
        dialog.findViewById(R.id.DialogCustomerQuantityAcceptButton).performClick();
        awaitToast("کدهای قرعه کشی با موفقیت برای شما ثبت گردید.");
        // After the purchase the code count reads 3, and the club home must show 400 points.
        assertEquals("3", text(lottery, R.id.CountLuckLotteryTextView));
        home("400");
    }

    @Test
    public void codesShortOfPointsOrPastTheLimitAreRefused() throws Exception {
        // With 30 points, one code at 50 is out of reach, so plus shows the warning instead of
        // adding.
        lottery(30);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.DialogCustomerQuantityAddImage).performClick();
        assertEquals("امتیاز شما برای دریافت کد شانس کافی نمی باشد.", text(dialog.findViewById(R.id.WarningTextView), 0));
        LotteryActivity lottery = lottery(500);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.DialogCustomerQuantityEditText)).setText("5");
        dialog.findViewById(R.id.DialogCustomerQuantityAcceptButton).performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The dialog closes with no toast and the count stays at 1, so no codes were bought.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(lottery, R.id.CountLuckLotteryTextView));
    }

    /** The code dialog's quantity, codes and points. */
    private static String counts(Dialog dialog) {
        // The quantity comes first, so an empty quantity gives a string that starts with a space.
        return ((EditText) dialog.findViewById(R.id.DialogCustomerQuantityEditText)).getText() + " " + text(dialog.findViewById(R.id.MyCodeTextView), 0)
                + " " + text(dialog.findViewById(R.id.MyPointsTextView), 0);
    }

    @Test
    public void plusStopsAtTheLimitCountingTheCodesHeld() throws Exception {
        LotteryActivity lottery = lottery(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Six taps, but with one code held the limit of 5 allows only four more.
        for (int i = 0; i < 6; i++) {
            dialog.findViewById(R.id.DialogCustomerQuantityAddImage).performClick();
        }
        // One code held, a limit of 5: four more, at 50 points each.
        assertEquals("4 5 300", counts(dialog));
        dialog.findViewById(R.id.DialogCustomerQuantityAcceptButton).performClick();
        awaitToast("کدهای قرعه کشی با موفقیت برای شما ثبت گردید.");
        assertEquals("5", text(lottery, R.id.CountLuckLotteryTextView));
    }

    @Test
    public void pointsComeBackWhenTheDialogIsCancelledOrThePurchaseFails() throws Exception {
        LotteryActivity lottery = lottery(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.DialogCustomerQuantityAddImage).performClick();
        dialog.findViewById(R.id.DialogCustomerQuantityAddImage).performClick();
        // Cancelling after two taps must give back the 100 points spent in the dialog.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        lottery.findViewById(R.id.GetPrizeCardView).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The reopened dialog shows an empty quantity, 1 code and 500 points.
        assertEquals(" 1 500", counts(dialog));
        dialog.findViewById(R.id.DialogCustomerQuantityAddImage).performClick();
        // A stale token makes the purchase fail; once the dialog closes, reopening it must again
        // show 1 code and 500 points.
        Utilities.setToken("stale");
        dialog.findViewById(R.id.DialogCustomerQuantityAcceptButton).performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        lottery.findViewById(R.id.GetPrizeCardView).performClick();
        assertEquals(" 1 500", counts(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void drawsShowTheirWinnersOrThatTheyAreNotDrawn() throws Exception {
        WinnerClubActivity winners = open(home("500"), R.id.WinnerLinearLayout, WinnerClubActivity.class);
        ListView list = winners.findViewById(R.id.LotteryDateListView);
        StandIn.await(() -> list.getAdapter() != null);
        // The list carries a header, so rows are read from the wrapped adapter by index.
        android.widget.ListAdapter draws = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View drawn = draws.getView(0, null, list);
        assertEquals("یخچال ساید بای ساید 1399/01/15", text(drawn, R.id.TitleLotteryDateTextView) + " " + text(drawn, R.id.DateLotteryDateTextView));
        // A drawn lottery opens a dialog listing its single winner code.
        drawn.findViewById(R.id.HorizontalMTCardView).performClick();
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.WinnerRecyclerView);
        assertEquals(1, names.getAdapter().getItemCount());
        assertEquals("731204", text(row(names, 0), R.id.CodeWinner));
        // Row 1 is not drawn yet, so tapping it gives the not-drawn toast instead of a dialog.
        draws.getView(1, null, list).findViewById(R.id.HorizontalMTCardView).performClick();
        assertEquals("قرعه کشی انجام نشده است.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void winnersOfOneDrawShowTheirDetails() throws Exception {
        // The LotteryId extra selects draw 1, whose winner rows show name, phone, award and
        // address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListWinnerLotteryActivity.class).putExtra("LotteryId", 1);
        ListWinnerLotteryActivity winners = Robolectric.buildActivity(ListWinnerLotteryActivity.class, intent).setup().get();
        ListView list = winners.findViewById(R.id.WinnerListView);
        StandIn.await(() -> list.getAdapter() != null);
        // This list also has a header, so the first winner is read from the wrapped adapter.
        View winner = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("مریم کریمی 09120000002", text(winner, R.id.NameListWinnerTextView) + " " + text(winner, R.id.PhoneListWinnerTextView));
        assertEquals("شما برنده یک یخچال ساید بای ساید شده اید.", text(winner, R.id.AwardListWinnerTextView));
        assertEquals("آدرس : تهران، خیابان آزادی، پلاک 12", text(winner, R.id.AddressListWinnerTextView));
    }
}
