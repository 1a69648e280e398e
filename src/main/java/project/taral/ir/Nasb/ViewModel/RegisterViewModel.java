/*
 * Gathers the fields of a registration request as plain mutable properties: identity, username and
 * password, a referral code string, location, group, a visitor flag and an account number. Nothing
 * is validated or transformed here, so each String field may reach its consumers as null or empty.
 */
package project.taral.ir.Nasb.ViewModel;

public class RegisterViewModel {
    private String UniqueId;

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Family;

    public String getFamily() {
        return Family;
    }

    public void setFamily(String family) {
        Family = family;
    }

    private String Username;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    private String Password;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    private String ReagentCodeUsage;

    public String getReagentCodeUsage() {
        return ReagentCodeUsage;
    }

    public void setReagentCodeUsage(String reagentCodeUsage) {
        ReagentCodeUsage = reagentCodeUsage;
    }

    /**
     * Latitude and Longitude are kept as text. Nothing here parses or range-checks them, so a
     * malformed coordinate passes through unchanged.
     */
    private String Latitude;

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    private String Longitude;

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    /**
     * Primitive int, so an unset group reads as 0 rather than null.
     */
    private int GroupId;

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    /**
     * Because the accessor pair is isVisistorRegister/setVisistorRegister, bean-style tools see a
     * property named visistorRegister. It defaults to false.
     */
    private boolean IsVisistorRegister;

    public boolean isVisistorRegister() {
        return IsVisistorRegister;
    }

    public void setVisistorRegister(boolean visistorRegister) {
        IsVisistorRegister = visistorRegister;
    }

    private String AccountNumber;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }
}
