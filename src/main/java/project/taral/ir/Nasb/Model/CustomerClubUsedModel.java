/*
 * A plain mutable holder that pairs a CouponProductGiftLotteryCustomerClubRollId with a MarketId.
 * Both ints stay 0 until set, since the empty constructor assigns nothing and values arrive only
 * through the setters.
 */
package project.taral.ir.Nasb.Model;

public class CustomerClubUsedModel {

    private int CouponProductGiftLotteryCustomerClubRollId;
    private int MarketId;

    public CustomerClubUsedModel() {
    }

    public int getCouponProductGiftLotteryCustomerClubRollId() {
        return CouponProductGiftLotteryCustomerClubRollId;
    }

    public void setCouponProductGiftLotteryCustomerClubRollId(int couponProductGiftLotteryCustomerClubRollId) {
        CouponProductGiftLotteryCustomerClubRollId = couponProductGiftLotteryCustomerClubRollId;
    }

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }
}
