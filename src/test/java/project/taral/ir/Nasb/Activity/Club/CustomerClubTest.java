/*
 * Covers the customer club screens, each opened the way the app opens them. The club home is
 * reached from the main page tile; the award, report, scoring, winner and rule screens are reached
 * from its tiles. home waits until the score shown matches the expected value, which also checks
 * the points left after an earlier action. open taps a tile, checks which activity was started and
 * builds it from that intent. Tests read the shown text and toasts, and several change the session
 * token to force a failed load.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.Adapter.Club.PrizeAllRecyclerViewAdapter;
import project.taral.ir.Nasb.Adapter.Club.ReportsClubAdapter;
import project.taral.ir.Nasb.Fragment.Club.ReportAwardFragment;
import project.taral.ir.Nasb.Fragment.Club.ReportScoreFragment;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;
import project.taral.ir.Nasb.ViewModel.PrizeViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.taral.ir.Nasb.StandIn.row;
import static project.taral.ir.Nasb.StandIn.text;

/** The customer club: home, invite, awards and claims, reports, scoring and rules. */
@RunWith(RobolectricTestRunner.class)
public class CustomerClubTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.fresh();
        StandIn.signIn("09120000001");
    }

    /** The club home, loaded, as the main page's club tile opens it. */
    static CustomerClubActivity home(String score) throws Exception {
        // Goes through the main page, so the club home gets the same intent extras as in the app.
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        page.findViewById(R.id.ClubRelativeLayout).performClick();
        CustomerClubActivity home = Robolectric.buildActivity(CustomerClubActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The wait ends only on the exact score text, so a caller expecting 50 after a claim waits
        // until the points have dropped to that.
        StandIn.await(() -> text(home, R.id.ScoreTextView).equals(score));
        return home;
    }

    static <T extends Activity> T open(Activity from, int tile, Class<T> screen) {
        from.findViewById(tile).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Asserts the started activity's class before building it, so a tile wired to the wrong
        // screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void awaitToast(String text) throws Exception {
        // Compares against the latest toast only, so an earlier toast with the same text would
        // also end the wait.
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeShowsPointsWalletAndTheLotteryTile() throws Exception {
        CustomerClubActivity home = home("500");
        assertEquals("20000", text(home, R.id.WalletTextView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.LotteryLinearLayout).getVisibility());
        home.findViewById(R.id.GiftLinearLayout).performClick();
        Intent gift = shadowOf(home).getNextStartedActivity();
        // The gift tile passes the loaded 500 points and 20000 wallet to the awards screen as int
        // extras.
        assertEquals(500, gift.getIntExtra("Point", 0));
        assertEquals(20000, gift.getIntExtra("Wallet", 0));
    }

    @Test
    public void inviteSharesTheReagentCode() throws Exception {
        CustomerClubActivity home = home("500");
        home.findViewById(R.id.FriendLinearLayout).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must hold the app name and the user's reagent code R1001, and end with
        // the app's url string.
        assertTrue(message.contains(home.getString(R.string.app_name)) && message.contains("R1001") && message.endsWith(home.getString(R.string.url)));
    }

    @Test
    public void awardsOfTheGroupShowTheShareHeldAndFilterByCategory() throws Exception {
        AwardAllClubActivity awards = open(home("500"), R.id.GiftLinearLayout, AwardAllClubActivity.class);
        RecyclerView list = awards.findViewById(R.id.PrizeAllRecyclerView);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Row 2 shows a whole-number share followed by the percent string.
        assertEquals("62 " + awards.getString(R.string.percent), text(row(list, 2), R.id.PercentTextView));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ActiveCardView).getVisibility());
        // The claim card is visible on row 0 and gone on row 2.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ActiveCardView).getVisibility());
        // The property is set only around this selection and cleared after it, so other tests keep
        // Robolectric's default spinner behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) awards.findViewById(R.id.CategoryAwardSpinner)).setSelection(2);
        // Selecting category 2 narrows the four awards to two.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aRecycledPrizeRowWithoutDescriptionShowsNone() throws Exception {
        // Builds the awards screen directly with 500 points, so the adapter can be tested without
        // the club home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardAllClubActivity.class).putExtra("Point", 500);
        AwardAllClubActivity awards = Robolectric.buildActivity(AwardAllClubActivity.class, intent).setup().get();
        PrizeViewModel described = new PrizeViewModel(), bare = new PrizeViewModel();
        described.setTitle("کد تخفیف");
        described.setDescription("ده درصد تخفیف");
        bare.setTitle("هدیه");
        PrizeAllRecyclerViewAdapter adapter = new PrizeAllRecyclerViewAdapter(awards, Arrays.asList(described, bare), 500);
        // One holder is created and then bound twice, as a RecyclerView does when it reuses a row.
        PrizeAllRecyclerViewAdapter.ViewHolder row = adapter.onCreateViewHolder(awards.findViewById(R.id.PrizeAllRecyclerView), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the bare prize after the described one must clear the old description to an
        // empty string.
        adapter.onBindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.DescriptionPrizeTextView));
    }

    @Test
    public void retryAfterAFailedLoadFetchesTheScreenAgain() throws Exception {
        CustomerClubActivity home = home("500");
        // A stale token makes the first load of each screen fail and show its retry layout.
        Utilities.setToken("stale");
        Activity[] screens = {open(home, R.id.WinnerLinearLayout, WinnerClubActivity.class), open(home, R.id.RuleLinearLayout, RuleClubActivity.class),
                open(home, R.id.GiftLinearLayout, AwardAllClubActivity.class)};
        for (Activity screen : screens) {
            StandIn.await(() -> screen.findViewById(R.id.ShowWifiLayout).getVisibility() == View.VISIBLE);
        }
        // Signing in again before the retry taps means each ShowWifiFab tap fetches with a working
        // token.
        StandIn.signIn("09120000001");
        for (Activity screen : screens) {
            screen.findViewById(R.id.ShowWifiFab).performClick();
        }
        // After the retry, each screen shows its own loaded content: the draw list, the rule title
        // and the four awards.
        StandIn.await(() -> ((ListView) screens[0].findViewById(R.id.LotteryDateListView)).getAdapter() != null);
        StandIn.await(() -> text(screens[1], R.id.TitleRuleClubTextView).equals("قوانین باشگاه مشتریان"));
        RecyclerView awards = screens[2].findViewById(R.id.PrizeAllRecyclerView);
        StandIn.await(() -> awards.getAdapter() != null && awards.getAdapter().getItemCount() == 4);
    }

    /** Claims the award at position; gives the dialog's accept button a tap if the app opens it. */
    private static void claim(RecyclerView list, int position) {
        // Remembers the latest dialog, so a newly opened one can be told apart from any earlier
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, position).findViewById(R.id.ActiveCardView).performClick();
        // The accept button is tapped only when a new dialog appeared; a claim refused before any
        // dialog leaves nothing to accept.
        if (ShadowDialog.getLatestDialog() != before) {
            ShadowDialog.getLatestDialog().findViewById(R.id.AcceptOrder).performClick();
        }
    }

    @Test
    public void claimSpendsPointsAndWalletOnceAndRefusesWhatIsShort() throws Exception {
        AwardAllClubActivity awards = open(home("500"), R.id.GiftLinearLayout, AwardAllClubActivity.class);
        RecyclerView list = awards.findViewById(R.id.PrizeAllRecyclerView);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Claim 1 succeeds. Claim 0 then gets the try-again toast. Claim 3 is refused at once for
        // a short wallet, so its toast is checked without waiting.
        claim(list, 1);
        awaitToast("عملیات با موفقیت انجام شد.");
        claim(list, 0);
        awaitToast("مجدد تلاش کنید");
        claim(list, 3);
        assertEquals("موجودی کیف پول شما کافی نمی باشد.", ShadowToast.getTextOfLatestToast());
        // Only the first claim spent: points fell from 500 to 50 and the wallet from 20000 to
        // 5000.
        assertEquals("5000", text(home("50"), R.id.WalletTextView));
    }

    @Test
    public void reportsShowTheClaimsAndTheHistoryOfPoints() throws Exception {
        ReportsClubActivity reports = open(home("500"), R.id.ReportsLinearLayout, ReportsClubActivity.class);
        RecyclerView claims = reports.findViewById(R.id.ReportAwardRecyclerView);
        StandIn.await(() -> claims.getAdapter() != null);
        View claim = row(claims, 0);
        // Row 0 of the claims tab joins the award name, claim date and point cost.
        assertEquals("کارت هدیه 1399/03/01 100", text(claim, R.id.AwardNameTextView) + " " + text(claim, R.id.DateAwardTextView) + " " + text(claim, R.id.AwardPointTextView));
        ((TabLayout) reports.findViewById(R.id.TabLayout)).getTabAt(0).select();
        // On the points tab, the total of 650 minus the 150 used gives the remaining 500.
        StandIn.await(() -> text(reports, R.id.TotalScoreTextView).equals("650"));
        assertEquals("150", text(reports, R.id.UsedScoreTextView));
        assertEquals("500", text(reports, R.id.RemainingScoreTextView));
        View lottery = row(reports.findViewById(R.id.ReportScoreRecyclerView), 3);
        // Row 3 is the lottery code purchase, shown with its 50 points after a minus sign.
        assertEquals("بابت گرفتن کد قرعه کشی - 50", text(lottery, R.id.UserActionTextView) + text(lottery, R.id.UserPointTextView));
    }

    @Test
    public void reportTabsRestoredAfterRecreationAreTheOnesThePagerHands() throws Exception {
        // recreate destroys and rebuilds the activity, so the fragment manager restores the tab
        // fragments before the pager asks for them.
        ActivityController<ReportsClubActivity> reports = Robolectric.buildActivity(ReportsClubActivity.class).setup().recreate();
        ShadowLooper.idleMainLooper();
        ReportsClubAdapter pager = (ReportsClubAdapter) ((ViewPager) reports.get().findViewById(R.id.pager)).getAdapter();
        List<Fragment> shown = reports.get().getSupportFragmentManager().getFragments();
        // The pager must hand out the restored fragments themselves, not new copies that are never
        // attached or shown.
        assertTrue(pager.getFragmentByIndex(0) instanceof ReportScoreFragment && shown.contains(pager.getFragmentByIndex(0)));
        assertTrue(pager.getLoadDataByIndex(1) instanceof ReportAwardFragment && shown.contains(pager.getLoadDataByIndex(1)));
    }

    @Test
    public void scoringCreditsTheInstallationsOnce() throws Exception {
        ScoringActivity scoring = open(home("500"), R.id.ScoringRelativeLayout, ScoringActivity.class);
        RecyclerView list = scoring.findViewById(R.id.ScoringRecyclerView);
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second installation row is shown as worth 20 points.
        assertEquals("20", text(row(list, 1), R.id.UserPointTextView));
        scoring.findViewById(R.id.ScoringCardView).performClick();
        // The tap credits 30 points and closes the screen, so the club home then shows 530.
        awaitToast("30 امتیاز به امتیازات شما افزوده شد.");
        assertTrue(scoring.isFinishing());
        ScoringActivity again = open(home("530"), R.id.ScoringRelativeLayout, ScoringActivity.class);
        // With nothing left to credit, the Message shows and the scoring card is disabled, so the
        // credit happens only once.
        StandIn.await(() -> again.findViewById(R.id.Message).getVisibility() == View.VISIBLE);
        assertFalse(again.findViewById(R.id.ScoringCardView).isEnabled());
    }

    @Test
    public void rulesShowTheArticleAndItsParts() throws Exception {
        RuleClubActivity rules = open(home("500"), R.id.RuleLinearLayout, RuleClubActivity.class);
        StandIn.await(() -> text(rules, R.id.TitleRuleClubTextView).equals("قوانین باشگاه مشتریان"));
        assertEquals(View.VISIBLE, rules.findViewById(R.id.BannerRuleClubImageView).getVisibility());
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.RuleClubWebView)).getLastLoadDataWithBaseURL().data.contains("جایزه ببرید"));
        // The content layout holds four child views built for the rule's parts.
        assertEquals(4, ((LinearLayout) rules.findViewById(R.id.ContentLinearLayout)).getChildCount());
    }
}
