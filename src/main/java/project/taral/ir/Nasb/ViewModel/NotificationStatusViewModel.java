/*
 * Pairs a notification id with an int status code; both read 0 until set.
 */
package project.taral.ir.Nasb.ViewModel;

public class NotificationStatusViewModel {
    private int Id;
    private int Status;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
