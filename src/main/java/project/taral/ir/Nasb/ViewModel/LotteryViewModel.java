/*
 * Bundles the data for one lottery view: a list of user lottery entries, an ArticleViewModel and a
 * GiftLotteryViewModel, each stored by reference.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class LotteryViewModel {
    /**
     * This list is separate from the list inside GiftLotteryViewModel, so setting one does not
     * update the other.
     */
    private List<UserLotteryViewModellist> UserLotteryViewModellist;
    private ArticleViewModel LotteryGuid;
    private GiftLotteryViewModel GiftLotteryViewModel;

    public List<UserLotteryViewModellist> getUserLotteryViewModellist() {
        return UserLotteryViewModellist;
    }

    public void setUserLotteryViewModellist(List<UserLotteryViewModellist> userLotteryViewModellist) {
        UserLotteryViewModellist = userLotteryViewModellist;
    }

    public ArticleViewModel getLotteryGuid() {
        return LotteryGuid;
    }

    public void setLotteryGuid(ArticleViewModel lotteryGuid) {
        LotteryGuid = lotteryGuid;
    }

    public GiftLotteryViewModel getGiftLotteryViewModel() {
        return GiftLotteryViewModel;
    }

    /**
     * The field name GiftLotteryViewModel matches its type name, but in this assignment it
     * resolves to the field, so the value is stored on this object.
     */
    public void setGiftLotteryViewModel(GiftLotteryViewModel giftLotteryViewModel) {
        GiftLotteryViewModel = giftLotteryViewModel;
    }
}
