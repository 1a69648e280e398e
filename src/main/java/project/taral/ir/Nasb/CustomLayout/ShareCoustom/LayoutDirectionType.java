/*
 * Three direction values, with Unknown for a direction that is neither left-to-right nor
 * right-to-left.
 */
package project.taral.ir.Nasb.CustomLayout.ShareCoustom;

public enum  LayoutDirectionType
{
    LeftToRight,
    RightToLeft,
    Unknown
}
