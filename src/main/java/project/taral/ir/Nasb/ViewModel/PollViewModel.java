/*
 * Holds one poll's data as plain mutable fields: its id, title, question text, a numeric poll type
 * and its answer options. The accessors only store and return values, with no checks or logic.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class PollViewModel {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Question;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    private int PollType;

    public int getPollType() {
        return PollType;
    }

    public void setPollType(int pollType) {
        PollType = pollType;
    }

    /**
     * Null until setOptions is called; the setter keeps the caller's list reference rather than a
     * copy, so later changes to that list show through getOptions.
     */
    private List<OptionViewModel> Options;

    public List<OptionViewModel> getOptions() {
        return Options;
    }

    public void setOptions(List<OptionViewModel> options) {
        Options = options;
    }
}
