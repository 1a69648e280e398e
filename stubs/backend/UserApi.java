package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import project.taral.ir.Nasb.ViewModel.AddressViewModel;
import project.taral.ir.Nasb.ViewModel.UserRegisterViewModel;
import project.taral.ir.Nasb.ViewModel.UserViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): the profile. GET api/User/ gives the
 * caller's fields and addresses (county and "county | city" worked out from the city); PUT
 * api/Account/ saves them, addresses by Id, makes a guest a real account and issues a new token.
 */
class UserApi {

    static final int GUEST_GROUP = 1;
    static final int MEMBER_GROUP = 1023;

    static void install(Backend backend) {
        int[] lastAddressId = {0};
        for (User user : backend.users) {
            for (AddressViewModel address : addresses(user)) {
                lastAddressId[0] = Math.max(lastAddressId[0], address.getId());
            }
        }

        backend.route("GET", "api/User/", call -> {
            User user = call.user;
            UserViewModel view = new UserViewModel();
            view.setName(user.FirstName);
            view.setFamily(user.LastName);
            view.setUsername(user.Mobile);
            view.setPassword(user.Password);
            view.setPhone(user.Phone);
            view.setEmail(user.Email);
            view.setAccountNumber(user.AccountNumber);
            view.setReagentCode(user.ReagentCode);
            view.setActive(user.IsActive);
            view.setBirthDatePersian(user.BirthDatePersian == null ? "" : user.BirthDatePersian);
            view.setMarriedDatePersian(user.MarriedDatePersian == null ? "" : user.MarriedDatePersian);
            for (AddressViewModel address : addresses(user)) {
                backend.place(address);
            }
            view.setAddresses(addresses(user));
            return Backend.ok(view);
        });

        backend.route("PUT", "api/Account/", call -> {
            User user = call.user;
            UserRegisterViewModel form = call.body(UserRegisterViewModel.class);
            if (user.GroupId == GUEST_GROUP) {
                User owner = backend.userByMobile(form.getUsername());
                if (owner != null && owner != user) {
                    return Backend.feedback(29, "این شماره همراه قبلا ثبت شده است", null);
                }
                user.Mobile = form.getUsername();
                user.GroupId = MEMBER_GROUP;
                user.IsActive = false;
            }
            user.FirstName = form.getName();
            user.LastName = form.getFamily();
            user.Password = form.getPassword();
            user.Phone = form.getPhone();
            user.Email = form.getEmail();
            user.AccountNumber = form.getAccountNumber();
            if (form.getBirthDate() != null) {
                user.BirthDatePersian = persianDate(form.getBirthDate());
            }
            if (form.getMarriedDate() != null) {
                user.MarriedDatePersian = persianDate(form.getMarriedDate());
            }
            List<AddressViewModel> kept = addresses(user);
            for (AddressViewModel sent : form.getAddresses() == null ? new ArrayList<AddressViewModel>() : form.getAddresses()) {
                if (sent.getCityId() == 0) {
                    continue; // no city, no address (the guest's form always sends an empty one)
                }
                int index = -1;
                for (int i = 0; i < kept.size(); i++) {
                    if (sent.getId() != 0 && kept.get(i).getId() == sent.getId()) {
                        index = i;
                    }
                }
                if (index < 0) {
                    sent.setId(++lastAddressId[0]);
                    kept.add(sent);
                } else {
                    kept.set(index, sent);
                }
            }
            user.Addresses = kept;

            return Backend.ok(AccountApi.tokenResult(backend, user));
        });
    }

    private static List<AddressViewModel> addresses(User user) {
        return user.Addresses == null ? new ArrayList<AddressViewModel>() : user.Addresses;
    }

    /** "1370/1/5" (as the date picker writes it) → "1370/01/05". */
    private static String persianDate(String date) {
        String[] parts = date.trim().split("/");
        return String.format(Locale.ROOT, "%04d/%02d/%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
