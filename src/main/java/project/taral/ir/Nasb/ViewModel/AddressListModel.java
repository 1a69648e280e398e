/*
 * Wraps a single address string; the no-argument constructor leaves it null, and the other stores
 * the given value as is.
 */
package project.taral.ir.Nasb.ViewModel;

public class AddressListModel {

    private String Address;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public AddressListModel() {
    }

    public AddressListModel(String address) {
        Address = address;
    }
}
