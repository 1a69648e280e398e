/*
 * Holds the text, time and icon of one notification entry, set either through the five-argument
 * constructor or through the setters. It carries two separate title fields, TitleNotification and
 * NotificationTitle, each with its own getter and setter.
 */
package project.taral.ir.Nasb.Model;

public class NotificationListModel {
    public String getNotificationTitle() {
        return NotificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        NotificationTitle = notificationTitle;
    }

    public String getNotificationBody() {
        return NotificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        NotificationBody = notificationBody;
    }

    public String getNotificationTime() {
        return NotificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        NotificationTime = notificationTime;
    }

    /**
     * NotificationIcon is the only int field; the other four values are strings.
     */
    public int getNotificationIcon() {
        return NotificationIcon;
    }

    public void setNotificationIcon(int notificationIcon) {
        NotificationIcon = notificationIcon;
    }

    /**
     * Leaves all four strings null and the icon at 0.
     */
    public NotificationListModel() {
    }

    public String getTitleNotification() {
        return TitleNotification;
    }

    public void setTitleNotification(String titleNotification) {
        TitleNotification = titleNotification;
    }

    private String TitleNotification,NotificationTitle, NotificationBody, NotificationTime;
    private int NotificationIcon;

    /**
     * TitleNotification comes last in the argument list even though it is declared first. The
     * other four arguments follow field order, so callers must pass the two title strings in their
     * separate positions.
     */
    public NotificationListModel(String notificationTitle, String notificationBody, String notificationTime, int notificationIcon, String TitleNotification) {
        this.TitleNotification = TitleNotification;
        this.NotificationTitle = notificationTitle;
        this.NotificationBody = notificationBody;
        this.NotificationTime = notificationTime;
        this.NotificationIcon = notificationIcon;
    }

}
