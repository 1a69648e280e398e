/*
 * Carries one product line of a facture as a mutable holder: product identity and display text, an
 * availability flag, and quantities and money amounts, each stored exactly as set. No method
 * computes anything, so TotalPrice, TotalDiscount and TotalDiscountPrice are never checked against
 * Count times ProductPrice, and whoever fills the object must keep them consistent.
 */
package project.taral.ir.Nasb.ViewModel;

public class FactureDetailsViewModel {
    private int Id;

    private int ProductId;

    private String ProductName;

    private String Gift;

    private String AbstractDescription;

    private String SmallPicture;

    private boolean IsAvailable;

    /**
     * Count and NotAvailableCount are doubles, so fractional quantities such as 1.5 are kept
     * without rounding; an unset count reads 0.0.
     */
    private double Count;

    private double ProductPrice;

    private double TotalPrice;

    private double TotalDiscount;

    /**
     * The two discount totals are stored side by side, and no relation between them is enforced or
     * computed.
     */
    private double TotalDiscountPrice;

    private String DiscountTitle ;

    /**
     * NotAvailableCount is not tied to IsAvailable or Count here, so setting one leaves the others
     * unchanged.
     */
    private double NotAvailableCount;



    public String getDiscountTitle() {
        return DiscountTitle;
    }

    public void setDiscountTitle(String discountTitle) {
        DiscountTitle = discountTitle;
    }

    public double getTotalDiscountPrice() {
        return TotalDiscountPrice;
    }

    public void setTotalDiscountPrice(double totalDiscountPrice) {
        TotalDiscountPrice = totalDiscountPrice;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getGift() {
        return Gift;
    }

    public void setGift(String gift) {
        Gift = gift;
    }

    public String getAbstractDescription() {
        return AbstractDescription;
    }

    public void setAbstractDescription(String abstractDescription) {
        AbstractDescription = abstractDescription;
    }

    public String getSmallPicture() {
        return SmallPicture;
    }

    public void setSmallPicture(String smallPicture) {
        SmallPicture = smallPicture;
    }

    /**
     * IsAvailable is reached through isAvailable and setAvailable and defaults to false, so a line
     * built without calling setAvailable reports false.
     */
    public boolean isAvailable() {
        return IsAvailable;
    }

    public void setAvailable(boolean available) {
        IsAvailable = available;
    }

    public double getCount() {
        return Count;
    }

    public void setCount(double count) {
        Count = count;
    }

    public double getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(double productPrice) {
        ProductPrice = productPrice;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public double getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        TotalDiscount = totalDiscount;
    }

    public double getNotAvailableCount() {
        return NotAvailableCount;
    }

    public void setNotAvailableCount(double notAvailableCount) {
        NotAvailableCount = notAvailableCount;
    }
}
