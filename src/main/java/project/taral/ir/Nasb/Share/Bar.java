package project.taral.ir.Nasb.Share;

import android.graphics.Path;
import android.graphics.Region;

import java.util.ArrayList;

/**
 * One bar of a BarGraph: a plain value, or stacked segments when StackedBar is set. BarGraph keeps
 * the drawn path and region of the bar here for its hit test.
 */
public class Bar {
    private float Value;
    private int Color;
    private String Name = "";
    private boolean StackedBar;
    private ArrayList<BarStackSegment> StackedValues = new ArrayList<BarStackSegment>();
    private Path path;
    private Region region;

    public float getValue() {
        return Value;
    }

    public void setValue(float value) {
        Value = value;
    }

    public int getColor() {
        return Color;
    }

    public void setColor(int color) {
        Color = color;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean getStackedBar() {
        return StackedBar;
    }

    public void setStackedBar(boolean stackedBar) {
        StackedBar = stackedBar;
    }

    public ArrayList<BarStackSegment> getStackedValues() {
        return StackedValues;
    }

    public void setStackedValues(ArrayList<BarStackSegment> stackedValues) {
        StackedValues = stackedValues;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
