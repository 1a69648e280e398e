/*
 * Carries one address as separate fields for its parts, region and location ids, and coordinates,
 * each exposed through a plain getter and setter with no checks. Nothing ties the fields together:
 * FullState is stored on its own and is never built from the street, alley or unit parts, and the
 * ids are not checked against each other.
 */
package project.taral.ir.Nasb.ViewModel;

public class AddressViewModel {

    private int Id;
    /**
     * RegionId and SellerId are Integer rather than int, so they can hold null to mean no value,
     * while the int ids below read 0 when never set; unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer RegionId;
    private Integer SellerId;
    private String FullState;
    private String MainStreet;
    private String AdditionalStreet;
    private String Alley;
    private String Apartment;
    /**
     * Plaque, Floor, Unit and PostalCode are strings, so leading zeros and non-digit text are kept
     * exactly as given.
     */
    private String Plaque;
    private String Floor;
    private String Unit;
    /**
     * Latitude and Longitude are strings, so callers must parse them and deal with null before
     * using them as numbers.
     */
    private String Latitude;
    private String Longitude;
    private String PostalCode;
    private int ProvinceId;
    private int CityId;
    private int CountyId;
    /**
     * Region is an int kept apart from RegionId; each has its own accessors, and setting one
     * leaves the other unchanged.
     */
    private int Region;


    public Integer getSellerId() {
        return SellerId;
    }

    public void setSellerId(Integer sellerId) {
        SellerId = sellerId;
    }

    public Integer getRegionId() {
        return RegionId;
    }

    public void setRegionId(Integer regionId) {
        RegionId = regionId;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public int getCountyId() {
        return CountyId;
    }

    public void setCountyId(int countyId) {
        CountyId = countyId;
    }

    public int getRegion() {
        return Region;
    }

    public void setRegion(int region) {
        Region = region;
    }

    public String getFullState() {
        return FullState;
    }

    public void setFullState(String fullState) {
        FullState = fullState;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMainStreet() {
        return MainStreet;
    }

    public void setMainStreet(String mainStreet) {
        MainStreet = mainStreet;
    }

    public String getAdditionalStreet() {
        return AdditionalStreet;
    }

    public void setAdditionalStreet(String additionalStreet) {
        AdditionalStreet = additionalStreet;
    }

    public String getAlley() {
        return Alley;
    }

    public void setAlley(String alley) {
        Alley = alley;
    }

    public String getApartment() {
        return Apartment;
    }

    public void setApartment(String apartment) {
        Apartment = apartment;
    }

    public String getPlaque() {
        return Plaque;
    }

    public void setPlaque(String plaque) {
        Plaque = plaque;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }
}
