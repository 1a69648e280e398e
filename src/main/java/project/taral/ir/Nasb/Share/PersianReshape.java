package project.taral.ir.Nasb.Share;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Joins Persian letters into their contextual (initial, medial, final) forms.
 */
public class PersianReshape {

    public static String reshape(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
        } catch (ArabicShapingException e) {
            return text;
        }
    }
}
