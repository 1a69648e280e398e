/*
 * Two mutable static integer limits for a view flipper: 250 for height and 500 for width.
 */
package project.taral.ir.Nasb.CustomLayout.ShareCoustom;

public class SizeConstant
{

    public static int MaxSizeViewFlipperHeight = 250;
    public static int MaxSizeViewFlipperWidth = 500;
}
