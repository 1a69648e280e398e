/*
 * Describes one gift lottery for a market as a mutable holder: title, description, picture, date
 * strings, a type code, a points figure, a code limit and the list of user lottery entries. Every
 * field is stored and returned as set, and no method compares dates, checks the limit or filters
 * the list.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class GiftLotteryViewModel {
    private int Id;
    private int MarketId;
    private String Title;
    private String Description;
    private String Picture;
    /**
     * LotteryDatePersian, FromDatePersian and ToDatePersian are unparsed strings, so nothing
     * guarantees the lottery date falls between the from and to dates.
     */
    private String LotteryDatePersian;
    private int GiftLotteryType;
    private String FromDatePersian;
    private String ToDatePersian;
    private String MarketName;
    /**
     * Points and LotteryCodeLimit are plain ints with no bound enforced here. The list can hold
     * more entries than LotteryCodeLimit, and a limit of 0 or less is stored like any other value.
     */
    private int Points;
    private int LotteryCodeLimit;
    /**
     * The field is named UserLotteryViewModel although it holds a list of
     * UserLotteryViewModellist. It starts null, and its getter returns the stored list itself.
     */
    private List<UserLotteryViewModellist> UserLotteryViewModel;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getLotteryDatePersian() {
        return LotteryDatePersian;
    }

    public void setLotteryDatePersian(String lotteryDatePersian) {
        LotteryDatePersian = lotteryDatePersian;
    }

    public int getGiftLotteryType() {
        return GiftLotteryType;
    }

    public void setGiftLotteryType(int giftLotteryType) {
        GiftLotteryType = giftLotteryType;
    }

    public String getFromDatePersian() {
        return FromDatePersian;
    }

    public void setFromDatePersian(String fromDatePersian) {
        FromDatePersian = fromDatePersian;
    }

    public String getToDatePersian() {
        return ToDatePersian;
    }

    public void setToDatePersian(String toDatePersian) {
        ToDatePersian = toDatePersian;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public int getLotteryCodeLimit() {
        return LotteryCodeLimit;
    }

    public void setLotteryCodeLimit(int lotteryCodeLimit) {
        LotteryCodeLimit = lotteryCodeLimit;
    }

    public List<UserLotteryViewModellist> getUserLotteryViewModel() {
        return UserLotteryViewModel;
    }

    public void setUserLotteryViewModel(List<UserLotteryViewModellist> userLotteryViewModel) {
        UserLotteryViewModel = userLotteryViewModel;
    }
}
