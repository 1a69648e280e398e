/*
 * Holds one selectable value with its Persian display name and a selected flag. It is built
 * through a three-argument constructor.
 */
package project.taral.ir.Nasb.ViewModel;

public class RuleValueViewModel {
    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be created with all three values supplied.
     */
    public RuleValueViewModel(String value, String persianName, boolean selected) {
        Value = value;
        PersianName = persianName;
        Selected = selected;

    }

    private String Value;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    private String PersianName;

    public String getPersianName() {
        return PersianName;
    }

    public void setPersianName(String persianName) {
        PersianName = persianName;
    }

    private boolean Selected;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
