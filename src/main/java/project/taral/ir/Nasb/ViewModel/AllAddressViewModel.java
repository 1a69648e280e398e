/*
 * Bundles the county list and the city list in one object; the getters return the stored lists
 * themselves, so a caller's changes show through, and both are null until set.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class AllAddressViewModel {

    private List<CountyViewModel> Counties;
    private List<CityViewModel>  Cities;


    public List<CountyViewModel> getCounties() {
        return Counties;
    }

    public void setCounties(List<CountyViewModel> counties) {
        Counties = counties;
    }

    public List<CityViewModel> getCities() {
        return Cities;
    }

    public void setCities(List<CityViewModel> cities) {
        Cities = cities;
    }
}
