/*
 * Robolectric tests cover adding, listing and editing a signed-in installer's sellers.
 * AddSellerActivity validates and submits, ShowSellersActivity lists the results in a
 * RecyclerView, and EditSellerActivity is started for result from a row and hands its result back
 * so the row updates. Address entry goes through a dialog whose county and city spinners fill
 * asynchronously, driven by helpers shared with FormNasbActivityTest. Each test starts from
 * StandIn.fresh with the first installer signed in, and tearDown clears the spinner property one
 * test sets.
 */
package project.taral.ir.Nasb.Activity.Seller;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.taral.ir.Nasb.Activity.Nasb.FormNasbActivityTest.address;
import static project.taral.ir.Nasb.Activity.Nasb.FormNasbActivityTest.message;
import static project.taral.ir.Nasb.Activity.Nasb.FormNasbActivityTest.otherCounty;
import static project.taral.ir.Nasb.Activity.Nasb.FormNasbActivityTest.tile;
import static project.taral.ir.Nasb.StandIn.row;
import static project.taral.ir.Nasb.StandIn.text;

@RunWith(RobolectricTestRunner.class)
public class SellerTest {
    /**
     * Order in which fill writes values: name, family, mobile, phone, market name. Passing fewer
     * values leaves the later fields untouched.
     */
    private static final int[] FIELDS = {R.id.SellerNameEditText, R.id.SellerFamilyEditText, R.id.SellerMobileEditText,
            R.id.SellerPhoneEditText, R.id.SellerMarketNameEditText};

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
        StandIn.signIn("09120000001");
    }

    @After
    public void tearDown() {
        // Cleared after every test so the real spinner selection mode switched on in the edit test
        // does not carry over into the others.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void fill(Activity activity, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    private RecyclerView sellers(ShowSellersActivity list) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.ShowSellerRecyclerView);
        // The list loads asynchronously, so rows can be read only once an adapter is attached.
        StandIn.await(() -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void anAddedSellerIsStoredAndListed() throws Exception {
        AddSellerActivity add = Robolectric.buildActivity(AddSellerActivity.class, tile(R.id.AddSellerRelativeLayout)).setup().get();
        fill(add, "مهدی", "کاظمی", "09134444444", "03134444444", "فروشگاه مهر");
        // Spinner positions 1 and 2 pick the county and city. The last three arguments fill the
        // dialog's text fields, the third left empty, and the address line joins the filled parts
        // with " | " and leaves the empty one out.
        address(add, 1, 2, "امام", "شریعتی", "");
        assertEquals("اصفهان | نجف آباد | امام | شریعتی", text(add, R.id.AddressTextView));
        add.findViewById(R.id.SubmitButton).performClick();
        assertEquals("فروشنده با موفقیت ثبت شد", message());

        // The new seller appears as a third row after the account's existing two, so an added
        // seller is placed last.
        RecyclerView rows = sellers(Robolectric.buildActivity(ShowSellersActivity.class).setup().get());
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("مهدی کاظمی", text(row(rows, 2), R.id.UserNameTextView));
        assertEquals("اصفهان | نجف آباد | امام | شریعتی", text(row(rows, 2), R.id.AddressTextView));
    }

    @Test
    public void addingAsksForEachFieldAndRefusesAMobileRegisteredBefore() throws Exception {
        AddSellerActivity add = Robolectric.buildActivity(AddSellerActivity.class).setup().get();
        // Each submit shows the prompt for the first field still empty. At step i the first i
        // fields are set, since fill runs after each submit with min(i + 1, 5) values; at i = 5
        // all five are set, so the last prompt asks for the address.
        String[] asks = {"نام فروشنده را وارد نمایید", "فامیلی فروشنده را وارد نمایید", "شماره همراه مورد نظر را وارد نمایید",
                "تلفن ثابت فروشگاه را وارد نمایید", "نام فروشگاه را وارد نمایید.", "ادرس فروشگاه را وارد نمایید."};
        String[] values = {"رضا", "احمدی", "09131111111", "03131111111", "فروشگاه نور"};
        for (int i = 0; i < asks.length; i++) {
            add.findViewById(R.id.SubmitButton).performClick();
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
            fill(add, java.util.Arrays.copyOf(values, Math.min(i + 1, values.length)));
        }
        // These values repeat the seller already first in the list, with mobile 09131111111, so
        // the final submit is refused as registered before.
        address(add, 1, 1, "چهارباغ", "عباسی", "");
        add.findViewById(R.id.SubmitButton).performClick();
        assertEquals("شما این فروشنده را قبلا ثبت کرده اید", message());
    }

    @Test
    public void aCityOfTheCountyPickedBeforeIsNoChoiceInAnother() throws Exception {
        AddSellerActivity add = Robolectric.buildActivity(AddSellerActivity.class).setup().get();
        // After otherCounty acts on the open dialog, the latest toast must be the EnterCity string
        // and the dialog must still be showing, so the entry is not accepted.
        Dialog dialog = address(add, 1, 1, "ولیعصر", "", "");
        otherCounty(dialog, R.id.AddressDialogAdditionalEditText, "توانیر");
        assertEquals(add.getString(R.string.EnterCity), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theListShowsMySellersWithTheirAddressLine() throws Exception {
        ShowSellersActivity list = Robolectric.buildActivity(ShowSellersActivity.class, tile(R.id.ShowAllSellerRelativeLayout)).setup().get();
        RecyclerView rows = sellers(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        // Row 0's address line includes every filled part, including alley and plate, while the
        // market and mobile lines carry a label in front of the value.
        assertEquals("اصفهان | اصفهان | چهارباغ | عباسی | کوچه 5 | پلاک 12", text(row, R.id.AddressTextView));
        assertEquals("رضا احمدی", text(row, R.id.UserNameTextView));
        assertEquals("فروشگاه فروشگاه نور", text(row, R.id.MarketNameTextView));
        assertEquals("تلفن همراه 09131111111", text(row, R.id.MobileTextView));
    }

    @Test
    public void anEditedSellerIsStoredAndItsRowShowsTheNewValues() throws Exception {
        // The dialog preselects from within onItemSelected: let the spinners report selections on
        // layout, as on a device, not on every setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ShowSellersActivity list = Robolectric.buildActivity(ShowSellersActivity.class).setup().get();
        RecyclerView rows = sellers(list);
        row(rows, 1).findViewById(R.id.LinearLayout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Only create runs at first, so the address button is clicked before the seller's data has
        // loaded and must open no dialog; the controller then runs the rest of the lifecycle.
        ActivityController<EditSellerActivity> controller = Robolectric.buildActivity(EditSellerActivity.class, started.intent).create();
        EditSellerActivity edit = controller.get();
        // Before the seller is in, the address button opens nothing.
        edit.findViewById(R.id.AddAddressButton).performClick();
        controller.start().postCreate(null).resume().visible();
        // The form fills only after loading, so the wait is on the name field. The address line is
        // rebuilt from the seller's stored county, city and streets.
        StandIn.await(() -> !text(edit, R.id.SellerNameEditText).isEmpty());
        assertEquals("09132222222", text(edit, R.id.SellerMobileEditText));
        assertEquals("اصفهان | نجف آباد | امام | شریعتی", text(edit, R.id.AddressTextView));

        edit.findViewById(R.id.AddAddressButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner counties = dialog.findViewById(R.id.AddressDialogCountySpinner), cities = dialog.findViewById(R.id.AddressDialogCitySpinner);
        // The spinners fill asynchronously and the dialog preselects the seller's county and city;
        // a city position above 0 shows the preselection has run.
        StandIn.await(() -> cities.getSelectedItemPosition() > 0);
        assertEquals("اصفهان", counties.getSelectedItem());
        assertEquals("نجف آباد", cities.getSelectedItem());
        // Picked as by a tap: the spinners report it when laid out.
        counties.setSelection(2);
        // Choosing county position 2 refills the city spinner, so the wait is for the new county's
        // city to appear at position 1 before picking it.
        StandIn.await(() -> "تهران".equals(cities.getItemAtPosition(1)));
        cities.setSelection(1);
        // Idling lets the spinners report both selections, since in real selection mode they do so
        // on layout.
        ShadowLooper.idleMainLooper();
        ((EditText) dialog.findViewById(R.id.AddressDialogMainStreetEditText)).setText("ولیعصر");
        EditText side = dialog.findViewById(R.id.AddressDialogAdditionalEditText);
        side.setText("");
        // An empty side street is refused with a toast, and the dialog keeps its county, city and
        // street for the second OK.
        dialog.findViewById(R.id.AddressDialogOkFrame).performClick();
        assertEquals("خیابان فرعی را وارد نمایید", ShadowToast.getTextOfLatestToast());
        side.setText("شریعتی");
        dialog.findViewById(R.id.AddressDialogOkFrame).performClick();
        assertEquals("تهران | تهران | ولیعصر | شریعتی", text(edit, R.id.AddressTextView));
        // Opened again, the dialog stands on the county and city just saved.
        Object before = counties.getAdapter();
        edit.findViewById(R.id.AddAddressButton).performClick();
        StandIn.await(() -> counties.getAdapter() != before && counties.getSelectedItemPosition() > 0);
        assertEquals("تهران", counties.getSelectedItem());
        StandIn.await(() -> cities.getSelectedItemPosition() > 0);
        assertEquals("تهران", cities.getSelectedItem());
        dialog.dismiss();
        // Only the name changes; one value passed to fill leaves the other fields as loaded.
        fill(edit, "حسین");
        edit.findViewById(R.id.SubmitButton).performClick();
        assertEquals("اطلاعات با موفقیت ویرایش شد", message());

        // The list learns of the edit only through its activity result: receiveResult delivers
        // EditSellerActivity's result code and intent, and the same rows view then shows the new
        // name and address at position 1.
        shadowOf(list).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("حسین موسوی", text(row(rows, 1), R.id.UserNameTextView));
        assertEquals("تهران | تهران | ولیعصر | شریعتی", text(row(rows, 1), R.id.AddressTextView));
    }
}
