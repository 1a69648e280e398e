/*
 * Exercises ProfileActivity against the in-process Backend, which setUp resets and then signs the
 * first seeded user into. The tests cover loading the fields, the checks made before a save,
 * saving, a guest becoming an account, the address dialog, exit, and a rejected token. Answers
 * come through Volley on the main looper, so a test polls with StandIn.await instead of asserting
 * right after a click. The helpers loaded and customToast do that waiting for the filled profile
 * and for the app's message dialog. Stored results are read back through backend.userById.
 */
package project.taral.ir.Nasb.Activity.User;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.User;
import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static project.taral.ir.Nasb.StandIn.text;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The full address line the profile builds from the seeded user's first address, with its
     * parts joined by " | ".
     */
    private static final String ADDRESS = "اصفهان | نجف آباد | خیابان امام | خیابان شریعتی | کوچه ۵ | پلاک 12 | کد پستی 8514143131 | منطقه شهرداری 3";
    /**
     * Returned by StandIn.fresh for each test, and used to read back what a save stored on the
     * server side.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.fresh();
        // Sets the token, user id, group id, full name and reagent code in Utilities, so
        // activities built without extras act for this user.
        StandIn.signIn("09120000001");
    }

    /**
     * Writes the text straight through setText without key events. The cast to TextView also
     * covers the EditText fields.
     */
    private static void type(ProfileActivity profile, int id, String text) {
        ((TextView) profile.findViewById(id)).setText(text);
    }

    /** The profile, once the stand-in's answer filled it. */
    private static ProfileActivity loaded(Intent intent) throws InterruptedException {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The name field stays empty until the backend's answer is applied, so a non-empty name
        // marks the load as done. The wait throws AssertionError after 10 s.
        StandIn.await(() -> text(profile, R.id.ProfileNameEditText).length() > 0);
        return profile;
    }

    /** The text of the app's own message dialog (CustomToastView) once it shows. */
    private static String customToast() throws InterruptedException {
        // The dialog must be showing and must contain MessageToastTextView, so an earlier dialog
        // of another kind, such as the date picker, does not count.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.MessageToastTextView) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.MessageToastTextView)).getText().toString();
    }

    @Test
    public void theProfileTileShowsTheUsersFieldsAndFirstAddress() throws Exception {
        // Built without extras; the page relies on the session that setUp placed in Utilities.
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        page.findViewById(R.id.ProfileRelativeLayout).performClick();
        ProfileActivity profile = loaded(shadowOf(page).getNextStartedActivity());
        // Joining the eight fields with "|" puts them all in one assertion, so a failure shows
        // every value at once.
        assertEquals("علی|رضایی|09120000001|1234|03132223344|ali.rezaei@example.com|6037991112223334|R1001",
                String.join("|", text(profile, R.id.ProfileNameEditText), text(profile, R.id.ProfileFamilyEditText),
                        text(profile, R.id.ProfileMobileEditText), text(profile, R.id.ProfilePasswordEditText),
                        text(profile, R.id.ProfilePhoneEditText), text(profile, R.id.ProfileEmailEditText),
                        text(profile, R.id.ProfileAccountNumberEditText), text(profile, R.id.ProfileReagentCodeEditText)));
        // The birth-date field holds the BirthDate label followed by ": " and the date, not the
        // bare date.
        assertEquals(profile.getString(R.string.BirthDate) + ": 1365/04/12", text(profile, R.id.ProfileBirthdateEditText));
        assertTrue(profile.findViewById(R.id.ProfileMarriedEditText).isEnabled());
        assertEquals(ADDRESS, text(profile, R.id.UserAddressTextView));
    }

    @Test
    public void savingSendsTheFieldsAndStoresTheNewSession() throws Exception {
        // An empty intent: the profile loads from the session alone.
        ProfileActivity profile = loaded(new Intent());
        // Kept so the test can show that saving replaces the token.
        String oldToken = Utilities.getToken();
        type(profile, R.id.ProfilePhoneEditText, "03134445566");
        type(profile, R.id.ProfileEmailEditText, "ali@example.org");
        // Clicking the married field opens a date dialog. The next line confirms whatever date
        // that dialog shows, which is why only the date's shape is checked below.
        profile.findViewById(R.id.ProfileMarriedEditText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.SaveCalenderLinearLayout).performClick();
        profile.findViewById(R.id.ProfileUpdateButton).performClick();
        assertEquals("اطلاعات با موفقیت ویرایش شد", customToast());
        User user = backend.userById(1);
        // The birth date is unchanged, and the user still has two addresses after the save.
        assertEquals("03134445566|ali@example.org|1365/04/12|2", user.Phone + "|" + user.Email + "|" + user.BirthDatePersian + "|" + user.Addresses.size());
        // Accepts any date with a year from 1300 to 1499, since the dialog's default date is not
        // fixed by this test.
        assertTrue(user.MarriedDatePersian.matches("1[34]\\d\\d/\\d\\d/\\d\\d"));
        // The new token must be in Utilities and stored under "Token" in the preferences, and no
        // "Password" key may be written.
        assertNotEquals(oldToken, Utilities.getToken());
        assertEquals(Utilities.getToken(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).getString("Token", null));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).contains("Password"));
    }

    @Test
    public void aGuestSavingBecomesAnAccountAndIsSentToLogin() throws Exception {
        // A guest with an empty mobile in group 1 is added straight to the backend's users and
        // given a token, so the profile opens as that guest.
        User guest = new User();
        guest.Id = 9;
        guest.Mobile = "";
        guest.GroupId = 1;
        backend.users.add(guest);
        Utilities.setToken(backend.issueToken(guest));
        Utilities.setGroupId(1);
        // Not built through loaded: the guest's name is empty, so waiting for a non-empty name
        // would time out.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        type(profile, R.id.ProfileNameEditText, "رضا");
        type(profile, R.id.ProfileFamilyEditText, "احمدی");
        // "0912" is too short, so the first click ends at the EnterMobileWarning toast and sends
        // nothing.
        type(profile, R.id.ProfileMobileEditText, "0912");
        type(profile, R.id.ProfilePasswordEditText, "5678");
        type(profile, R.id.ProfilePhoneEditText, "03131112233");
        profile.findViewById(R.id.ProfileUpdateButton).performClick();
        assertEquals(profile.getString(R.string.EnterMobileWarning), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.ProfileMobileEditText, "09120000009");
        profile.findViewById(R.id.ProfileUpdateButton).performClick();
        // An empty token is the sign that the save finished and the session was dropped.
        StandIn.await(() -> "".equals(Utilities.getToken()));
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The backend changed the same guest object: mobile, password and first name as typed, and
        // the group id moved from 1 to 1023.
        assertEquals("09120000009|5678|رضا|1023", guest.Mobile + "|" + guest.Password + "|" + guest.FirstName + "|" + guest.GroupId);
    }

    /** Opens the address dialog from the address line and waits until it preselects the first address's city. */
    private static Dialog preselectedAddressDialog(ProfileActivity profile) throws InterruptedException {
        // The city spinner fills only after an answer arrives, so the helper waits until the first
        // address's city is selected before returning the dialog.
        profile.findViewById(R.id.UserAddressTextView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner city = dialog.findViewById(R.id.AddressDialogCitySpinner);
        StandIn.await(() -> "نجف آباد".equals(city.getSelectedItem()));
        return dialog;
    }

    @Test
    public void theAddressDialogPreselectsTheCityAndItsChangeIsSaved() throws Exception {
        // Robolectric's Spinner otherwise calls the listener inside setSelection, which this
        // listener calls itself; the real one reports a change on its next layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Loads the first user, whose first address is the ADDRESS line.
        ProfileActivity profile = loaded(new Intent());
        Dialog dialog = preselectedAddressDialog(profile);
        // The county spinner is preselected along with the city.
        assertEquals("اصفهان", ((Spinner) dialog.findViewById(R.id.AddressDialogCountySpinner)).getSelectedItem());
        ((EditText) dialog.findViewById(R.id.AddressDialogMainStreetEditText)).setText("خیابان بهار");
        // OK only rewrites the address line on the profile; the edited address goes to the server
        // with the save on the next click.
        dialog.findViewById(R.id.AddressDialogOkFrame).performClick();
        assertTrue(text(profile, R.id.UserAddressTextView).startsWith("اصفهان | نجف آباد | خیابان بهار | خیابان شریعتی"));
        profile.findViewById(R.id.ProfileUpdateButton).performClick();
        customToast();
        // The stored first address keeps id 1 and city id 12, so the edit updated that address
        // instead of adding a new one.
        assertEquals("خیابان بهار|12|1", backend.userById(1).Addresses.get(0).getMainStreet() + "|"
                + backend.userById(1).Addresses.get(0).getCityId() + "|" + backend.userById(1).Addresses.get(0).getId());
    }

    @Test
    public void aCityOfTheCountyPickedBeforeIsNoChoiceInAnother() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ProfileActivity profile = loaded(new Intent());
        Dialog dialog = preselectedAddressDialog(profile);
        ((Spinner) dialog.findViewById(R.id.AddressDialogCountySpinner)).setSelection(2);
        // With real spinner selection, the county change is reported on the spinner's next layout,
        // so the looper is run 100 ms for the dialog to react.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.findViewById(R.id.AddressDialogOkFrame).performClick();
        // The city chosen under the earlier county is not offered under the new one, so OK shows
        // the EnterCounty toast and the dialog stays open.
        assertEquals(profile.getString(R.string.EnterCounty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aUserWithoutAddressAddsOneFromTheAddressLine() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Replaces setUp's session with the second seeded user, who has no address.
        StandIn.signIn("09120000002");
        ProfileActivity profile = loaded(new Intent());
        profile.findViewById(R.id.UserAddressTextView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner county = dialog.findViewById(R.id.AddressDialogCountySpinner);
        // The county list fills from an answer, so the test waits for more than one entry before
        // choosing position 1.
        StandIn.await(() -> county.getCount() > 1);
        county.setSelection(1);
        Spinner city = dialog.findViewById(R.id.AddressDialogCitySpinner);
        // More than two entries are needed so that position 2 exists.
        StandIn.await(() -> city.getCount() > 2);
        city.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the spinner reports the choice on its next frame
        ((EditText) dialog.findViewById(R.id.AddressDialogMainStreetEditText)).setText("خیابان بهار");
        ((EditText) dialog.findViewById(R.id.AddressDialogAdditionalEditText)).setText("خیابان نسیم");
        dialog.findViewById(R.id.AddressDialogOkFrame).performClick();
        // Only the parts that were filled appear, so the line ends after the second street.
        assertEquals("اصفهان | نجف آباد | خیابان بهار | خیابان نسیم", text(profile, R.id.UserAddressTextView));
        // A valid home phone is typed so that the home-phone check lets the save through.
        type(profile, R.id.ProfilePhoneEditText, "03131112233");
        profile.findViewById(R.id.ProfileUpdateButton).performClick();
        customToast();
        // The save stored exactly one address, with the main street typed and city id 12.
        assertEquals(1, backend.userById(2).Addresses.size());
        assertEquals("خیابان بهار|12", backend.userById(2).Addresses.get(0).getMainStreet() + "|" + backend.userById(2).Addresses.get(0).getCityId());
    }

    @After
    public void tearDown() {
        // Clears the property that the address tests set, so no later test runs with real spinner
        // selection.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void exitClearsTheSessionAndBothWaysOutOpenLogin() throws Exception {
        ProfileActivity profile = loaded(new Intent());
        // Both the login-instead link and the exit button must open login. After exit, the token
        // is empty and the preferences are empty too.
        profile.findViewById(R.id.ProfileLoginInsteadTextView).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.ProfileExitButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Utilities.getToken());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void eachCheckGivesItsMessageBeforeAnythingIsSent() throws Exception {
        ProfileActivity profile = loaded(new Intent());
        // Each row holds name, family, password, phone, email and the expected string resource
        // name. A row breaks one field and leaves the others valid: a 2-digit password gives
        // EnterPassword4, and a phone without the leading 0 gives EnterHomePhoneCode.
        String[][] cases = {
                {"", "رضایی", "1234", "03132223344", "", "EnterName"},
                {"علی", "", "1234", "03132223344", "", "EnterFamily"},
                {"علی", "رضایی", "", "03132223344", "", "EnterPassword"},
                {"علی", "رضایی", "12", "03132223344", "", "EnterPassword4"},
                {"علی", "رضایی", "1234", "", "", "EnterHomePhone"},
                {"علی", "رضایی", "1234", "3132223344", "", "EnterHomePhoneCode"},
                {"علی", "رضایی", "1234", "03132223344", "ali@", "EmailWarning"}};
        for (String[] c : cases) {
            type(profile, R.id.ProfileNameEditText, c[0]);
            type(profile, R.id.ProfileFamilyEditText, c[1]);
            type(profile, R.id.ProfilePasswordEditText, c[2]);
            type(profile, R.id.ProfilePhoneEditText, c[3]);
            type(profile, R.id.ProfileEmailEditText, c[4]);
            profile.findViewById(R.id.ProfileUpdateButton).performClick();
            // Looks up the message by resource name; a name that does not exist yields 0, and
            // getString would then throw.
            int id = profile.getResources().getIdentifier(c[5], "string", profile.getPackageName());
            assertEquals(profile.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // The stored phone still has its seeded value, so none of the failing checks reached the
        // server.
        assertEquals("03132223344", backend.userById(1).Phone);
    }

    @Test
    public void anUnknownTokenHidesTheProfile() throws Exception {
        // The backend does not know this token. The profile is built without loaded because its
        // fields never fill.
        Utilities.setToken("unknown");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(profile.getString(R.string.WrongUsernamePassword), customToast());
        // Besides the message, the whole form is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.ProfileScrollView).getVisibility());
    }
}
