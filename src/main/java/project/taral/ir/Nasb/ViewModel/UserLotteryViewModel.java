/*
 * Holds one lottery entry: a numeric id, a user's full name and an int lottery code, with plain
 * getters and setters and no validation.
 */
package project.taral.ir.Nasb.ViewModel;

public class UserLotteryViewModel {
    private int Id;
    private String UserFullName;
    private int LotteryCode;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLotteryCode() {
        return LotteryCode;
    }

    public void setLotteryCode(int lotteryCode) {
        LotteryCode = lotteryCode;
    }

    public String getUserFullName() {
        return UserFullName;
    }

    public void setUserFullName(String userFullName) {
        UserFullName = userFullName;
    }
}
