/*
 * Drives the article screens through the app's real activities and adapters: the main page's
 * tutorials tile, the top-level list, a category's children, an article's details, and what a tap
 * on an item's picture opens. Each test signs in first. loaded waits until a grid has an adapter
 * or the Message view shows, and description renders one row to read its text. Failures are
 * checked by their toasts, which pile up within a test, so later checks wait on the running toast
 * count.
 */
package project.taral.ir.Nasb.Activity.Article;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.Adapter.ArticleGridViewAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;
import project.taral.ir.Nasb.ViewModel.ArticleViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
        // Every test starts signed in; the last test swaps the token to see how a refused token is
        // reported.
        StandIn.signIn("09120000001");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume with the given intent before
        // the test reads its views.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent list(int parentId) {
        // ArticleListActivity reads the parent category from the ParentId extra.
        return new Intent().putExtra("ParentId", parentId);
    }

    /** The grid once the stand-in answered (null when the screen shows its Message instead). */
    private static GridView loaded(Activity screen) throws InterruptedException {
        GridView grid = screen.findViewById(R.id.ArticleGridView);
        View message = screen.findViewById(R.id.Message);
        // Either outcome ends the wait: a list arrived, or the screen shows its message that there
        // is nothing to list.
        StandIn.await(() -> grid.getAdapter() != null || message.getVisibility() == View.VISIBLE);
        return grid.getAdapter() == null ? null : grid;
    }

    private static String description(GridView grid, int position) {
        // Inflates a fresh row with no recycled view, so the text comes from binding this position
        // alone.
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.ArticleDescriptionTextView)).getText().toString();
    }

    @Test
    public void theTutorialsTileShowsTheTopArticlesAndATapOpensTheChildren() throws Exception {
        MainPageActivity page = open(MainPageActivity.class, new Intent());
        page.findViewById(R.id.ArticleRelativeLayout).performClick();
        // Reuses the intent the tile started, so TutorialActivity opens with whatever extras the
        // app passes.
        TutorialActivity tutorials = open(TutorialActivity.class, shadowOf(page).getNextStartedActivity());
        GridView grid = loaded(tutorials);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("راهنمای نصب گوشی", description(grid, 1));
        // Tapping item 1 of the top level must open its children, passed on as ParentId 2.
        grid.performItemClick(null, 1, 0);
        Intent next = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("ParentId", 0));
    }

    @Test
    public void aCategoryListsItsChildrenAndATapOpensTheArticle() throws Exception {
        ArticleListActivity list = open(ArticleListActivity.class, list(1));
        GridView grid = loaded(list);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 under parent 1 carries article Id 4, which the tap passes to the details
        // screen.
        assertEquals(4, next.getIntExtra("Id", 0));
    }

    @Test
    public void anArticleShowsItsTitleBannerAndText() throws Exception {
        ArticleDetailsActivity details = open(ArticleDetailsActivity.class, new Intent().putExtra("Id", 3));
        TextView title = details.findViewById(R.id.TitleArticle);
        StandIn.await(() -> title.length() > 0);
        assertEquals("اتصال پنل به برق", title.getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.BannerArticle).getVisibility());
        WebView text = details.findViewById(R.id.ArticleDetails);
        // The body is loaded as HTML into the WebView, so the markup stays in the loaded data.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("<p>ابتدا <b>فیوز</b> را قطع کنید.</p>"));
    }

    @Test
    public void tappingAPictureOpensItsAttachment() throws Exception {
        TutorialActivity tutorials = open(TutorialActivity.class, new Intent());
        GridView grid = loaded(tutorials);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ArticleImageView).performClick();
        Intent sound = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(AudioProductActivity.class.getName(), sound.getComponent().getClassName());
        AudioProductActivity player = open(AudioProductActivity.class, sound);
        String played = shadowOf((VideoView) player.findViewById(R.id.myVideo)).getVideoURIString();
        // The attachment path from the server is joined to ServiceURL.Root before it is played.
        assertEquals(ServiceURL.Root + "Files/panel-guide.mp3", played);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ArticleImageView).performClick();
        Intent view = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The second item's attachment opens through ACTION_VIEW on the same kind of joined
        // address, instead of the player.
        assertEquals(ServiceURL.Root + "Files/handset-manual.pdf", view.getDataString());
    }

    private static ArticleViewModel article(int type, String file, String picture) {
        ArticleViewModel article = new ArticleViewModel();
        article.setTitle("راهنما");
        article.setDescription("");
        article.setAttachFileType(type);
        article.setAttachFile(file);
        article.setSmallPicture(picture);
        return article;
    }

    @Test
    public void tappingAPictureWithoutAFileOrWithALinkNoAppOpensKeepsTheScreen() throws Exception {
        TutorialActivity tutorials = open(TutorialActivity.class, new Intent());
        GridView grid = loaded(tutorials);
        // With checkActivities on, Robolectric makes startActivity throw when no activity matches
        // the intent, as on a device with no app for the link.
        shadowOf(tutorials.getApplication()).checkActivities(true);
        ArticleGridViewAdapter adapter = new ArticleGridViewAdapter(tutorials, R.layout.item_grid_article,
                Arrays.asList(article(0, null, ""), article(4, "https://video.example/install", "")), 100);
        adapter.getView(0, null, grid).findViewById(R.id.ArticleImageView).performClick();
        adapter.getView(1, null, grid).findViewById(R.id.ArticleImageView).performClick();
        // Both taps end with the TryAgain toast and no started activity.
        assertEquals(tutorials.getString(R.string.TryAgain), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tutorials).getNextStartedActivity());
    }

    @Test
    public void aRowReboundToAnArticleWithoutPictureKeepsTheLogo() throws Exception {
        TutorialActivity tutorials = open(TutorialActivity.class, new Intent());
        GridView grid = loaded(tutorials);
        ArticleGridViewAdapter adapter = new ArticleGridViewAdapter(tutorials, R.layout.item_grid_article,
                Arrays.asList(article(0, "", "~/Files/panel.png"), article(0, "", "")), 100);
        View row = adapter.getView(0, null, grid);
        // The row gets an exact 200 by 400 size, so the picture loader has a target size to load
        // into.
        row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 200, 400);
        // The same row is rebound to an article with an empty picture; the earlier picture's load
        // must not replace what this binding shows.
        adapter.getView(1, row, grid);
        ImageView picture = row.findViewById(R.id.ArticleImageView);
        // Picasso hands its pictures over after a short delay of the clock: give it two seconds.
        long end = System.currentTimeMillis() + 2000;
        // Runs the main looper in 100 ms steps for two seconds of wall time, so delayed deliveries
        // land before the check.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(picture.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void aLeafShowsTheMessageAnUnknownArticleTryAgainAndAnUnknownTokenItsToast() throws Exception {
        ArticleListActivity leaf = open(ArticleListActivity.class, list(3));
        // Parent 3 has no children, so loaded returns null and the content frame is hidden.
        assertEquals(null, loaded(leaf));
        assertEquals(View.GONE, leaf.findViewById(R.id.product_content_frame).getVisibility());

        open(ArticleDetailsActivity.class, new Intent().putExtra("Id", 99));
        // Article 99 is unknown; toasts add up within the test, so this is the first.
        StandIn.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(leaf.getString(R.string.TryAgain), ShadowToast.getTextOfLatestToast());

        // An unknown token makes the next load fail with the wrong-username-or-password toast, the
        // second toast of the test.
        Utilities.setToken("unknown");
        TutorialActivity tutorials = open(TutorialActivity.class, new Intent());
        StandIn.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(leaf.getString(R.string.WrongUsernamePassword), ShadowToast.getTextOfLatestToast());
    }
}
