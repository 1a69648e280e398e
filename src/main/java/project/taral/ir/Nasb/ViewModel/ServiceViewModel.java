/*
 * Holds a service record's data as plain properties. These are an id, creation and modification
 * date strings, a count, a management username, the customer object and its int id, an addresses
 * string, the detail items and a list of seller ids. ServiceGetViewModel exposes these same
 * properties and adds serving-user and full seller fields. Nothing is computed or validated here.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class ServiceViewModel {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private String CreatedDatePersian;

    public String getCreatedDatePersian() {
        return CreatedDatePersian;
    }

    public void setCreatedDatePersian(String createdDatePersian) {
        CreatedDatePersian = createdDatePersian;
    }

    private String ModifiedDatePersian;

    public String getModifiedDatePersian() {
        return ModifiedDatePersian;
    }

    public void setModifiedDatePersian(String modifiedDatePersian) {
        ModifiedDatePersian = modifiedDatePersian;
    }

    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int Count;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    private String UserNameManagment;

    public String getUserNameManagment() {
        return UserNameManagment;
    }

    public void setUserNameManagment(String userNameManagment) {
        UserNameManagment = userNameManagment;
    }

    private UserViewModel Customer;

    public UserViewModel getCustomer() {
        return Customer;
    }

    public void setCustomer(UserViewModel customer) {
        Customer = customer;
    }

    private List<ServiceDetailsViewModel> ServiceDetailsList;

    public List<ServiceDetailsViewModel> getServiceDetailsList() {
        return ServiceDetailsList;
    }

    public void setServiceDetailsList(List<ServiceDetailsViewModel> serviceDetailsList) {
        ServiceDetailsList = serviceDetailsList;
    }

    private int UserCustomerId;

    public int getUserCustomerId() {
        return UserCustomerId;
    }

    public void setUserCustomerId(int userCustomerId) {
        UserCustomerId = userCustomerId;
    }

    private String Addresses;

    public String getAddresses() {
        return Addresses;
    }

    public void setAddresses(String addresses) {
        Addresses = addresses;
    }

    /**
     * The field is named SellerList, but its accessors are getSellersId and setSellersId. Tools
     * that go by accessor names therefore see a sellersId property, the same name
     * ServiceGetViewModel uses, while tools that read fields directly see SellerList. The setter
     * keeps the caller's list reference rather than a copy.
     */
    private List<Integer> SellerList;

    public List<Integer> getSellersId() {
        return SellerList;
    }

    public void setSellersId(List<Integer> sellersId) {
        SellerList = sellersId;
    }
}
