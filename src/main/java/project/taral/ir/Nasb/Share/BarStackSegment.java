/*
 * One band of a stacked bar, holding its value and colour; BarGraph clones it before turning Value
 * into a running total.
 */
package project.taral.ir.Nasb.Share;

public class BarStackSegment implements Cloneable {
    public float Value;
    public int Color;

    public BarStackSegment(int value, int color) {
        Value = value;
        Color = color;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
