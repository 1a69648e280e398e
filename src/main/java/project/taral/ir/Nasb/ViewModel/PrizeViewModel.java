/*
 * Carries a prize's data as plain getters and setters: price, tax percent, delivery charge, point
 * value, title, description, image path and several ids. No amount is derived here. The tax
 * percent is not applied to the price or delivery charge, and nothing checks that values are
 * non-negative.
 */
package project.taral.ir.Nasb.ViewModel;

public class PrizeViewModel {

    private double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    private int Point;

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    /**
     * Boxed Integer, unlike the int ids here, so it can hold null when no package is set. Unboxing
     * a null value into an int throws a NullPointerException.
     */
    private Integer PackageId;

    public Integer getPackageId() {
        return PackageId;
    }

    public void setPackageId(Integer packageId) {
        PackageId = packageId;
    }

    /**
     * A second int id next to Id. The two are set independently, and nothing here links or
     * compares them.
     */
    private int IdAward;

    public int getIdAward() {
        return IdAward;
    }

    public void setIdAward(int idAward) {
        IdAward = idAward;
    }

    /**
     * Stored exactly as given. This class never combines it with Price or DeliveryCharge.
     */
    private double TotalPriceTaxPercent;

    public double getTotalPriceTaxPercent() {
        return TotalPriceTaxPercent;
    }

    public void setTotalPriceTaxPercent(double totalPriceTaxPercent) {
        TotalPriceTaxPercent = totalPriceTaxPercent;
    }

    private double DeliveryCharge;

    public double getDeliveryCharge() {
        return DeliveryCharge;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        DeliveryCharge = deliveryCharge;
    }
}
