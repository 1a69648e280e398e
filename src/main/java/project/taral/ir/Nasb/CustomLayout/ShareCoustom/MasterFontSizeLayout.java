/*
 * Holds static, non-final float font-size scale values shared by the whole process; nothing in
 * this class assigns them, so each one reads 0.0f until other code sets it.
 */
package project.taral.ir.Nasb.CustomLayout.ShareCoustom;

public class MasterFontSizeLayout
{
    //<editor-fold desc="Font Size">
    public static float FontSizeScale27;
    /**
     * No order or relation between these fields is enforced; each one is set and read on its own,
     * and a write is seen by every reader.
     */
    public static float FontSizeScale26;
    public static float FontSizeScale25;
    public static float FontSizeScale24;
    public static float FontSizeScale23;
    public static float FontSizeScale22;
    public static float FontSizeScale21;
    public static float FontSizeScale20;

    public static float FontSizeScale19_5;

    public static float FontSizeScale19;
    public static float FontSizeScale18;
    public static float FontSizeScale17_05;
    public static float FontSizeScale17;
    public static float FontSizeScale16;
    public static float FontSizeScale15;
    public static float FontSizeScale14;
    public static float FontSizeScale13;
    public static float FontSizeScale12;
    public static float FontSizeScale11;
    public static float FontSizeScale10;
    public static float FontSizeScale9;
    public static float FontSizeScale2;
    public static float FontSizeScale1;


    //</editor-fold>

}
