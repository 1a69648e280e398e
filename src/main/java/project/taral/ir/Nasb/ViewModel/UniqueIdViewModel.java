/*
 * Single-field holder for a unique id string, null until setUniqueId is called.
 */
package project.taral.ir.Nasb.ViewModel;

public class UniqueIdViewModel {
    private String UniqueId;

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }
}
