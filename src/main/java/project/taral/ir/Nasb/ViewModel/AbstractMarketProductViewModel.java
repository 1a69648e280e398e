/*
 * Carries one product's data for a market as plain fields with a getter and setter each. No method
 * computes, validates or links values, so whatever is set is returned unchanged. Unset fields keep
 * Java defaults: 0 for the ids, 0.0 for the doubles, false for the flags and null for the two
 * names.
 */
package project.taral.ir.Nasb.ViewModel;

public class AbstractMarketProductViewModel {

    private int MarketId;
    private int Id;
    private double Price;
    /**
     * Count and NumberInBox are doubles, so fractional quantities such as 2.5 are kept exactly as
     * given, and nothing here checks that either is positive.
     */
    private double Count;
    private int ProductId;
    private boolean IsAvailable;
    private boolean IsCategory;
    private String ProductName;
    private int ParentId;
    private String Name;
    private double NumberInBox;

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getCount() {
        return Count;
    }

    public void setCount(double count) {
        Count = count;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    /**
     * Field IsAvailable is read and written through isAvailable and setAvailable, so the property
     * name differs from the field name; the same holds for IsCategory with isCategory and
     * setCategory.
     */
    public boolean isAvailable() {
        return IsAvailable;
    }

    public void setAvailable(boolean available) {
        IsAvailable = available;
    }

    public boolean isCategory() {
        return IsCategory;
    }

    public void setCategory(boolean category) {
        IsCategory = category;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getNumberInBox() {
        return NumberInBox;
    }

    public void setNumberInBox(double numberInBox) {
        NumberInBox = numberInBox;
    }
}
