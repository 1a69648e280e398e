/*
 * Holds one city: id, name and a CountyId pointing to its county. That link is a bare int, and
 * nothing here checks that the county exists.
 */
package project.taral.ir.Nasb.ViewModel;

public class CityViewModel {

    private int Id;
    private String CityName;
    private int CountyId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public int getCountyId() {
        return CountyId;
    }

    public void setCountyId(int countyId) {
        CountyId = countyId;
    }
}
