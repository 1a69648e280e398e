/*
 * Holds one county: id, name and a ProvinceId pointing to its province. The link is a bare int,
 * unchecked here, that reads 0 when never set.
 */
package project.taral.ir.Nasb.ViewModel;

public class CountyViewModel {


    private int Id;
    private String CountyName;
    private int ProvinceId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

}
