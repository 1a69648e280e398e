/*
 * Holds an id and a title; the explicit empty constructor leaves Id at 0 and Title null until the
 * setters are called.
 */
package project.taral.ir.Nasb.ViewModel;

public class OptionViewModel {
    private int Id;
    private String Title;
    public OptionViewModel() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
