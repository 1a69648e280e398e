/*
 * Flattens one gift-lottery report row. It holds int ids linking a user, a gift lottery, a market
 * and related coupon, discount and product records, plus a point count. It also holds display
 * strings such as the market name, user full name, lottery title, descriptions, picture path,
 * lottery type and several dates. Because the ids are primitive ints, a link that was never set
 * reads as 0 instead of null. Every field is a plain property with no computation.
 */
package project.taral.ir.Nasb.ViewModel;

public class ReportGiftLotteryViewModel {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    private int GiftLotteryId;

    public int getGiftLotteryId() {
        return GiftLotteryId;
    }

    public void setGiftLotteryId(int giftLotteryId) {
        GiftLotteryId = giftLotteryId;
    }

    /**
     * ProductCustomerClubUsedId, CoupenId and DiscountId are separate ints, and any of them may
     * stay at 0. Nothing here requires or checks a particular combination of them.
     */
    private int ProductCustomerClubUsedId;

    public int getProductCustomerClubUsedId() {
        return ProductCustomerClubUsedId;
    }

    public void setProductCustomerClubUsedId(int productCustomerClubUsedId) {
        ProductCustomerClubUsedId = productCustomerClubUsedId;
    }

    private int CoupenId;

    public int getCoupenId() {
        return CoupenId;
    }

    public void setCoupenId(int coupenId) {
        CoupenId = coupenId;
    }

    private int DiscountId;

    public int getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(int discountId) {
        DiscountId = discountId;
    }

    /**
     * An int count stored as given. No total or conversion is computed in this class.
     */
    private int Point;

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    private int MarketId;

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    /**
     * Held as a preformatted string and never parsed here, so its format is whatever the code
     * filling the object supplied.
     */
    private String CreatedDatePersian;

    public String getCreatedDatePersian() {
        return CreatedDatePersian;
    }

    public void setCreatedDatePersian(String createdDatePersian) {
        CreatedDatePersian = createdDatePersian;
    }

    /**
     * MarketName, UserFullName and the GiftLottery text fields are set independently of MarketId,
     * UserId and GiftLotteryId. Changing an id here does not change its matching text, so the two
     * can disagree.
     */
    private String MarketName;

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    private String UserFullName;

    public String getUserFullName() {
        return UserFullName;
    }

    public void setUserFullName(String userFullName) {
        UserFullName = userFullName;
    }

    private String GiftLotteryTitle;

    public String getGiftLotteryTitle() {
        return GiftLotteryTitle;
    }

    public void setGiftLotteryTitle(String giftLotteryTitle) {
        GiftLotteryTitle = giftLotteryTitle;
    }

    private String GiftLotteryDescription;

    public String getGiftLotteryDescription() {
        return GiftLotteryDescription;
    }

    public void setGiftLotteryDescription(String giftLotteryDescription) {
        GiftLotteryDescription = giftLotteryDescription;
    }

    private String GiftLotteryAbstractDescription;

    public String getGiftLotteryAbstractDescription() {
        return GiftLotteryAbstractDescription;
    }

    public void setGiftLotteryAbstractDescription(String giftLotteryAbstractDescription) {
        GiftLotteryAbstractDescription = giftLotteryAbstractDescription;
    }

    private String GiftLotteryPicture;

    public String getGiftLotteryPicture() {
        return GiftLotteryPicture;
    }

    public void setGiftLotteryPicture(String giftLotteryPicture) {
        GiftLotteryPicture = giftLotteryPicture;
    }

    private String GiftLotteryLotteryDatePersian;

    public String getGiftLotteryLotteryDatePersian() {
        return GiftLotteryLotteryDatePersian;
    }

    public void setGiftLotteryLotteryDatePersian(String giftLotteryLotteryDatePersian) {
        GiftLotteryLotteryDatePersian = giftLotteryLotteryDatePersian;
    }

    /**
     * Unlike PollViewModel's PollType or PrizeViewModel's Type, this type is held as a String, not
     * an int.
     */
    private String GiftLotteryGiftLotteryType;

    public String getGiftLotteryGiftLotteryType() {
        return GiftLotteryGiftLotteryType;
    }

    public void setGiftLotteryGiftLotteryType(String giftLotteryGiftLotteryType) {
        GiftLotteryGiftLotteryType = giftLotteryGiftLotteryType;
    }

    /**
     * FromDatePersian and ToDatePersian are plain strings. No ordering between them is checked, so
     * a from-date later than the to-date is accepted as is.
     */
    private String FromDatePersian;

    public String getFromDatePersian() {
        return FromDatePersian;
    }

    public void setFromDatePersian(String fromDatePersian) {
        FromDatePersian = fromDatePersian;
    }

    private String ToDatePersian;

    public String getToDatePersian() {
        return ToDatePersian;
    }

    public void setToDatePersian(String toDatePersian) {
        ToDatePersian = toDatePersian;
    }
}
