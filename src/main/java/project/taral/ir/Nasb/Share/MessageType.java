/*
 * The three kinds CustomToastView.Show uses to pick its icon, colour and OK action.
 */
package project.taral.ir.Nasb.Share;

public enum MessageType {
    Info,
    Warning,
    Error
}
