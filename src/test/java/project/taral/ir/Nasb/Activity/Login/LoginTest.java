/*
 * Drives the login screen under Robolectric against the backend that StandIn.fresh() returns. Each
 * test types into the screen's fields or clicks its buttons, then waits with StandIn.await for a
 * toast, a visibility change or the activity finishing, because the screen's answers arrive
 * asynchronously. Two mobiles are used: 09120000001 logs straight in, while 09120000002 is shown
 * the verify panel and must enter the code stored on its backend user. Successful paths are
 * checked through the next started activity and the "BombeKalaPref" preferences.
 */
package project.taral.ir.Nasb.Activity.Login;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The tests read this backend's users directly and also change them, for example to expire a
     * code.
     */
    private Backend backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.fresh();
        login = StandIn.openLogin();
    }

    /**
     * Both fields are set before the click, so the screen's checks see them together.
     */
    private void logIn(String mobile, String password) {
        ((EditText) login.findViewById(R.id.UsernameEditText)).setText(mobile);
        ((EditText) login.findViewById(R.id.PasswordEditText)).setText(password);
        login.findViewById(R.id.LoginButton).performClick();
    }

    private void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with the same text no longer
        // counts once a later toast replaces it.
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the inactive user in and asks for a code on the verify panel; returns the code sent. */
    private String requestCode() throws InterruptedException {
        logIn("09120000002", "1234");
        // Only the inactive user gets the verify panel, and ResendCode can be clicked only after
        // the panel shows.
        StandIn.await(() -> login.findViewById(R.id.BackgroundLayout1).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.ResendCode).performClick();
        // The loading indicator going GONE marks the resend request as answered, so the backend's
        // VerifyCode is already set when it is read below.
        StandIn.await(() -> login.findViewById(R.id.AvloadingIndicatorView).getVisibility() == View.GONE);
        return backend.userByMobile("09120000002").VerifyCode;
    }

    private void typeCode(String code) {
        ((EditText) login.findViewById(R.id.VerifyCodeEditText)).setText(code);
    }

    private void assertMainPageWithSession(String name) throws InterruptedException {
        // The login activity finishes only after its request is answered, so the started activity
        // and the preferences are checked after that point.
        StandIn.await(login::isFinishing);
        assertEquals(MainPageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(name, login.getSharedPreferences("BombeKalaPref", 0).getString("Name", ""));
        // No Password key may be left behind, not even one put there before login, as
        // activeUserLogsInToTheMainPage does.
        assertFalse(login.getSharedPreferences("BombeKalaPref", 0).contains("Password"));
    }

    @Test
    public void activeUserLogsInToTheMainPage() throws Exception {
        login.getSharedPreferences("BombeKalaPref", 0).edit().putString("Password", "1234").commit(); // as an older version kept it
        logIn("09120000001", "1234");
        assertMainPageWithSession("علی رضایی");
    }

    @Test
    public void inactiveUserActivatesWithTheSmsCode() throws Exception {
        // No button is clicked after typing; the screen acts on the typed code alone, and the main
        // page is expected.
        typeCode(requestCode());
        assertMainPageWithSession("مریم کریمی");
        assertTrue(backend.userByMobile("09120000002").IsActive);
    }

    @Test
    public void forgottenPasswordShowsTheServersMessage() throws Exception {
        login.findViewById(R.id.ForgetPasswordTextView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.UsernameEditText)).setText("09120000001");
        dialog.findViewById(R.id.ForgetPasswordButton).performClick();
        awaitToast("رمز عبور به شماره 09120000001 پیامک شد.");
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        logIn("", "");
        assertEquals(login.getString(R.string.EnterMobileWarning), ((EditText) login.findViewById(R.id.UsernameEditText)).getError());
        logIn("09120000001", "");
        assertEquals(login.getString(R.string.EnterPassword), ((EditText) login.findViewById(R.id.PasswordEditText)).getError());
        logIn("09120000001", "4321");
        awaitToast(login.getString(R.string.WrongUsernamePassword));
    }

    @Test
    public void wrongAndExpiredCodesAreRefused() throws Exception {
        String code = requestCode();
        // Picks a code that surely differs from the real one: if the code sent is 1111 it types
        // 2222, otherwise it types 1111.
        typeCode(code.equals("1111") ? "2222" : "1111");
        awaitToast(login.getString(R.string.TryAgain));
        // With VerifyCodeExpire at 0 the correct code counts as expired, so it is refused with the
        // expiry message and the user stays inactive.
        backend.userByMobile("09120000002").VerifyCodeExpire = 0;
        typeCode(code);
        awaitToast("اعتبار کد شما پایان یافته است.");
        assertFalse(backend.userByMobile("09120000002").IsActive);
    }

    @Test
    public void forgottenPasswordNeedsAKnownMobile() throws Exception {
        login.findViewById(R.id.ForgetPasswordTextView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A click with the dialog's mobile left empty is refused at once, so the toast is read
        // without waiting.
        dialog.findViewById(R.id.ForgetPasswordButton).performClick();
        assertEquals(login.getString(R.string.EnterMobileWarning), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.UsernameEditText)).setText("09129999999");
        dialog.findViewById(R.id.ForgetPasswordButton).performClick();
        awaitToast(login.getString(R.string.TryAgain));
    }
}
