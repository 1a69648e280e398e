/*
 * Exercises the installation form opened from the main page's tile: picking sellers, products and
 * a panel through picker activities, scanning a serial, the address dialog and sending. Pickers
 * and the scanner are built by Robolectric from the intent the form started for a result, and
 * their result intent is handed back through receiveResult. The helpers tile, message, select,
 * address, otherCounty and cell are public static and work only through their arguments and the
 * latest dialog. Each test starts from StandIn.fresh() and a sign-in as 09120000001.
 */
package project.taral.ir.Nasb.Activity.Nasb;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import project.taral.ir.Nasb.Activity.Barcode.BarcodeReaderActivity;
import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.taral.ir.Nasb.StandIn.text;

@RunWith(RobolectricTestRunner.class)
public class FormNasbActivityTest {
    private FormNasbActivity form;

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
        StandIn.signIn("09120000001");
        // The form is built from the intent that the main page's tile starts, so it gets whatever
        // extras that tile adds.
        form = Robolectric.buildActivity(FormNasbActivity.class, tile(R.id.NasbRelativeLayout)).setup().get();
    }

    /** The main page's tile with this id: the intent it starts. */
    public static Intent tile(int id) {
        // A whole main page is set up just to click the tile, so its own requests start as well.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The text of the app's custom message dialog, once one shows; it is closed then. */
    public static String message() throws InterruptedException {
        // Waits for a showing dialog that contains MessageToastTextView, so that other dialogs,
        // such as the address dialog, are not mistaken for it.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.MessageToastTextView) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is dismissed before its text is read, so the next call waits for a dialog
        // that shows afterwards.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.MessageToastTextView)).getText().toString();
    }

    public static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The listener is called directly, with a null view and the position also passed as the
        // id, so its effect, such as filling the city spinner, has taken place before the next
        // line runs.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /** Fills the address dialog that the screen's AddAddressButton opens and taps OK. */
    public static Dialog address(Activity activity, int county, int city, String main, String side, String alley) throws InterruptedException {
        activity.findViewById(R.id.AddAddressButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner counties = dialog.findViewById(R.id.AddressDialogCountySpinner);
        // Waits until the county spinner holds more than two entries before any choice is made.
        StandIn.await(() -> counties.getCount() > 2);
        // A county of 0 leaves both spinners on their first entry, which
        // theAddressDialogAsksForEachStreetAndTheCity uses to reach the EnterCity refusal.
        if (county > 0) {
            select(counties, county);
            select(dialog.findViewById(R.id.AddressDialogCitySpinner), city);
        }
        ((EditText) dialog.findViewById(R.id.AddressDialogMainStreetEditText)).setText(main);
        ((EditText) dialog.findViewById(R.id.AddressDialogAdditionalEditText)).setText(side);
        ((EditText) dialog.findViewById(R.id.AddressDialogAlleyEditText)).setText(alley);
        dialog.findViewById(R.id.AddressDialogOkFrame).performClick();
        // The dialog is returned even when OK leaves it open, so callers can correct fields and
        // tap again.
        return dialog;
    }

    /** In an address dialog left open on a city of county 1: picks county 2 and no city, fills field and taps OK. */
    public static void otherCounty(Dialog dialog, int field, String text) {
        // Choosing county 2 after a city of county 1 leaves no city chosen, so OK is expected to
        // fail with EnterCity.
        select(dialog.findViewById(R.id.AddressDialogCountySpinner), 2);
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.AddressDialogOkFrame).performClick();
    }

    /** Taps a picker button, searches the picker (when search is given), taps row and hands the answer back. */
    private ListView pick(int button, String search, int row) throws InterruptedException {
        form.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // Only the seller button opens SelectSellerActivity; the product and panel buttons both
        // open SelectProductActivity.
        Class<? extends Activity> type = button == R.id.SelectSellerButton ? SelectSellerActivity.class : SelectProductActivity.class;
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.SelectProductOfferListView);
        // A null adapter means the list has not been filled yet.
        StandIn.await(() -> list.getAdapter() != null);
        if (search != null) {
            ((EditText) picker.findViewById(R.id.EditSearch)).setText(search);
            // A search sets a new adapter, so a different object marks the search answer.
            Object before = list.getAdapter();
            picker.findViewById(R.id.search).performClick();
            StandIn.await(() -> list.getAdapter() != before);
        }
        // Passes a null view and uses row as both the position and the id.
        list.performItemClick(null, row, row);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result goes back with the same intent the form started it with.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return list;
    }

    private String row(ListView list, int position) {
        // Builds the row's view anew from the adapter, so rows that were never laid out can be
        // read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.ListItemSelectedProductTextView)).getText().toString();
    }

    /** The text of a row's child view. */
    public static String cell(View row, int child) {
        return ((TextView) ((ViewGroup) row).getChildAt(child)).getText().toString();
    }

    private EditText serial(int row) {
        // Every product row takes three children of ProductLinearLayout, and child 3*row+1 holds
        // the serial field first; row 1, for example, gives child 4.
        return (EditText) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.ProductLinearLayout)).getChildAt(3 * row + 1)).getChildAt(0);
    }

    private void fill(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void pickingSellersListsOnlyMineSearchesThemAndAddsTheTappedOnce() throws Exception {
        ListView list = pick(R.id.SelectSellerButton, null, 1);
        // Only two sellers are listed even though picks are possible from the whole list.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("حسن موسوی", row(list, 1));
        ViewGroup sellers = form.findViewById(R.id.SellerLinearLayout);
        assertEquals("الکترونیک پارس", cell(sellers.getChildAt(0), 0));

        list = pick(R.id.SelectSellerButton, "رضا احمدی", 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("رضا احمدی", cell(sellers.getChildAt(1), 1));

        // Searching part of the same name finds the seller picked before; adding it twice is
        // refused with a toast, and the seller rows stay at two.
        pick(R.id.SelectSellerButton, "احمدی", 0);
        assertEquals("فروشنده مورد نظر قبلا اضافه شده است", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sellers.getChildCount());
    }

    @Test
    public void pickingAHandsetAddsASerialRowAndAPanelFillsThePanelLine() throws Exception {
        ListView list = pick(R.id.SelectProductButton, null, 1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("سریال", serial(0).getHint().toString());
        // The product picked by search adds serial row 1, whose second child shows its name.
        pick(R.id.SelectProductButton, "سامسونگ", 0);
        assertEquals("گوشی سامسونگ A10", cell((View) serial(1).getParent(), 1));

        // The panel button opens the same picker, but a panel fills PanelNameTextView instead of
        // adding a row.
        list = pick(R.id.SelectPanelButton, "100", 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("پنل خورشیدی 100 وات", text(form, R.id.PanelNameTextView));
    }

    @Test
    public void aScannedSerialFillsTheRowWhoseBarcodeWasTapped() throws Exception {
        pick(R.id.SelectProductButton, null, 0);
        pick(R.id.SelectProductButton, null, 1);
        // Child 5, which is 3*1+2, is the barcode view of product row 1, and its first child is
        // what gets tapped.
        View barcode = ((ViewGroup) ((ViewGroup) form.findViewById(R.id.ProductLinearLayout)).getChildAt(5)).getChildAt(0);
        barcode.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission the tap asks for CAMERA; the started request code is 5, the same
        // as the tapped child's index.
        assertEquals(5, shadowOf(form).getNextStartedActivityForResult().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        barcode.performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        BarcodeReaderActivity scanner = Robolectric.buildActivity(BarcodeReaderActivity.class, started.intent).setup().get();
        // handleResult is called directly with a CODE_128 result, and the scanner finishes at
        // once.
        scanner.handleResult(new Result("SN-7001", null, null, BarcodeFormat.CODE_128));
        assertTrue(scanner.isFinishing());
        shadowOf(form).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SN-7001", serial(1).getText().toString());
        // Row 0 stays empty, so only the tapped row was filled.
        assertEquals("", serial(0).getText().toString());
    }

    @Test
    public void theAddressDialogOffersTheCountysCitiesAndWritesTheSummary() throws Exception {
        Dialog dialog = address(form, 1, 2, "امام", "شریعتی", "کوچه 3");
        // County 1 offers three entries in the city spinner.
        assertEquals(3, ((Spinner) dialog.findViewById(R.id.AddressDialogCitySpinner)).getCount());
        assertFalse(dialog.isShowing());
        // The summary joins county, city, main street, side street and alley with " - ".
        assertEquals("اصفهان - نجف آباد - امام - شریعتی - کوچه 3", text(form, R.id.AddressTextView));
    }

    @Test
    public void theAddressDialogAsksForEachStreetAndTheCity() throws Exception {
        Dialog dialog = address(form, 0, 0, "", "", "");
        assertEquals(form.getString(R.string.EnterMainStreet), ShadowToast.getTextOfLatestToast());
        // Each tap after one more field is filled asks for the next missing item, ending with the
        // city because none was chosen.
        String[] asks = {"خیابان فرعی را وارد نمایید", "کوچه را وارد نمایید", form.getString(R.string.EnterCity)};
        int[] fields = {R.id.AddressDialogMainStreetEditText, R.id.AddressDialogAdditionalEditText, R.id.AddressDialogAlleyEditText};
        for (int i = 0; i < 3; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText("x");
            dialog.findViewById(R.id.AddressDialogOkFrame).performClick();
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(dialog.isShowing());
        // Nothing is written to the form while the dialog refuses.
        assertEquals("", text(form, R.id.AddressTextView));
    }

    @Test
    public void aCityOfTheCountyPickedBeforeIsNoChoiceInAnother() throws Exception {
        Dialog dialog = address(form, 1, 1, "ولیعصر", "توانیر", "");
        otherCounty(dialog, R.id.AddressDialogAlleyEditText, "کوچه 1");
        assertEquals(form.getString(R.string.EnterCity), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", text(form, R.id.AddressTextView));
    }

    @Test
    public void sendingStoresTheInstallationWhichThenHeadsTheCompletedList() throws Exception {
        pick(R.id.SelectSellerButton, null, 0);
        pick(R.id.SelectProductButton, null, 1);
        serial(0).setText("SN-9001");
        pick(R.id.SelectPanelButton, null, 0);
        // An install count of 1 matches the single handset picked.
        fill(R.id.InstallCountEditText, "1");
        fill(R.id.MobileEditText, "09125550001");
        fill(R.id.UsernameEditText, "کاوه");
        fill(R.id.FamilyEditText, "صالحی");
        address(form, 1, 1, "چهارباغ", "عباسی", "کوچه 9");
        form.findViewById(R.id.SubmitButton).performClick();
        // message() waits for the dialog, which shows once the server has answered.
        assertEquals("نصب با موفقیت ثبت شد", message());

        ShowNasbCompleteActivity list = Robolectric.buildActivity(ShowNasbCompleteActivity.class, tile(R.id.NasbCompleteRelativeLayout)).setup().get();
        RecyclerView rows = list.findViewById(R.id.ShowNasbRecyclerView);
        StandIn.await(() -> rows.getAdapter() != null);
        View row = StandIn.row(rows, 0);
        // Row 0 of the completed list is the installation just sent.
        assertEquals("شماره نصب 3", text(row, R.id.NumberNasbTextView));
        assertEquals("کاوه صالحی", text(row, R.id.UserNameTextView));
        // The date must be a four-digit year starting with 14, then two-digit month and day.
        assertTrue(text(row, R.id.DateTextView).matches("14\\d\\d/\\d\\d/\\d\\d"));
        assertEquals("اصفهان - اصفهان - چهارباغ - عباسی - کوچه 9", text(row, R.id.AddressTextView));
    }

    private String send() {
        form.findViewById(R.id.SubmitButton).performClick();
        // Returns the latest toast, which may be an earlier one if this click showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sendingAsksForWhatIsMissingAndPaintsAnInstalledSerialRed() throws Exception {
        assertEquals("گوشی خود را انتخاب نمایید", send());
        pick(R.id.SelectProductButton, null, 0);
        assertEquals("سریال گوشی خود را وارد نمایید", send());
        serial(0).setText("SN-1001");
        assertEquals("تعداد نصب را مشخص نمایید", send());
        fill(R.id.InstallCountEditText, "2");
        assertEquals("شماره همراه را وارد نمایید", send());
        // A mobile that does not start with 0 gets an error on its field rather than a new toast,
        // so the toast is ignored here.
        fill(R.id.MobileEditText, "19125550003");
        send();
        assertEquals(form.getString(R.string.EnterMobileWarning), ((EditText) form.findViewById(R.id.MobileEditText)).getError().toString());
        fill(R.id.MobileEditText, "09125550003");
        assertEquals("یکی از مشخصات مصرف کننده را وارد نمایید", send());
        fill(R.id.FamilyEditText, "صالحی");
        assertEquals("ادرس مصرف کننده را وارد نمایید", send());
        address(form, 2, 1, "ولیعصر", "توانیر", "کوچه 1");
        // An install count of 2 against one handset is refused.
        assertEquals("تعداد نصب ها با تعداد گوشی های انتخاب شده یکسان نمی باشد.", send());
        fill(R.id.InstallCountEditText, "1");
        assertEquals("نام را وارد نمایید", send());
        fill(R.id.UsernameEditText, "کاوه");
        form.findViewById(R.id.SubmitButton).performClick();
        // The server refuses SN-1001, and the form paints that serial field RegularRed.
        assertEquals("سریال مشخص شده نامعتبر است یا قبلا نصب شده است", message());
        assertEquals(form.getResources().getColor(R.color.RegularRed), serial(0).getCurrentTextColor());

        pick(R.id.SelectProductButton, null, 0);
        // The same serial in two rows is refused with a toast, without waiting for any answer.
        serial(1).setText("SN-1001");
        fill(R.id.InstallCountEditText, "2");
        assertEquals("یک گوشی با سریال تکراری وارد کرده اید", send());
    }
}
