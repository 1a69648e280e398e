/*
 * Gathers in one flat object the fields of a coupon, a product, a gift lottery and a customer club
 * entry, along with price, tax percent and delivery charge. Every field has a getter and setter
 * that store and return the value as is. No method computes a discount, total or date range, so
 * any such figure is worked out by the code that reads this object. Fields never set keep Java
 * defaults: null strings, 0 numbers and a false flag.
 */
package project.taral.ir.Nasb.ViewModel;

public class CouponProductGiftLotteryCustomerClubRollViewModel {


    /**
     * Id is separate from CouponId, GiftLotteryId, MarketProductId and ProductCustomerClubUsedId;
     * each has its own setter, and setting one leaves the others untouched.
     */
    private int Id;

    /**
     * Point is an int, so fractional point values cannot be held, and nothing here checks that it
     * is non-negative.
     */
    private int Point;

    private int ProductCustomerClubUsedId;

    private int GiftLotteryId;

    private String CouponTitle;

    private String CouponDiscountCode;


    /**
     * All the date fields, for the coupon, the lottery draw, the lottery window and the product
     * window, are strings. The class never parses or compares them, so checking that a from date
     * precedes its to date has to be done by callers after parsing.
     */
    private String CouponFromDatePersian;


    private String CouponToDatePersian;

    private String ProductName;


    private String GiftLotteryTitle;

    /**
     * GiftLotteryDescription and GiftLotteryAbstractDescription are separate strings; the abstract
     * one is not derived from the full text, so each must be set on its own.
     */
    private String GiftLotteryDescription;

    private String GiftLotteryPicture;

    private String LotteryDatePersian;

    private String GiftLotteryFromDatePersian;

    private String GiftLotteryToDatePersian;

    private String GiftLotteryAbstractDescription;

    /**
     * CouponDiscountAmount is stored as a plain double; how it is combined with
     * CouponIsDiscountAmountPercent is left to the code that reads both, since this class never
     * consults the flag.
     */
    private double CouponDiscountAmount;


    /**
     * CouponCount and LotteryCodeLimit are ints with no bound check, so negative or zero values
     * are stored as given.
     */
    private int CouponCount;

    /**
     * GiftLotteryType and CustomerClubRollType are raw ints with no constants or mapping in this
     * class; an unset one reads 0, which callers cannot tell apart from an explicit 0.
     */
    private int GiftLotteryType;

    private int CustomerClubRollType;

    private int MarketId;

    /**
     * Price, TotalPriceTaxPercent and DeliveryCharge are independent doubles that no method
     * combines, so a total must be computed elsewhere, and the floating point sums may need
     * rounding.
     */
    private double Price;

    private int CouponId;

    /**
     * CouponBannerImage, like GiftLotteryPicture, is an image reference held as a string that the
     * class stores without checking.
     */
    private String CouponBannerImage;

    private String ProductFromDatePersian;

    private String ProductToDatePersian;

    private int MarketProductId;

    /**
     * The flag is read through isCouponIsDiscountAmountPercent, which prefixes the whole field
     * name with is, so the accessor name repeats Is.
     */
    private boolean CouponIsDiscountAmountPercent;

    private String CouponDescription;

    private int LotteryCodeLimit;

    private double TotalPriceTaxPercent;

    private double DeliveryCharge;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public int getProductCustomerClubUsedId() {
        return ProductCustomerClubUsedId;
    }

    public void setProductCustomerClubUsedId(int productCustomerClubUsedId) {
        ProductCustomerClubUsedId = productCustomerClubUsedId;
    }

    public int getGiftLotteryId() {
        return GiftLotteryId;
    }

    public void setGiftLotteryId(int giftLotteryId) {
        GiftLotteryId = giftLotteryId;
    }

    public String getCouponTitle() {
        return CouponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        CouponTitle = couponTitle;
    }

    public String getCouponDiscountCode() {
        return CouponDiscountCode;
    }

    public void setCouponDiscountCode(String couponDiscountCode) {
        CouponDiscountCode = couponDiscountCode;
    }

    public String getCouponFromDatePersian() {
        return CouponFromDatePersian;
    }

    public void setCouponFromDatePersian(String couponFromDatePersian) {
        CouponFromDatePersian = couponFromDatePersian;
    }

    public String getCouponToDatePersian() {
        return CouponToDatePersian;
    }

