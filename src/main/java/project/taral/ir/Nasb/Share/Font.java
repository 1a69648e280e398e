/*
 * Loads three typefaces from the app's assets into static fields shared across the app; they stay
 * null until SetFont runs with a Context, so readers such as CustomToastView need that call first.
 */
package project.taral.ir.Nasb.Share;

import android.content.Context;
import android.graphics.Typeface;

public class Font {
    public static Typeface MasterFont = null;
    public static Typeface MasterLightFont = null;
    public static Typeface MasterIcon = null;

    public static void SetFont(Context context) {
        MasterFont = Typeface.createFromAsset(context.getAssets(), "fonts/iransanslight.ttf");
        MasterLightFont = Typeface.createFromAsset(context.getAssets(), "fonts/iransansmobileultralight.ttf");
        MasterIcon = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
    }
}
