/*
 * Holds one market's display data in private fields, each exposed through a getter and setter pair
 * with no checks or derived values. Fields never set read as null for the strings, 0 for Id and
 * false for both flags.
 */
package project.taral.ir.Nasb.ViewModel;

public class AbstractMarketViewModel {

    private String Logo;
    private boolean IsActive;
    private boolean IsOpen;
    /**
     * Latitude and Longitude are kept as text, not numbers, so any distance or map use has to
     * parse them and handle null or malformed strings itself.
     */
    private String Latitude;
    private String Longitude;
    private int Id;
    private String Phone1;
    private String MarketName;
    /**
     * The closing time is a preformatted string that nothing here compares with IsOpen, so the two
     * values are set and read independently.
     */
    private String MarketClosingTimePersian;


    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public boolean isOpen() {
        return IsOpen;
    }

    public void setOpen(boolean open) {
        IsOpen = open;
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

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPhone1() {
        return Phone1;
    }

    public void setPhone1(String phone1) {
        Phone1 = phone1;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public String getMarketClosingTimePersian() {
        return MarketClosingTimePersian;
    }

    public void setMarketClosingTimePersian(String marketClosingTimePersian) {
        MarketClosingTimePersian = marketClosingTimePersian;
    }
}
