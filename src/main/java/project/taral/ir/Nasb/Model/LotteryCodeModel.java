/*
 * Holds one lottery code record with its ids and a count. MarketId is a boxed Integer, so unlike
 * the int fields, which start at 0, it starts as null and can stay null. Any caller that unboxes
 * getMarketId into an int must handle that null case.
 */
package project.taral.ir.Nasb.Model;

public class LotteryCodeModel {

    private int Id;
    private int GiftLotteryId;
    private int LotteryCode;
    private Integer MarketId;
    private int CodeCount;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getGiftLotteryId() {
        return GiftLotteryId;
    }

    public void setGiftLotteryId(int giftLotteryId) {
        GiftLotteryId = giftLotteryId;
    }

    public int getLotteryCode() {
        return LotteryCode;
    }

    public void setLotteryCode(int lotteryCode) {
        LotteryCode = lotteryCode;
    }

    public Integer getMarketId() {
        return MarketId;
    }

    public void setMarketId(Integer marketId) {
        MarketId = marketId;
    }

    public int getCodeCount() {
        return CodeCount;
    }

    public void setCodeCount(int codeCount) {
        CodeCount = codeCount;
    }
}
