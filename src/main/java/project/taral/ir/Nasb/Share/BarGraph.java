/*
 * Draws a bar chart, plain or stacked, into a cached bitmap and copies that bitmap to the screen
 * on each draw. The bitmap is rebuilt only when shouldUpdate is set, which setBars, update and
 * touch events do. While drawing, each bar is given a touch path and region. onTouchEvent tests
 * touches against those, marks the pressed bar for a highlight and reports the release to the
 * registered listener.
 */
package project.taral.ir.Nasb.Share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class BarGraph extends View {
    private Paint paint;
    private Path path;
    private Rect barRect;
    private boolean showBarText;
    private ArrayList<Bar> bars;
    /**
     * -1 means no bar is pressed; onTouchEvent sets it on ACTION_DOWN and resets it on ACTION_UP,
     * and onDraw highlights the bar at that index.
     */
    private int indexSelected;
    private OnBarClickedListener listener;
    /**
     * Receives indexSelected, the bar chosen on ACTION_DOWN, when a touch is released over any
     * bar.
     */
    public interface OnBarClickedListener
    {
        void onClick(int index);
    }
    /**
     * Forces onDraw to rebuild fullImage on its next pass; cleared once the rebuild finishes.
     */
    private boolean shouldUpdate;
    private String unit;
    private Boolean append;
        private Rect textBounds;
    private Rect tmpBounds;

    public BarGraph(Context context) {
        super(context);
        bars = new ArrayList<>();
        paint = new Paint();
        path = new Path();
        showBarText = true;
        indexSelected = -1;
        shouldUpdate = false;
        unit = "";
        append = false;
        tmpBounds = new Rect();
        textBounds = new Rect();
    }

    public BarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        bars = new ArrayList<Bar>();
        paint = new Paint();
        path = new Path();
        showBarText = true;
        indexSelected = -1;
        shouldUpdate = false;
        unit = "";
        append = false;
        tmpBounds = new Rect();
        textBounds = new Rect();
    }

    public void setShowBarText(boolean show) {
        this.showBarText = show;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show after update() is called.
     */
    public void setBars(ArrayList<Bar> bars) {
        this.bars = bars;
        shouldUpdate = true;
        this.postInvalidate();
    }

    public void update() {
        this.shouldUpdate = true;
        this.postInvalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void appendUnit(Boolean append) {
        this.append = append;
    }

    public Boolean isAppended() {
        return append;
    }

    public ArrayList<Bar> getBars() {
        return this.bars;
    }

    /**
     * Holds the rendering of the whole chart; it is rebuilt only when it is null or shouldUpdate
     * is set.
     */
    private Bitmap fullImage;

    @Override
    public void onDraw(Canvas canvas) {
        if (fullImage == null || shouldUpdate) {
            fullImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas fullCanvas = new Canvas(fullImage);
            fullCanvas.drawColor(Color.TRANSPARENT);

            float gapBetweenBars, barWidth, totalValue, textMargin = 0;
            if (showBarText) {
                textMargin = Math.abs(textBounds.top - textBounds.bottom) + 26;
            }
            // Ends as the pixel height a bar would get if it held the whole total: the space above
            // the baseline at getHeight() - 40, less the label height plus 26 when bar text is
            // shown; height 400 and a 14 px label give 360 - 40 = 320.
            textMargin = showBarText ? (getHeight() - 40) - textMargin : getHeight() - 40;
            gapBetweenBars = 0;
            // With no gap the bars split the width evenly: 600 px and 4 bars give 150 px each, bar
            // i spanning 150*i to 150*(i+1).
            barWidth = (getWidth() - gapBetweenBars * bars.size()) / bars.size();
            totalValue = 0;

            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(2);
            paint.setAlpha(50);
            paint.setAntiAlias(true);
            // Faint axis 10 px below the bar baseline; bar names sit lower still, at getHeight() -
            // 5.
            fullCanvas.drawLine(0, getHeight() - 40 + 10,getWidth(), getHeight() - 40 + 10, paint);

            // Bar heights are scaled against the sum of all bar values
            for (Bar bar : bars) {
                totalValue += bar.getValue();
            }

            barRect = new Rect();
            path.reset();
            int index = 0;

            for (Bar bar : bars) {
                // Each bar keeps a path of its own rectangles, so a highlight covers that bar alone.
                path = new Path();
                if (bar.getStackedBar()) {
                    // Segments are cloned so that the running sums below do not overwrite the
                    // values stored in the Bar.
                    ArrayList<BarStackSegment> cloned = new ArrayList<BarStackSegment>();
                    try {
                        for (BarStackSegment segment : bar.getStackedValues()) {
                            cloned.add((BarStackSegment) segment.clone());
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        // A bar whose segments cannot be cloned is left undrawn.
                        continue;
                    }
                    // Turns segment values into running totals, e.g. 5, 3, 2 become 5, 8, 10.
                    // Reversed to 10, 8, 5, the tallest is drawn first and each shorter one paints
                    // over its lower part, leaving bands of the original sizes.
                    float previousSize = 0;
                    for (BarStackSegment segment : cloned) {
                        segment.Value += previousSize;
                        previousSize = segment.Value;
                    }
                    Collections.reverse(cloned);

                    for (BarStackSegment segment : cloned) {
                        // Height is value / totalValue * textMargin up from the baseline; with a
                        // total of 100 and textMargin 320, a value of 30 gives a 96 px bar.
                        barRect.set((int) (index * barWidth + index * gapBetweenBars),
                                (int) (getHeight() - 40 - (segment.Value / totalValue * textMargin)),
                                (int) (index * gapBetweenBars + (index + 1) * barWidth),
                                (int) (getHeight() - 40));
                        // Path and region are grown by 4 px on every side, so touches just outside
                        // the drawn bar still hit it.
                        path.addRect(new RectF(barRect.left - 4, barRect.top - 4,barRect.right + 4, barRect.bottom + 4), Path.Direction.CW);
                        bar.setPath(path);
                        // The stacked bar's region is its tallest rectangle, the first after the reverse.
                        if (segment == cloned.get(0)) {
                            bar.setRegion(new Region(barRect.left - 4, barRect.top - 4, barRect.right + 4, barRect.bottom + 4));
                        }
                        paint.setColor(segment.Color);
                        paint.setAlpha(255);
                        fullCanvas.drawRect(barRect, paint);
                    }
                } else {
                        barRect.set((int) (index * barWidth + index * gapBetweenBars),
                                (int) (getHeight() - 40 - (bar.getValue() / totalValue * textMargin)),
                                (int) (index * gapBetweenBars + (index + 1) * barWidth),
                                (int) (getHeight() - 40));

                    path.addRect(new RectF(barRect.left - 4, barRect.top - 4, barRect.right + 4, barRect.bottom + 4), Path.Direction.CW);
                    bar.setPath(path);
                    bar.setRegion(new Region(barRect.left - 4, barRect.top - 4, barRect.right + 4, barRect.bottom + 4));
                    paint.setColor(bar.getColor());
                    paint.setAlpha(255);
                    fullCanvas.drawRect(barRect, paint);
                }
                paint.setTextSize(20);

                // The name is centred under the bar in the colour last set: the bar's own colour,
                // or for a stacked bar its lowest segment's.
                fullCanvas.drawText(bar.getName(),
                        (int) ((barRect.left + barRect.right) / 2 - paint.measureText(bar.getName()) / 2),
                        getHeight() - 5,
                        paint);

                // The highlight is drawn only while a listener is registered.
                if (indexSelected == index && listener != null) {
                    paint.setColor(Color.parseColor("#33B5E5"));
                    paint.setAlpha(100);
                    fullCanvas.drawPath(bar.getPath(), paint);
                    paint.setAlpha(255);
                }
                index++;
            }
            shouldUpdate = false;

        }
        canvas.drawBitmap(fullImage, 0, 0, null);

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Point point = new Point();
        point.x = (int) motionEvent.getX();
        point.y = (int) motionEvent.getY();

        int index = 0;
        for (Bar bar : bars) {
            Region tmp = new Region();
            tmp.setPath(bar.getPath(), bar.getRegion());
            if (tmp.contains(point.x, point.y) && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                indexSelected = index;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (tmp.contains(point.x, point.y)) {
                    if (listener != null) {
                        listener.onClick(indexSelected);
                    }
                }
            }
            index++;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            indexSelected = -1;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            shouldUpdate = true;
            postInvalidate();
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    public void setOnBarClickedListener(OnBarClickedListener listener) {
        this.listener = listener;
    }
}
