package backend;

import java.util.Random;

import project.taral.ir.Nasb.ViewModel.LoginViewModel;
import project.taral.ir.Nasb.ViewModel.RegisterViewModel;
import project.taral.ir.Nasb.ViewModel.TokenResultViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): login, registration, SMS activation
 * and the forgotten password. The SMS gateway can't be had, so each SMS is printed
 * ("SMS to <mobile>: <text>") and the code is kept on the user (VerifyCode, VerifyCodeExpire).
 * Statuses: 5 success, 2 expired code, 15 password sent, 1 code sent, 3 wrong code, 4 unknown or
 * taken mobile, wrong password.
 */
class AccountApi {

    /** How long a session lasts (ExpireTime, whole hours) and a code (ms, the app's 3-minute timer). */
    static final String SESSION_HOURS = "72";
    static final long CODE_MILLIS = 3 * 60 * 1000L;

    static void install(Backend backend) {
        Random random = new Random();

        backend.open("POST", "api/Account/Login/?", call -> {
            LoginViewModel login = call.body(LoginViewModel.class);
            User user = backend.userByMobile(login.getUsername());
            if (user == null || !user.Password.equals(login.getPassword())) {
                return Backend.feedback(4, "نام کاربری یا رمز عبور اشتباه است.", null);
            }
            return Backend.ok(tokenResult(backend, user));
        });

        backend.open("POST", "api/Account/Register/?", call -> {
            RegisterViewModel form = call.body(RegisterViewModel.class);
            if (backend.userByMobile(form.getUsername()) != null) {
                return Backend.feedback(4, "این شماره موبایل قبلا ثبت شده است.", null);
            }
            User user = new User();
            for (User other : backend.users) {
                user.Id = Math.max(user.Id, other.Id);
            }
            user.Id++;
            user.Mobile = form.getUsername();
            user.Password = form.getPassword();
            user.FirstName = form.getName();
            user.LastName = form.getFamily();
            user.GroupId = form.getGroupId();
            user.ReagentCode = "R" + (1000 + user.Id);
            user.ReagentCodeUsage = form.getReagentCodeUsage();
            user.AccountNumber = form.getAccountNumber();
            backend.users.add(user);
            sendCode(user, random);
            TokenResultViewModel result = tokenResult(backend, user);
            result.setVerifyCode(user.VerifyCode);
            return Backend.ok(result);
        });

        backend.open("POST", "api/account/ResendVerifyCode/([^/]+)", call -> {
            User user = backend.userByMobile(call.group(1));
            if (user == null) {
                return Backend.feedback(4, "این شماره موبایل ثبت نشده است.", null);
            }
            sendCode(user, random);
            return Backend.feedback(1, "کد فعال سازی پیامک شد.", user.VerifyCode);
        });

        backend.open("POST", "api/account/CheckVerifyCode/([^/]+)/([^/]+)", call -> {
            User user = backend.userByMobile(call.group(1));
            if (user == null || user.VerifyCode == null || !user.VerifyCode.equals(call.group(2))) {
                return Backend.feedback(3, "کد وارد شده صحیح نیست.", null);
            }
            if (user.VerifyCodeExpire < System.currentTimeMillis()) {
                return Backend.feedback(2, "اعتبار کد شما پایان یافته است.", null);
            }
            user.VerifyCode = null;
            user.IsActive = true;
            return Backend.ok(tokenResult(backend, user));
        });

        backend.open("GET", "api/User/RememberPassword/([^/]+)", call -> {
            User user = backend.userByMobile(call.group(1));
            if (user == null) {
                return Backend.feedback(4, "این شماره موبایل ثبت نشده است.", null);
            }
            System.out.println("SMS to " + user.Mobile + ": رمز عبور شما " + user.Password);
            return Backend.feedback(15, "رمز عبور به شماره " + user.Mobile + " پیامک شد.", null);
        });
    }

    /** A new 4-digit code (no leading zero, as the app reads an SMS's code as a number). */
    private static void sendCode(User user, Random random) {
        user.VerifyCode = String.valueOf(1000 + random.nextInt(9000));
        user.VerifyCodeExpire = System.currentTimeMillis() + CODE_MILLIS;
        System.out.println("SMS to " + user.Mobile + ": " + user.VerifyCode);
    }

    static TokenResultViewModel tokenResult(Backend backend, User user) {
        TokenResultViewModel result = new TokenResultViewModel();
        result.setUserId(user.Id);
        result.setGroupId(user.GroupId);
        result.setFirstName(user.FirstName);
        result.setLastName(user.LastName);
        result.setToken(backend.issueToken(user));
        result.setExpireTime(SESSION_HOURS);
        result.setReagentCode(user.ReagentCode);
        result.setActive(user.IsActive);
        return result;
    }
}
