/*
 * Says whether a scale is taken from the screen width, from the screen height, or from neither.
 */
package project.taral.ir.Nasb.CustomLayout.ShareCoustom;

public enum  SourceScaleType
{
    ScreenWidth,
    ScreenHeight,
    Unknown
}
