/*
 * Holds a product or category node with an id, a name, a parent id and a selection flag, settable
 * through the accessors or the two constructors.
 */
package project.taral.ir.Nasb.ViewModel;

public class AbstractProductViewModel {

    private int Id;
    private String Name;
    private int ParentId;
    private boolean IsCategory ;

    private boolean Selected ;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public boolean isCategory() {
        return IsCategory;
    }

    public void setCategory(boolean category) {
        IsCategory = category;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Sets only Id and Name; ParentId stays 0, and IsCategory and Selected stay false until their
     * setters run.
     */
    public AbstractProductViewModel(int id, String name) {
        Id = id;
        Name = name;
    }

    public AbstractProductViewModel() {
    }
}
