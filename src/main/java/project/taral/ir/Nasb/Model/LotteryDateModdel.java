/*
 * Holds a lottery date as a string, together with its id and title. The only constructor requires
 * all three values, because the class has no empty constructor.
 */
package project.taral.ir.Nasb.Model;

public class LotteryDateModdel {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getLotteryDate() {
        return LotteryDate;
    }

    public void setLotteryDate(String lotteryDate) {
        LotteryDate = lotteryDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String LotteryDate;
    private String Title;

    /**
     * Sets all three fields at once; the setters can change any of them afterwards.
     */
    public LotteryDateModdel(int id, String lotteryDate, String title) {
        Id = id;
        LotteryDate = lotteryDate;
        Title = title;
    }
}
