/*
 * Plays the media URL from the "Audio" intent extra in a VideoView with standard playback
 * controls. A value starting with "~" is rebuilt onto ServiceURL.Root, and any other value is used
 * as given.
 */
package project.taral.ir.Nasb.Activity.Article;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.ServiceURL;

public class AudioProductActivity extends AppCompatActivity {
    String Url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_product);


        String localurl = (getIntent().getExtras().getString("Audio"));
        if (localurl != null && !"".equals(localurl)) {
            // The first two characters are dropped, so "~/media/x.mp3" becomes Root +
            // "media/x.mp3".
            if (localurl.substring(0, 1).equals("~"))
                Url = ServiceURL.Root + localurl.substring(2);
            else
                Url = localurl;
        } else {
            Url = localurl;
        }

        final VideoView vd = findViewById(R.id.myVideo);
        Uri uri = Uri.parse(Url);
        vd.setVideoURI(uri);
        // Playback starts at once; the MediaController attached afterwards gives pause and seek
        // controls anchored to the view.
        vd.start();
        MediaController mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(vd);
        vd.setMediaController(mediacontroller);
    }
}
