/*
 * Single callback carrying one boolean, the IsTurnOnGps flag, when that dialog is dismissed.
 */
package project.taral.ir.Nasb.Share;

public interface IResponseTurnOnGpsDialog {
    void OnDismissTurnOnGpsDialog(boolean IsTurnOnGps);
}
