/*
 * Mutable holder for a user's profile: account number, names, credentials, phone, national code,
 * email, region, active flag, addresses, two date strings with a Persian suffix in their names and
 * a ReagentCode. It has the same core fields as the registration holder, but it adds NationalCode
 * and IsActive, names its date fields differently and stores the region as a primitive int.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class UserViewModel {
    private String AccountNumber;
    private String Name;
    private String Family;
    private String Username;
    private String Password;
    private String Phone;
    private String NationalCode;
    private String Email;
    /**
     * A primitive int, so an unset region reads as 0 and null can never be held; a null Integer
     * passed to setRegionId throws NullPointerException at the call.
     */
    private int RegionId;
    /**
     * Accessed through isActive and setActive; false until set.
     */
    private boolean IsActive;
    /**
     * The getter and setter pass the list reference through, so edits to the returned list change
     * this object.
     */
    private List<AddressViewModel> Addresses;
    /**
     * Both date fields hold whatever text is set; no conversion or validation happens here.
     */
    private String BirthDatePersian;
    private String MarriedDatePersian;
    private String ReagentCode;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public List<AddressViewModel> getAddresses() {
        return Addresses;
    }

    public void setAddresses(List<AddressViewModel> addresses) {
        Addresses = addresses;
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


    public String getMarriedDatePersian() {
        return MarriedDatePersian;
    }

    public void setMarriedDatePersian(String marriedDatePersian) {
        MarriedDatePersian = marriedDatePersian;
    }

    public String getBirthDatePersian() {
        return BirthDatePersian;
    }

    public void setBirthDatePersian(String birthDatePersian) {
        BirthDatePersian = birthDatePersian;
    }

    public String getNationalCode() {
        return NationalCode;
    }

    public void setNationalCode(String nationalCode) {
        NationalCode = nationalCode;
    }

    public String getReagentCode() {
        return ReagentCode;
    }

    public void setReagentCode(String reagentCode) {
        ReagentCode = reagentCode;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }
}
