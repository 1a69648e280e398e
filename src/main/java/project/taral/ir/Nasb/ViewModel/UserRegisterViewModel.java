/*
 * Mutable holder for registration input: account number, name and family, username and password,
 * phone, email, a list of addresses, birth and marriage date strings, a ReagentCode and a region
 * id. Every accessor stores or returns the value as given, with no trimming, format checks or
 * copying.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class UserRegisterViewModel {
    private String AccountNumber;
    private String Name;
    private String Family;
    private String Username;
    private String Password;
    private String Phone;
    private String Email;
    /**
     * The address list is stored and returned by reference, so edits made by a caller show up
     * here.
     */
    private List<AddressViewModel> Addresses;
    /**
     * Both dates are free-form strings; nothing here parses them or checks their format.
     */
    private String BirthDate;
    private String MarriedDate;
    private String ReagentCode;
    /**
     * A boxed Integer, so an unset region stays null; unboxing it, for example by passing
     * getRegionId() to UserViewModel.setRegionId(int), throws NullPointerException.
     */
    private Integer RegionId;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFamily() {
        return Family;
    }

    public void setFamily(String family) {
        Family = family;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public List<AddressViewModel> getAddresses() {
        return Addresses;
    }

    public void setAddresses(List<AddressViewModel> addresses) {
        Addresses = addresses;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getMarriedDate() {
        return MarriedDate;
    }

    public void setMarriedDate(String marriedDate) {
        MarriedDate = marriedDate;
    }

    public String getReagentCode() {
        return ReagentCode;
    }

    public void setReagentCode(String reagentCode) {
        ReagentCode = reagentCode;
    }

    public Integer getRegionId() {
        return RegionId;
    }

    public void setRegionId(Integer regionId) {
        RegionId = regionId;
    }
}
