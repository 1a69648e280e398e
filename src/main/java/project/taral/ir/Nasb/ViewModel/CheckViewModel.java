/*
 * Holds the details of one check tied to a facture id: serial, bank and branch, amount, payee,
 * owner name, due date, and audit fields for creator and modifier. Each field has a getter and
 * setter that store the value unchecked, and no method relates the fields to each other.
 */
package project.taral.ir.Nasb.ViewModel;

public class CheckViewModel {

    private int Id;
    private int FactureId;
    private String SerialNumber;
    private String BankName;
    /**
     * Price is a double, so amounts are binary floating point: adding 0.1 and 0.2 gives
     * 0.30000000000000004, and totals built from these values may need rounding before display or
     * comparison.
     */
    private double Price;
    /**
     * DueDate, CreatedDate and ModifiedDate are plain strings that are never parsed here, so an
     * ordering check such as due date after creation must parse them first.
     */
    private String DueDate;
    private String CreatedDate;
    private int CreatorUserId;
    /**
     * ModifireUserId keeps that spelling in its getter and setter as well, so callers must use
     * those exact names.
     */
    private int ModifireUserId;
    private String ModifiedDate;
    private String BankBranch;
    private String PayTo;
    private String CheckOwnerName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getCreatorUserId() {
        return CreatorUserId;
    }

    public void setCreatorUserId(int creatorUserId) {
        CreatorUserId = creatorUserId;
    }

    public int getModifireUserId() {
        return ModifireUserId;
    }

    public void setModifireUserId(int modifireUserId) {
        ModifireUserId = modifireUserId;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getBankBranch() {
        return BankBranch;
    }

    public void setBankBranch(String bankBranch) {
        BankBranch = bankBranch;
    }

    public String getPayTo() {
        return PayTo;
    }

    public void setPayTo(String payTo) {
        PayTo = payTo;
    }

    public int getFactureId() {
        return FactureId;
    }

    public void setFactureId(int factureId) {
        FactureId = factureId;
    }

    public String getCheckOwnerName() {
        return CheckOwnerName;
    }

    public void setCheckOwnerName(String checkOwnerName) {
        CheckOwnerName = checkOwnerName;
    }
}
