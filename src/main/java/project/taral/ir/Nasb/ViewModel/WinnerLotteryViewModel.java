/*
 * Mutable holder for one lottery draw: its id, a market id, a title, a description, a picture
 * string, date text and the entries attached to the draw. The accessors store and return values
 * unchanged, so the entry list is shared by reference.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class WinnerLotteryViewModel {
    private int Id;
    private int MarketId;
    private String Title;
    private String Description;
    private String Picture;
    private String LotteryDatePersian;
    /**
     * Each element is a UserLotteryViewModel that pairs an id, a user's full name and a lottery
     * code; the field reuses its element type's name, and the accessors write that type fully
     * qualified.
     */
    private List<UserLotteryViewModel> UserLotteryViewModel;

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

    public List<project.taral.ir.Nasb.ViewModel.UserLotteryViewModel> getUserLotteryViewModel() {
        return UserLotteryViewModel;
    }

    public void setUserLotteryViewModel(List<project.taral.ir.Nasb.ViewModel.UserLotteryViewModel> userLotteryViewModel) {
        UserLotteryViewModel = userLotteryViewModel;
    }
}
