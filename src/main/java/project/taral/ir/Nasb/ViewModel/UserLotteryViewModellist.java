/*
 * Single-field holder for an int lottery code, 0 until setLotteryCode is called.
 */
package project.taral.ir.Nasb.ViewModel;

public class UserLotteryViewModellist {
    private int LotteryCode;

    public int getLotteryCode() {
        return LotteryCode;
    }

    public void setLotteryCode(int lotteryCode) {
        LotteryCode = lotteryCode;
    }
}
