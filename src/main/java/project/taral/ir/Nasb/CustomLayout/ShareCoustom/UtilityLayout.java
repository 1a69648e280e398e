/*
 * Static helpers for images and screen sizing. One loads an image URL into an ImageView with
 * Picasso, first mapping it to a bundled asset path when DataFromAsset is set. The others derive a
 * pixel height or width by dividing the default display's size by a coefficient.
 */
package project.taral.ir.Nasb.CustomLayout.ShareCoustom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class UtilityLayout {

    /**
     * Mutable static defaults of 350 and 700; nothing in this class reads them.
     */
    public static int ImageHeight = 350;
    public static int ImageWidth = 700;
    /**
     * When true, LoadImageWithGlide runs every path through ConvertUrlToAssetPath before loading.
     */
    public static boolean DataFromAsset = false;
    /**
     * Uri.encode leaves these characters unescaped, on top of letters, digits and its own
     * unreserved set, so separators such as / : ? = & survive encoding.
     */
    public static String AllowedChars = "@#&=*+-_.,:!?()/~'%";



    /**
     * Loads the image into targetImageView asynchronously through Picasso, using the application
     * context. absolutePath must be non-null; a blank or whitespace-only path loads nothing.
     */
    public static void LoadImageWithGlide(Context context, String absolutePath, ImageView targetImageView, int sizeX, int sizeY)
    {
        if(!absolutePath.trim().equals(""))
        {

            if (DataFromAsset) {
                absolutePath = ConvertUrlToAssetPath(absolutePath);
            }
            // Everything else is percent-encoded; for example, a space becomes %20, so "a b.png"
            // is requested as "a%20b.png".
            String ConvertedUrl = Uri.encode(absolutePath, AllowedChars);


            Picasso.with(context.getApplicationContext())
                    .load(ConvertedUrl)
                    .into(targetImageView);


        }
    }

    /**
     * Divides the default display's height in pixels by the coefficient and truncates the result:
     * 1920 / 2.5 gives 768. A coefficient of 0 yields Infinity, which the int cast turns into
     * Integer.MAX_VALUE.
     */
    public static int GetHeightAccordingToScreen(Activity activity , double Coeficientindex)
    {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        DisplayMetrics metrics      = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int heightPixels = metrics.heightPixels;
        return (int)(heightPixels/Coeficientindex);
    }

    /**
     * Works like the height variant but on widthPixels; for example, 1080 / 2 gives 540.
     */
    public static int GetWidthAccordingToScreen(Activity activity , double Coeficientindex)
    {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        DisplayMetrics metrics      = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int widthPixels = metrics.widthPixels;
        return (int)(widthPixels/Coeficientindex);
    }

    /**
     * Keeps only the file name: hyphens are removed everywhere, the text is lower-cased,
     * everything up to the last "/" is dropped, and the asset images prefix is added.
     * "x/Img/Sun-Set.PNG" becomes "sunset.png" under that folder. A name with no "/" is kept
     * whole, since lastIndexOf returns -1 and substring starts at 0.
     */
    public static String ConvertUrlToAssetPath(String Url)
    {
        String absolutePath = "";

        absolutePath = Url.replace("-","");

        absolutePath = absolutePath.toLowerCase();

        absolutePath = "file:///android_asset/images/" + absolutePath.substring(absolutePath.lastIndexOf('/') + 1);


        return absolutePath;
    }

}
