/*
 * Pairs a poll id with one chosen option id; both are primitive ints, so an unset field reads as
 * 0.
 */
package project.taral.ir.Nasb.ViewModel;

public class PostPollViewModel {
    private int PollId;

    public int getPollId() {
        return PollId;
    }

    public void setPollId(int pollId) {
        PollId = pollId;
    }

    private int OptionId;

    public int getOptionId() {
        return OptionId;
    }

    public void setOptionId(int optionId) {
        OptionId = optionId;
    }
}
