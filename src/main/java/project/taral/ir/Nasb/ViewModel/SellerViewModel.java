/*
 * Represents a seller with an id, name and family, mobile and phone numbers, a market name, a
 * user-register id and a list of address records. All fields are plain mutable properties with no
 * checks.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class SellerViewModel {

    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Family;

    public String getFamily() {
        return Family;
    }

    public void setFamily(String family) {
        Family = family;
    }

    private String Mobile;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    private String MarketName;

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int UserRegisterId;

    public int getUserRegisterId() {
        return UserRegisterId;
    }

    public void setUserRegisterId(int userRegisterId) {
        UserRegisterId = userRegisterId;
    }

    /**
     * Unlike the single Addresses string in ServiceViewModel, this holds a list of
     * AddressViewModel objects. It stays null until set, and the setter keeps the caller's list
     * rather than a copy.
     */
    private List<AddressViewModel> Addresses;

    public List<AddressViewModel> getAddresses() {
        return Addresses;
    }

    public void setAddresses(List<AddressViewModel> addresses) {
        Addresses = addresses;
    }


}
