/*
 * Holds one lottery winner: picture, name, phone, award title and address as strings, plus Id,
 * UserId and LotteryDateId as ints. The five-argument constructor sets only the strings and leaves
 * the three ids at 0 until their setters run. The empty constructor leaves every string null and
 * every id 0.
 */
package project.taral.ir.Nasb.Model;

public class ListWinnerModel {

    private int Id;
    private int UserId;
    /**
     * Unlike the other fields, this one has package access, so classes in the same package can
     * read or write it without the accessors.
     */
    int LotteryDateId;
    private String ImageWinner;
    private String NameWinner;
    private String PhoneWinner;

    public String getImageWinner() {
        return ImageWinner;
    }

    public void setImageWinner(String imageWinner) {
        ImageWinner = imageWinner;
    }

    public String getNameWinner() {
        return NameWinner;
    }

    public void setNameWinner(String nameWinner) {
        NameWinner = nameWinner;
    }

    public String getPhoneWinner() {
        return PhoneWinner;
    }

    public void setPhoneWinner(String phoneWinner) {
        PhoneWinner = phoneWinner;
    }

    public String getTitleAwardWinner() {
        return TitleAwardWinner;
    }

    public void setTitleAwardWinner(String titleAwardWinner) {
        TitleAwardWinner = titleAwardWinner;
    }

    public String getAddressWinner() {
        return AddressWinner;
    }

    public void setAddressWinner(String addressWinner) {
        AddressWinner = addressWinner;
    }

    /**
     * These two fields are declared after their accessors; declaration order does not change what
     * the getters above return.
     */
    private String TitleAwardWinner;
    private String AddressWinner;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getLotteryDateId() {
        return LotteryDateId;
    }

    public void setLotteryDateId(int lotteryDateId) {
        LotteryDateId = lotteryDateId;
    }

    /**
     * Assigns only the five strings; Id, UserId and LotteryDateId remain 0.
     */
    public ListWinnerModel(String ImageWinner, String NameWinner, String PhoneWinner, String TitleAwardWinner, String AddressWinner) {
        this.ImageWinner = ImageWinner;
        this.NameWinner = NameWinner;
        this.PhoneWinner = PhoneWinner;
        this.TitleAwardWinner = TitleAwardWinner;
        this.AddressWinner = AddressWinner;
    }

    public ListWinnerModel() {

    }


}
