/*
 * Holds one customer-club points entry as a plain mutable record. Every field is set through its
 * setter and read back unchanged, with no validation and no derived values. Points and
 * AvailablePoints are stored independently, so nothing here keeps AvailablePoints at or below
 * Points.
 */
package project.taral.ir.Nasb.ViewModel;

public class CustomerClubPointViewModels {
    private int Id;
    private int UserId;
    private int Points;
    private int AvailablePoints;
    /**
     * CustomerClubType and CustomerClubRollType are bare int codes defined outside this class, and
     * an instance that was never set reports 0 for both.
     */
    private int CustomerClubType;
    private int CustomerClubRollType;
    /**
     * Both creation dates are kept as strings and never parsed, and nothing keeps
     * CreateDatePersian and CreateDate in step with each other.
     */
    private String CreateDatePersian;
    private String CreateDate;
    private String UserInvitedFullName;
    private boolean IsCustomerClubUsed;
    private String Title;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public int getAvailablePoints() {
        return AvailablePoints;
    }

    public void setAvailablePoints(int availablePoints) {
        AvailablePoints = availablePoints;
    }

    public int getCustomerClubType() {
        return CustomerClubType;
    }

    public void setCustomerClubType(int customerClubType) {
        CustomerClubType = customerClubType;
    }

    public int getCustomerClubRollType() {
        return CustomerClubRollType;
    }

    public void setCustomerClubRollType(int customerClubRollType) {
        CustomerClubRollType = customerClubRollType;
    }

    public String getCreateDatePersian() {
        return CreateDatePersian;
    }

    public void setCreateDatePersian(String createDatePersian) {
        CreateDatePersian = createDatePersian;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUserInvitedFullName() {
        return UserInvitedFullName;
    }

    public void setUserInvitedFullName(String userInvitedFullName) {
        UserInvitedFullName = userInvitedFullName;
    }

    /**
     * The boolean field IsCustomerClubUsed is reached through isCustomerClubUsed and
     * setCustomerClubUsed, which drop the "Is" prefix; it starts false.
     */
    public boolean isCustomerClubUsed() {
        return IsCustomerClubUsed;
    }

    public void setCustomerClubUsed(boolean customerClubUsed) {
        IsCustomerClubUsed = customerClubUsed;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
