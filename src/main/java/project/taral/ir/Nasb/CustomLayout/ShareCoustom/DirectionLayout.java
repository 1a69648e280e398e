/*
 * Holds one app-wide layout direction in a static field, starting as RightToLeft, which is read
 * and replaced through the static getter and setter.
 */
package project.taral.ir.Nasb.CustomLayout.ShareCoustom;

public class DirectionLayout
{

    private  static LayoutDirectionType CurrentLayoutDirectionType = LayoutDirectionType.RightToLeft;

    public static LayoutDirectionType getCurrentLayoutDirectionType() {
        return CurrentLayoutDirectionType;
    }

    public static void setCurrentLayoutDirectionType(LayoutDirectionType currentLayoutDirectionType) {
        CurrentLayoutDirectionType = currentLayoutDirectionType;
    }
}
