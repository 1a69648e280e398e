/*
 * Checks the main page of a signed-in user: its menu tiles, the exit button, the poll dialog, the
 * advert slider and the update toast driven by the store's update-check service. setUp signs in
 * 09120000001 and records the URL of every request that the app's request queue finishes, so
 * awaitPolls can wait until a given number of poll requests have been answered. Some tests swap in
 * a local server, an advert URL or a bound service before open() builds the activity, because the
 * page sends its requests and binds while it is being set up.
 */
package project.taral.ir.Nasb.Activity.MainPage;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.farsitel.bazaar.UpdateCheckService;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import project.taral.ir.Nasb.Activity.Article.TutorialActivity;
import project.taral.ir.Nasb.Activity.Club.CustomerClubActivity;
import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.Activity.Nasb.FormNasbActivity;
import project.taral.ir.Nasb.Activity.Nasb.ShowNasbCompleteActivity;
import project.taral.ir.Nasb.Activity.Notification.NotificationActivity;
import project.taral.ir.Nasb.Activity.Seller.AddSellerActivity;
import project.taral.ir.Nasb.Activity.Seller.ShowSellersActivity;
import project.taral.ir.Nasb.Activity.User.ProfileActivity;
import project.taral.ir.Nasb.BuildConfig;
import project.taral.ir.Nasb.CustomLayout.ImageSliderCustomLayout;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.ImageItemSliderViewModel;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.ImageSliderViewModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.AppController;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.taral.ir.Nasb.StandIn.text;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {
    private Backend backend;
    /**
     * URLs in the order their requests finished; every test gets a new list, so counts start from
     * zero in each test.
     */
    private final List<String> answered = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = StandIn.fresh();
        StandIn.signIn("09120000001");
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> answered.add(request.getUrl()));
    }

    private MainPageActivity open() {
        // setup() carries the activity through create, start and resume, so the page's requests
        // begin here.
        return Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    private void awaitPolls(int count) throws InterruptedException {
        // A refused request is still counted as finished, which failedPollLoadShowsTryAgain relies
        // on.
        StandIn.await(() -> answered.stream().filter(url -> url.endsWith("Poll/bymarket/0")).count() == count);
    }

    @Test
    public void menuShowsTheUserAndEachTileOpensItsScreen() {
        MainPageActivity page = open();
        assertEquals("علی رضایی  1", text(page, R.id.UserName));
        assertEquals("کد معرف R1001", text(page, R.id.Code));
        assertTrue(text(page, R.id.Version).endsWith(BuildConfig.VERSION_NAME));
        // tiles and screens are paired by index, so clicking tiles[i] must start screens[i];
        // getNextStartedActivity takes each started intent off the list, so every check sees only
        // its own click.
        int[] tiles = {R.id.NasbRelativeLayout, R.id.NasbCompleteRelativeLayout, R.id.ProfileRelativeLayout, R.id.AddSellerRelativeLayout,
                R.id.ShowAllSellerRelativeLayout, R.id.ClubRelativeLayout, R.id.NotificationRelativeLayout, R.id.ArticleRelativeLayout};
        Class<?>[] screens = {FormNasbActivity.class, ShowNasbCompleteActivity.class, ProfileActivity.class, AddSellerActivity.class,
                ShowSellersActivity.class, CustomerClubActivity.class, NotificationActivity.class, TutorialActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            page.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void exitClearsTheSessionAndReturnsToLogin() {
        // Seeds a token and a UserId so that exit has something to clear.
        RuntimeEnvironment.getApplication().getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).edit()
                .putString("Token", Utilities.getToken()).putInt("UserId", 1).commit();
        MainPageActivity page = open();
        page.findViewById(R.id.ExitApp).performClick();
        // Exit must empty the whole preferences file, not only the keys seeded above.
        assertTrue(page.getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("", Utilities.getToken());
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pollIsAnsweredOnceAndThenNoLongerOffered() throws Exception {
        open();
        awaitPolls(1);
        Dialog poll = ShadowDialog.getLatestDialog();
        assertEquals("نظرسنجی نصب", text(poll.findViewById(R.id.DialogPollTitle), 0));
        RadioGroup options = poll.findViewById(R.id.DialogPollRadioGroup);
        // Child 1 of the radio group is the option that gets picked below.
        assertEquals("تا حدی", text(options.getChildAt(1), 0));
        options.getChildAt(1).performClick();
        poll.findViewById(R.id.DialogPollAcceptButton).performClick();
        StandIn.await(() -> !poll.isShowing());
        // The seeded second poll was answered before; with the first one answered now nothing is left.
        open();
        // The count is 2 because answered spans both opens within the test.
        awaitPolls(2);
        // The latest dialog is still the first poll, so the second open showed no poll at all.
        assertSame(poll, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedPollLoadShowsTryAgain() throws Exception {
        // The backend refuses the "stale" token, so the poll fails; the page shows TryAgain and no
        // dialog.
        Utilities.setToken("stale");
        MainPageActivity page = open();
        awaitPolls(1);
        assertEquals(page.getString(R.string.TryAgain), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private ViewFlipper slider(MainPageActivity page) throws InterruptedException {
        ViewGroup slider = page.findViewById(R.id.MetroMenuCustomLayoutHomePage);
        StandIn.await(() -> slider.getChildCount() > 0);
        // The flipper sits three levels down, each time as the first child, so this chain of casts
        // depends on the slider's nesting.
        return (ViewFlipper) ((ViewGroup) ((ViewGroup) slider.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    private static void touch(View view, int action, float x) {
        // One touch event at the given x, with y fixed at 10 and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    @Test
    public void advertsOfTheMainPageFlipByThemselvesAndBySwipe() throws Exception {
        ViewFlipper flipper = slider(open());
        // Advert 1 (two pictures) and advert 3 (every page) fit the main page, advert 2 does not.
        assertEquals(3, flipper.getChildCount());
        // Robolectric keeps the window hidden from its views (showing it would draw every frame):
        // the slider is told it is shown, as a device's window manager would.
        flipper.dispatchWindowVisibilityChanged(View.VISIBLE);
        // Three seconds of main-looper time bring one automatic flip, from slide 0 to slide 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, flipper.getDisplayedChild());
        // A move 100 pixels to the right after the down event takes the flipper back one slide,
        // from 1 to 0, with no up event needed.
        touch(flipper, MotionEvent.ACTION_DOWN, 100);
        touch(flipper, MotionEvent.ACTION_MOVE, 200);
        assertEquals(0, flipper.getDisplayedChild());
        // The bullets run right to left: the last one stands for the first slide.
        ViewGroup bullets = (ViewGroup) ((ViewGroup) flipper.getParent()).getChildAt(1);
        // While slide 0 shows, bullet 2 is red and bullet 0, which stands for the last slide, is
        // white.
        assertEquals(Color.RED, ((ShapeDrawable) bullets.getChildAt(2).getBackground()).getPaint().getColor());
        assertEquals(Color.WHITE, ((ShapeDrawable) bullets.getChildAt(0).getBackground()).getPaint().getColor());
        // The colour expected at pixel (32, 16) of each slide's picture, in slide order.
        int[] colours = {Color.rgb(220, 30, 30), Color.rgb(30, 160, 30), Color.rgb(30, 60, 220)};
        for (int i = 0; i < 3; i++) {
            ImageView picture = (ImageView) ((ViewGroup) flipper.getChildAt(i)).getChildAt(0);
            // Picasso hands its loaded pictures over in batches after a short delay of the clock.
            StandIn.await(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return picture.getDrawable() != null;
            });
            assertEquals(colours[i], ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(32, 16));
        }
    }

    @Test
    public void advertsAnsweredWithAnEmptyBodyHideTheSlider() throws Exception {
        // StandIn.answering("") gives a local HttpServer that answers with an empty body.
        HttpServer empty = StandIn.answering("");
        String advertise = ServiceURL.Advertise;
        ServiceURL.Advertise = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
        try {
            View frame = open().findViewById(R.id.FlippersFrameLayout);
            StandIn.await(() -> frame.getVisibility() == View.GONE);
        } finally {
            // ServiceURL.Advertise is a static field, so it is restored in finally; otherwise
            // later tests would keep using the stopped server.
            ServiceURL.Advertise = advertise;
            empty.stop(0);
        }
    }

    private static ImageSliderViewModel slides(int count) {
        // White and red are passed as the bullet colours, the same pair the constructor below
        // gets.
        ImageSliderViewModel model = new ImageSliderViewModel(Color.WHITE, Color.RED);
        for (int i = 0; i < count; i++) {
            model.AddImageItemSlider(new ImageItemSliderViewModel("", "slide " + i, "", Color.WHITE, Color.WHITE));
        }
        return model;
    }

    @Test
    public void aSliderGivenItsModelsAgainHasOneBulletPerSlide() {
        ImageSliderViewModel three = slides(3), two = slides(2);
        // Built with three slides; the flipper and the bullets are the layout's first two children
        // and stay the same objects across later calls.
        ImageSliderCustomLayout slider = new ImageSliderCustomLayout(open(), 100, 100, 300, 100, three, Color.WHITE, Color.RED);
        ViewFlipper flipper = (ViewFlipper) slider.getChildAt(0);
        ViewGroup bullets = (ViewGroup) slider.getChildAt(1);
        // A different model replaces the slides, three becoming two, and the bullets follow.
        slider.setImageSliderViewModelList(two);
        assertEquals(2, flipper.getChildCount());
        assertEquals(2, bullets.getChildCount());
        // The same model again, e.g. after its items changed, keeps its slides.
        two.AddImageItemSlider(new ImageItemSliderViewModel("", "slide 2", "", Color.WHITE, Color.WHITE));
        slider.setImageSliderViewModelList(two);
        assertEquals(3, flipper.getChildCount());
        assertEquals(3, bullets.getChildCount());
    }

    @Test
    public void noAdvertForTheMainPageHidesTheSlider() throws Exception {
        // Puts under Advertisements a list that holds only advert 2, whose Position the earlier
        // test treats as not fitting the main page, so the frame hides.
        backend.data.add("Advertisements", JsonParser.parseString("[{\"Id\": 2, \"Position\": 2, \"Picture1\": \"~/Files/ad2.png\"}]"));
        MainPageActivity page = open();
        View frame = page.findViewById(R.id.FlippersFrameLayout);
        StandIn.await(() -> frame.getVisibility() == View.GONE);
    }

    private void storeLists(Intent versionCodes) {
        // Binds the store's package and UpdateCheckService class name to a service whose onBind
        // received the given intent; the tests put package names as keys and version codes as long
        // values in its extras.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.farsitel.bazaar", UpdateCheckService.class.getName()),
                Robolectric.setupService(UpdateCheckService.class).onBind(versionCodes));
    }

    @Test
    public void storeWithANewerVersionOfTheAppShowsTheUpdateToast() {
        // A version code one above the installed one, as a long, leads to the update toast.
        storeLists(new Intent().putExtra("project.taral.ir.Nasb", BuildConfig.VERSION_CODE + 1L));
        open();
        assertEquals("برنامه خود را بروز رسانی کنید.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeWithTheInstalledVersionShowsNoToast() {
        // An equal version code shows no toast at all.
        storeLists(new Intent().putExtra("project.taral.ir.Nasb", (long) BuildConfig.VERSION_CODE));
        open();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void storeThatDoesNotListTheAppShowsNoToast() {
        // A listing that holds only another package shows no toast.
        storeLists(new Intent().putExtra("com.example.other", 2L));
        open();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
