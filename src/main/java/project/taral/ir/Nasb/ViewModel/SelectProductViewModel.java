/*
 * Describes one product as offered by a market: product and market ids, an optional code, names, a
 * short description, a small picture path, price, discount percent and two flags. The accessors
 * store and return values unchanged. No discounted price is computed here, and Price and
 * DiscountPercent stay separate numbers.
 */
package project.taral.ir.Nasb.ViewModel;

public class SelectProductViewModel {
    /**
     * Boxed Integer, so a product without a code holds null. Unboxing that null into an int throws
     * a NullPointerException.
     */
    private Integer Code;

    public Integer getCode() {
        return Code;
    }

    public void setCode(Integer code) {
        Code = code;
    }

    private String LastNameProduct;

    public String getLastNameProduct() {
        return LastNameProduct;
    }

    public void setLastNameProduct(String lastNameProduct) {
        LastNameProduct = lastNameProduct;
    }

    /**
     * Set independently of ProductId and MarketId. Nothing here checks that the three ids belong
     * together.
     */
    private int MarketProductId;

    public int getMarketProductId() {
        return MarketProductId;
    }

    public void setMarketProductId(int marketProductId) {
        MarketProductId = marketProductId;
    }

    private int ProductId;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    private int MarketId;

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    /**
     * With the accessors isAvailable/setAvailable, bean-style tools see a property named
     * available. It defaults to false, so an object built without setting it reads as unavailable.
     */
    private boolean IsAvailable;

    public boolean isAvailable() {
        return IsAvailable;
    }

    public void setAvailable(boolean available) {
        IsAvailable = available;
    }

    /**
     * Likewise exposed as the property category through isCategory/setCategory. It is false until
     * set.
     */
    private boolean IsCategory;

    public boolean isCategory() {
        return IsCategory;
    }

    public void setCategory(boolean category) {
        IsCategory = category;
    }

    private String ProductName;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    private String AbstractDescription;

    public String getAbstractDescription() {
        return AbstractDescription;
    }

    public void setAbstractDescription(String abstractDescription) {
        AbstractDescription = abstractDescription;
    }

    private String SmallPicture;

    public String getSmallPicture() {
        return SmallPicture;
    }

    public void setSmallPicture(String smallPicture) {
        SmallPicture = smallPicture;
    }

    private double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    /**
     * A double stored as given with no range check, so a value outside 0 to 100 passes through
     * unchanged.
     */
    private double DiscountPercent;

    public double getDiscountPercent() {
        return DiscountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        DiscountPercent = discountPercent;
    }

    private String MarketName;

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }
}
