/*
 * Names a rule, gives its Persian display name and lists its permitted values as strings.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class RulesViewModel {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String PersianName;

    public String getPersianName() {
        return PersianName;
    }

    public void setPersianName(String persianName) {
        PersianName = persianName;
    }

    private List<String> Values;

    public List<String> getValues() {
        return Values;
    }

    public void setValues(List<String> values) {
        Values = values;
    }

    /**
     * This is the only constructor, so no no-argument form exists. The values list is stored by
     * reference, so later changes to the caller's list show through getValues.
     */
    public RulesViewModel(String name, String persianName, List<String> values) {
        Name = name;
        PersianName = persianName;
        Values = values;
    }
}
