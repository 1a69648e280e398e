/*
 * Carries a facture id, an int status code and an optional customer comment, stored exactly as
 * set; with no setter called, Id and FactureStatus read 0 and CustomerComment reads null.
 */
package project.taral.ir.Nasb.ViewModel;

public class FactureStatusViewModel {
    private int Id;
    private int FactureStatus;
    private String CustomerComment;

    public String getCustomerComment() {
        return CustomerComment;
    }

    public void setCustomerComment(String customerComment) {
        CustomerComment = customerComment;
    }

    public int getFactureStatus() {
        return FactureStatus;
    }

    public void setFactureStatus(int factureStatus) {
        FactureStatus = factureStatus;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