    public void setCouponToDatePersian(String couponToDatePersian) {
        CouponToDatePersian = couponToDatePersian;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getGiftLotteryTitle() {
        return GiftLotteryTitle;
    }

    public void setGiftLotteryTitle(String giftLotteryTitle) {
        GiftLotteryTitle = giftLotteryTitle;
    }

    public String getGiftLotteryDescription() {
        return GiftLotteryDescription;
    }

    public void setGiftLotteryDescription(String giftLotteryDescription) {
        GiftLotteryDescription = giftLotteryDescription;
    }

    public String getGiftLotteryPicture() {
        return GiftLotteryPicture;
    }

    public void setGiftLotteryPicture(String giftLotteryPicture) {
        GiftLotteryPicture = giftLotteryPicture;
    }

    public String getLotteryDatePersian() {
        return LotteryDatePersian;
    }

    public void setLotteryDatePersian(String lotteryDatePersian) {
        LotteryDatePersian = lotteryDatePersian;
    }

    public String getGiftLotteryFromDatePersian() {
        return GiftLotteryFromDatePersian;
    }

    public void setGiftLotteryFromDatePersian(String giftLotteryFromDatePersian) {
        GiftLotteryFromDatePersian = giftLotteryFromDatePersian;
    }

    public String getGiftLotteryToDatePersian() {
        return GiftLotteryToDatePersian;
    }

    public void setGiftLotteryToDatePersian(String giftLotteryToDatePersian) {
        GiftLotteryToDatePersian = giftLotteryToDatePersian;
    }

    public String getGiftLotteryAbstractDescription() {
        return GiftLotteryAbstractDescription;
    }

    public void setGiftLotteryAbstractDescription(String giftLotteryAbstractDescription) {
        GiftLotteryAbstractDescription = giftLotteryAbstractDescription;
    }

    public double getCouponDiscountAmount() {
        return CouponDiscountAmount;
    }

    public void setCouponDiscountAmount(double couponDiscountAmount) {
        CouponDiscountAmount = couponDiscountAmount;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(int couponCount) {
        CouponCount = couponCount;
    }

    public int getGiftLotteryType() {
        return GiftLotteryType;
    }

    public void setGiftLotteryType(int giftLotteryType) {
        GiftLotteryType = giftLotteryType;
    }

    public int getCustomerClubRollType() {
        return CustomerClubRollType;
    }

    public void setCustomerClubRollType(int customerClubRollType) {
        CustomerClubRollType = customerClubRollType;
    }

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getCouponId() {
        return CouponId;
    }

    public void setCouponId(int couponId) {
        CouponId = couponId;
    }

    public String getCouponBannerImage() {
        return CouponBannerImage;
    }

    public void setCouponBannerImage(String couponBannerImage) {
        CouponBannerImage = couponBannerImage;
    }

    public String getProductFromDatePersian() {
        return ProductFromDatePersian;
    }

    public void setProductFromDatePersian(String productFromDatePersian) {
        ProductFromDatePersian = productFromDatePersian;
    }

    public String getProductToDatePersian() {
        return ProductToDatePersian;
    }

    public void setProductToDatePersian(String productToDatePersian) {
        ProductToDatePersian = productToDatePersian;
    }

    public int getMarketProductId() {
        return MarketProductId;
    }

    public void setMarketProductId(int marketProductId) {
        MarketProductId = marketProductId;
    }

    public boolean isCouponIsDiscountAmountPercent() {
        return CouponIsDiscountAmountPercent;
    }

    public void setCouponIsDiscountAmountPercent(boolean couponIsDiscountAmountPercent) {
        CouponIsDiscountAmountPercent = couponIsDiscountAmountPercent;
    }

    public String getCouponDescription() {
        return CouponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        CouponDescription = couponDescription;
    }

    public int getLotteryCodeLimit() {
        return LotteryCodeLimit;
    }

    public void setLotteryCodeLimit(int lotteryCodeLimit) {
        LotteryCodeLimit = lotteryCodeLimit;
    }

    public double getTotalPriceTaxPercent() {
        return TotalPriceTaxPercent;
    }

    public void setTotalPriceTaxPercent(double totalPriceTaxPercent) {
        TotalPriceTaxPercent = totalPriceTaxPercent;
    }

    public double getDeliveryCharge() {
        return DeliveryCharge;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        DeliveryCharge = deliveryCharge;
    }
}
