/*
 * Shows a message in a modal dialog with no title, built once from R.layout.view_custom_toast when
 * the object is created. Show picks an icon glyph and colour from the MessageType, sets the layout
 * width and the message text, and opens the dialog. The OK button closes the dialog, and for Info
 * it also finishes the owning activity.
 */
package project.taral.ir.Nasb.Share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import project.taral.ir.Nasb.R;

public class CustomToastView {

    private Activity CurrentActivity = null;
    private Dialog dialog = null;

    private TextView MessageToastTextView = null;
    private TextView IconToastTextView = null;
    private Button OkToastButton = null;
    private LinearLayout custom_toast_layout = null;

    public CustomToastView(Activity activity) {
        CurrentActivity = activity;
        CreateLayout();
    }

    /**
     * Font.SetFont must have run before construction so that Font.MasterIcon holds the icon
     * typeface; the lookups expect view_custom_toast to contain all four ids.
     */
    private void CreateLayout() {

        View view = CurrentActivity.getLayoutInflater().inflate(R.layout.view_custom_toast, CurrentActivity.findViewById(R.id.custom_toast_layout));
        custom_toast_layout = view.findViewById(R.id.custom_toast_layout);
        MessageToastTextView = view.findViewById(R.id.MessageToastTextView);
        IconToastTextView = view.findViewById(R.id.IconToastTextView);
        OkToastButton = view.findViewById(R.id.OkToastButton);

        OkToastButton.setTypeface(Utilities.getCustomTypeFace());

        IconToastTextView.setTypeface(Font.MasterIcon);

        dialog = new Dialog(CurrentActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void Show(final String message, final MessageType messageType) {

        switch (messageType) {
            case Info:
                IconToastTextView.setText("\uf06a");
                IconToastTextView.setTextColor(Utilities.GetColorFromResource(CurrentActivity, R.color.White));
                break;

            case Warning:
                IconToastTextView.setText("\uf071");
                IconToastTextView.setTextColor(Utilities.GetColorFromResource(CurrentActivity, R.color.Star3));
                break;

            case Error:
                IconToastTextView.setText("\uf057");
                IconToastTextView.setTextColor(Utilities.GetColorFromResource(CurrentActivity, R.color.RegularRed));
                break;
        }

        custom_toast_layout.getLayoutParams().width = Utilities.GetWidthAccordingToScreen(CurrentActivity, 1.0);

        // The click listener is replaced on every Show, so it acts on the latest message type:
        // Info dismisses the dialog and finishes CurrentActivity, while the other types only
        // dismiss it.
        OkToastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageType == MessageType.Info) {
                    dialog.dismiss();
                    CurrentActivity.finish();
                } else {
                    dialog.dismiss();
                }
            }
        });

        MessageToastTextView.setText(message);
        dialog.show();
    }
}
