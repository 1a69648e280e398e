/*
 * Pairs a province's int id with its name. The id defaults to 0 and the name to null until they
 * are set.
 */
package project.taral.ir.Nasb.ViewModel;

public class ProvinceViewModel {

    private int Id;

    private String ProvinceName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }
}
