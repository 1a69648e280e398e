/*
 * Holds an award category's numeric code and title, fixed at construction, with getters only.
 */
package project.taral.ir.Nasb.ViewModel;

public class CategoryAwardViewModel {

    private int Code;
    private String Title;

    public CategoryAwardViewModel(int code, String title) {
        Code = code;
        Title = title;
    }

    public int getCode() {
        return Code;
    }

    public String getTitle() {
        return Title;
    }
}
