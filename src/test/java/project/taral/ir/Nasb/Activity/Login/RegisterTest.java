/*
 * Drives the registration screen, opened with the intent that the login screen's RegisterButton
 * starts, against a fresh backend. registerAs fills every form field and sends the form. For a new
 * mobile the screen then shows a verify dialog, and the test fills its code field either directly
 * or through an SMS broadcast that the screen's "otp" receiver turns into the code. Success is
 * judged by the main page starting, the Name preference and the backend user becoming active.
 * tearDown pauses the activity so that its receiver does not outlive the test.
 */
package project.taral.ir.Nasb.Activity.Login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.User;
import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Backend backend;
    /**
     * Kept so that tearDown can pause this same activity.
     */
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        backend = StandIn.fresh();
        LoginActivity login = StandIn.openLogin();
        login.findViewById(R.id.RegisterButton).performClick();
        // Building the activity from the intent the login screen started gives it the same extras
        // it gets when opened from that screen.
        controller = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        register = controller.get();
    }

    /** Its "otp" receiver stays with the process-wide LocalBroadcastManager until it pauses. */
    @After
    public void tearDown() {
        controller.pause();
    }

    private void fill(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /** Sends the form for this mobile; a new one opens the verify dialog, whose code field it returns. */
    private EditText registerAs(String mobile) throws InterruptedException {
        fill(R.id.RegisterNameEditText, "سارا");
        fill(R.id.RegisterFamilyEditText, "احمدی");
        fill(R.id.RegisterMobileEditText, mobile);
        fill(R.id.RegisterPasswordEditText, "5678");
        fill(R.id.RegisterReagentCodeEditText, "R1001");
        ((CheckBox) register.findViewById(R.id.CheckRule)).setChecked(true);
        // Remembers the current dialog, so the wait below can tell the verify dialog apart from
        // any dialog shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        // Checked before the click because registering a new mobile creates its user; a known
        // mobile gets no verify dialog, so null is returned.
        boolean taken = backend.userByMobile(mobile) != null;
        register.findViewById(R.id.RegisterButton).performClick();
        if (taken) {
            return null;
        }
        // The dialog must be both new and showing before its code field is read.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.VerifyCodeEditText);
    }

    private void assertActivatedToTheMainPage(User user) throws InterruptedException {
        StandIn.await(register::isFinishing);
        assertEquals(MainPageActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("سارا احمدی", register.getSharedPreferences("BombeKalaPref", 0).getString("Name", ""));
        assertFalse(register.getSharedPreferences("BombeKalaPref", 0).contains("Password"));
        // IsActive is read from the same User object that was fetched before activation.
        assertTrue(user.IsActive);
    }

    @Test
    public void newUserRegistersAndActivatesWithTheTypedCode() throws Exception {
        EditText code = registerAs("09121111111");
        User user = backend.userByMobile("09121111111");
        // The reagent code typed as R1001 must be stored on the new user as ReagentCodeUsage.
        assertEquals("R1001", user.ReagentCodeUsage);
        // No Password is stored even before the code is entered.
        assertFalse(register.getSharedPreferences("BombeKalaPref", 0).contains("Password"));
        code.setText(user.VerifyCode);
        assertActivatedToTheMainPage(user);
    }

    @Test
    public void theSmsFillsTheCodeIn() throws Exception {
        EditText code = registerAs("09121111111");
        User user = backend.userByMobile("09121111111");
        // The code is embedded in a sentence, encoded as UTF-16BE to match the UCS-2 body of the
        // PDU built below.
        byte[] text = ("کد فعال سازی شما " + user.VerifyCode + " می باشد.").getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // SMS-DELIVER from 3000, UCS-2 text
        pdu.write(new byte[]{0, 4, 4, (byte) 0x81, 0x03, 0x00, 0, 8, 0x62, 0x21, 0x71, 0x21, 0, 0, 0, (byte) text.length}, 0, 16);
        // The text bytes follow the 16 header bytes, the last of which is set from text.length.
        pdu.write(text, 0, text.length);
        // The broadcast goes through the application with the "pdus" and "format" extras of an
        // SMS_RECEIVED intent, and the screen's receiver has to pick the code out of the text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        // The test takes a null VerifyCode as the sign that the code was used.
        StandIn.await(() -> user.VerifyCode == null);
        // The received code fills the field with four characters.
        assertEquals(4, code.getText().length());
        assertActivatedToTheMainPage(user);
    }

    @Test
    public void emptyNameTakenMobileShortAndExpiredCodesAreRefused() throws Exception {
        // An empty form is refused at its first field, the name, and that toast is shown at once.
        register.findViewById(R.id.RegisterButton).performClick();
        assertEquals(register.getString(R.string.EnterName), ShadowToast.getTextOfLatestToast());
        // A known mobile makes registerAs return null; its refusal toast arrives with the server's
        // answer, so it is awaited.
        registerAs("09120000001");
        StandIn.await(() -> "این شماره موبایل قبلا ثبت شده است.".equals(ShadowToast.getTextOfLatestToast()));
        EditText code = registerAs("09121111111");
        User user = backend.userByMobile("09121111111");
        // A three-character code is refused: the ISACTIVE preference and Utilities stay inactive,
        // and the answer is TryAgain.
        code.setText("123");
        ShadowDialog.getLatestDialog().findViewById(R.id.RegisterButton).performClick();
        assertFalse(register.getSharedPreferences("BombeKalaPref", 0).getBoolean(RegisterActivity.ISACTIVE, false));
        StandIn.await(() -> register.getString(R.string.TryAgain).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utilities.isIsActive());
        // With the expiry at 0 even the right code is refused with the expiry toast.
        user.VerifyCodeExpire = 0;
        code.setText(user.VerifyCode);
        StandIn.await(() -> "اعتبار کد شما پایان یافته است.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
