/*
 * Holds a service record for reading. It has creation and modification date strings, a count and a
 * management username. It carries the customer both as a nested UserViewModel and as an int id, a
 * single addresses string, the detail items, seller ids, the serving user's id and name, and full
 * seller records. It exposes every property ServiceViewModel has, under the same accessor names,
 * plus UserServiceId, FullNameUserService and SellerViewModelList.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class ServiceGetViewModel {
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

    /**
     * Customer and UserCustomerId are independent. Setting one does not change the other, so they
     * can disagree if only one is filled.
     */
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

    /**
     * A single String here, not a list of AddressViewModel as in SellerViewModel.
     */
    private String Addresses;

    public String getAddresses() {
        return Addresses;
    }

    public void setAddresses(String addresses) {
        Addresses = addresses;
    }

    /**
     * SellersId carries bare ids while SellerViewModelList carries full seller objects. The two
     * lists are set separately, and nothing keeps them the same length or in the same order.
     */
    private List<Integer> SellersId;

    public List<Integer> getSellersId() {
        return SellersId;
    }

    public void setSellersId(List<Integer> sellersId) {
        SellersId = sellersId;
    }

    private int UserServiceId;

    public int getUserServiceId() {
        return UserServiceId;
    }

    public void setUserServiceId(int userServiceId) {
        UserServiceId = userServiceId;
    }

    /**
     * Set separately from UserServiceId, so the name is not derived from the id.
     */
    private String FullNameUserService;

    public String getFullNameUserService() {
        return FullNameUserService;
    }

    public void setFullNameUserService(String fullNameUserService) {
        FullNameUserService = fullNameUserService;
    }

    private List<SellerViewModel> SellerViewModelList;

    public List<SellerViewModel> getSellerViewModelList() {
        return SellerViewModelList;
    }

    public void setSellerViewModelList(List<SellerViewModel> sellerViewModelList) {
        SellerViewModelList = sellerViewModelList;
    }


}
