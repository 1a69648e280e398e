/*
 * Holds one notification for display: id, market name, title, description, an attachment string, a
 * creation date string and two int codes, Status and NotificationType. Fields are stored and
 * returned unchanged, and nothing here checks that the codes are in range or that AttachFile is
 * set.
 */
package project.taral.ir.Nasb.ViewModel;

public class NotificationViewModel {
    private int Id;
    private String MarketName;
    private String Description;
    /**
     * Status and NotificationType default to 0 when not set, so an unset object cannot be told
     * apart from one explicitly given code 0.
     */
    private int Status;
    /**
     * AttachFile is null when no attachment was set, so readers should test for null before using
     * it.
     */
    private String AttachFile;
    private String CreatedDatePersian ;
    private String Title ;
    private int NotificationType ;

    public int getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(int notificationType) {
        NotificationType = notificationType;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getAttachFile() {
        return AttachFile;
    }

    public void setAttachFile(String attachFile) {
        AttachFile = attachFile;
    }

    public String getCreatedDatePersian() {
        return CreatedDatePersian;
    }

    public void setCreatedDatePersian(String createdDatePersian) {
        CreatedDatePersian = createdDatePersian;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
