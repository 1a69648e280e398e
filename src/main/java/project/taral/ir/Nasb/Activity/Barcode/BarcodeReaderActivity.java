/*
 * Shows a full-screen ZXing camera view, decodes the first barcode it sees, and returns that text
 * to the caller as the "result" extra with RESULT_OK.
 */
package project.taral.ir.Nasb.Activity.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a serial with the camera and returns its text as the extra "result".
 */
public class BarcodeReaderActivity extends Activity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView ScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScannerView = new ZXingScannerView(this);
        setContentView(ScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on each resume, before the camera starts, so decodes reach
        // handleResult.
        ScannerView.setResultHandler(this);
        ScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the screen is not in front; onResume starts it again.
        ScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
        // Finishing right after the first decode means one scan yields exactly one result for the
        // caller.
        finish();
    }
}
