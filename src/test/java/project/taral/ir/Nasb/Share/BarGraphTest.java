/*
 * Draws a BarGraph of a stacked bar and a plain one into a 200×240 bitmap with native graphics, so
 * pixel colours can be read back. Bar heights are checked as shares of the total of all values,
 * along with the name row under each bar. Touches are sent through dispatchTouchEvent, and a
 * listener collects the index of each bar tapped.
 */
package project.taral.ir.Nasb.Share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarGraphTest {

    /**
     * A bar counts as stacked only when segments are given. The segments are copied into an
     * ArrayList, because Arrays.asList gives a fixed-size list.
     */
    private static Bar bar(String name, float value, int color, BarStackSegment... segments) {
        Bar bar = new Bar();
        bar.setName(name);
        bar.setValue(value);
        bar.setColor(color);
        bar.setStackedBar(segments.length > 0);
        bar.setStackedValues(new ArrayList<>(Arrays.asList(segments)));
        return bar;
    }

    /** True if a pixel of the name row under the bar from left to right is drawn. */
    private static boolean named(Bitmap image, int left, int right) {
        // Scans columns left up to right-1 and rows 215 to 239, where the names are drawn under
        // the bars, and returns on the first pixel that is not fully transparent.
        for (int x = left; x < right; x++) {
            for (int y = 215; y < 240; y++) {
                if (image.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void touch(BarGraph graph, int action, float x, float y) {
        // The event's down time, event time and meta state are all 0.
        graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void drawsBarsScaledToTheTotalWithTheirNamesAndReportsTheTappedBar() {
        BarGraph graph = new BarGraph(RuntimeEnvironment.getApplication());
        graph.setBars(new ArrayList<>(Arrays.asList(
                bar("B", 6, 0, new BarStackSegment(2, Color.BLUE), new BarStackSegment(4, Color.GREEN)),
                bar("A", 2, Color.RED))));
        List<Integer> taps = new ArrayList<>();
        // Records each bar index the graph reports, in order.
        graph.setOnBarClickedListener(taps::add);
        // Fixes the size without a measure pass; the two bars take 100 px columns, B on the left
        // and A on the right.
        graph.layout(0, 0, 200, 240);
        Bitmap image = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(image));

        // 174 px share the total 8 above the baseline at 200: A is 2/8 of it, B's segments 2/8 and 6/8.
        assertEquals(Color.BLUE, image.getPixel(50, 160));
        // Both of B's segments together make 6/8 × 174 = 130.5 px, so B's top is at 69.5: y 75 is
        // still green and y 65 is empty.
        assertEquals(Color.GREEN, image.getPixel(50, 150));
        assertEquals(Color.GREEN, image.getPixel(50, 75));
        assertEquals(0, image.getPixel(50, 65));
        // A is 2/8 × 174 = 43.5 px tall, so its top is at 156.5: y 160 is red and y 150 is empty.
        assertEquals(Color.RED, image.getPixel(150, 160));
        assertEquals(0, image.getPixel(150, 150));
        assertTrue(named(image, 0, 100) && named(image, 100, 200));

        // A tap near the top of the stacked bar is a tap on it.
        touch(graph, MotionEvent.ACTION_DOWN, 50, 80);
        // The touch at y 80 lies inside B's column just under its top at 69.5, so the release
        // reports index 0.
        touch(graph, MotionEvent.ACTION_UP, 50, 80);
        // Pressing A highlights A alone.
        touch(graph, MotionEvent.ACTION_DOWN, 150, 190);
        // Redrawn while A is held down: B keeps its own segment colours, so the press changes A
        // alone.
        graph.draw(new Canvas(image));
        assertEquals(Color.GREEN, image.getPixel(50, 150));
        assertEquals(Color.BLUE, image.getPixel(50, 160));
        touch(graph, MotionEvent.ACTION_UP, 150, 190);
        // The release over A reports index 1, after B's index 0.
        assertEquals(Arrays.asList(0, 1), taps);
    }
}
