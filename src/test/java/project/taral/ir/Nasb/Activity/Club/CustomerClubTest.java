package project.taral.ir.Nasb.Activity.Club;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerClubTest {

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
        StandIn.signIn("09120000001");
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsPointsWalletAndTheLotteryTile() throws Exception {
        CustomerClubActivity home = Robolectric.buildActivity(CustomerClubActivity.class).setup().get();
        StandIn.await(() -> text(home, R.id.ScoreTextView).equals("500"));
        assertEquals("20000", text(home, R.id.WalletTextView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.LotteryLinearLayout).getVisibility());
        home.findViewById(R.id.GiftLinearLayout).performClick();
        Intent gift = shadowOf(home).getNextStartedActivity();
        assertEquals(500, gift.getIntExtra("Point", 0));
        assertEquals(20000, gift.getIntExtra("Wallet", 0));
    }
}
