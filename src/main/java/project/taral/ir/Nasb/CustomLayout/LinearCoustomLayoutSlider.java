/*
 * Builds a vertical menu of rows from a list of MetroRowViewModel: setMetroMenu stores the list
 * and InitializeMetroMenu rebuilds every row. Each row is a horizontal LinearLayout whose height
 * comes from the row's scale, and its cells get widths from their column spans. Only cells holding
 * an ImageSliderViewModel produce a view, an ImageSliderCustomLayout; other cells are skipped. A
 * fixed gap, DistanceBetweenCells, separates cells within a row, and it also separates rows that
 * ask for a top margin.
 */
package project.taral.ir.Nasb.CustomLayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.List;

import project.taral.ir.Nasb.CustomLayout.ShareCoustom.DirectionLayout;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.LayoutDirectionType;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.SizeConstant;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.SourceScaleType;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.UtilityLayout;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.BombCellViewModel;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.ImageSliderViewModel;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.MetroRowViewModel;

public class LinearCoustomLayoutSlider extends LinearLayout {
    /**
     * Gap in pixels, derived from screen width; it stays 0 with the one-argument constructor.
     */
    private int DistanceBetweenCells = 0;
    private List<MetroRowViewModel> MetroMenu = null;

    public LinearCoustomLayoutSlider(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, since UtilityLayout is given it cast to Activity.
     */
    public LinearCoustomLayoutSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.DistanceBetweenCells = UtilityLayout.GetWidthAccordingToScreen((Activity) context, 300);
            setOrientation(LinearLayout.VERTICAL);
            LinearLayoutCompat.LayoutParams LayoutParamsThis = new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(LayoutParamsThis);
            setPadding(0, 0, 0, 0);
        }
    }

    public void setMetroMenu(List<MetroRowViewModel> MetroMenu) {
        this.MetroMenu = MetroMenu;
        InitializeMetroMenu();
    }

    public void InitializeMetroMenu() {
        // Old rows are removed first, so calling this again replaces the menu instead of appending
        // to it.
        removeAllViews();
        for (int i = 0; i < this.MetroMenu.size(); i++) {
            LinearLayout RowLinearLayout = new LinearLayout(getContext());
            RowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            int RowHeight;
            // Row height follows the row's ScaleBase: screen height for ScreenHeight, screen width
            // otherwise.
            if (this.MetroMenu.get(i).getScaleBase() == SourceScaleType.ScreenHeight) {
                RowHeight = UtilityLayout.GetHeightAccordingToScreen((Activity) getContext(), this.MetroMenu.get(i).getScale());
            } else {
                RowHeight = UtilityLayout.GetWidthAccordingToScreen((Activity) getContext(), this.MetroMenu.get(i).getScale());
            }

            LinearLayout.LayoutParams LinearLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RowHeight);

            RowLinearLayout.setPadding(0, 0, 0, 0);

            // The first row gets no top gap. Later rows get DistanceBetweenCells only when
            // isMarginTop is set.
            if (i == 0) {
                LinearLayoutLayoutParams.setMargins(0, 0, 0, 0);
            } else {
                if (MetroMenu.get(i).isMarginTop()) {
                    LinearLayoutLayoutParams.setMargins(0, DistanceBetweenCells, 0, 0);
                } else {
                    LinearLayoutLayoutParams.setMargins(0, 0, 0, 0);
                }
            }

            RowLinearLayout.setLayoutParams(LinearLayoutLayoutParams);

            // Cells pack against the start side: left in left-to-right layouts, right otherwise.
            if (DirectionLayout.getCurrentLayoutDirectionType() == LayoutDirectionType.LeftToRight) {
                RowLinearLayout.setGravity(Gravity.LEFT);
            } else {
                RowLinearLayout.setGravity(Gravity.RIGHT);
            }

            // The row's column spans are summed and passed to GetWidthAccordingToScreen, and the
            // result is used as the width of one span. Spans 1 and 2 give CountCells 3, so the
            // cells get 1×WidthSize and 2×WidthSize before the gap.
            double CountCells = 0;
            for (int j = 0; j < this.MetroMenu.get(i).GetCellsCount(); j++) {
                CountCells += this.MetroMenu.get(i).GetCell(j).getColumnSpan();
            }

            double WidthSize = UtilityLayout.GetWidthAccordingToScreen((Activity) getContext(), (int) CountCells);

            for (int n = 0; n < this.MetroMenu.get(i).GetCellsCount(); n++) {
                // The last-item flag lets the final cell drop its trailing gap. Cells that
                // CreateCell cannot build come back null and are left out.
                View ViewNew = CreateCell(this.MetroMenu.get(i).GetCell(n), (int) WidthSize, RowHeight, n == this.MetroMenu.get(i).GetCellsCount() - 1, n == 0);
                if (ViewNew != null) {
                    RowLinearLayout.addView(ViewNew);
                }
            }
            addView(RowLinearLayout);
        }
    }

    private View CreateCell(BombCellViewModel CellViewModel, int WidthSize, int RowHeight, boolean IsLastItem, boolean IsFirstItem) {
        if (CellViewModel.getCellInfo() instanceof ImageSliderViewModel) {
            return CreateImageSlider(CellViewModel, WidthSize, RowHeight, IsLastItem, IsFirstItem);
        }
        return null;
    }

    private ImageSliderCustomLayout CreateImageSlider(BombCellViewModel CellViewModel, int WidthSize, int RowHeight, boolean IsLastItem, boolean IsFirstItem) {
        ImageSliderViewModel ImageSliderViewModel = (ImageSliderViewModel) CellViewModel.getCellInfo();
        // Sizes and colours go in through the constructor, which builds the slides; the two
        // setters then repaint the bullets through RefreshLayout.
        ImageSliderCustomLayout ImageSliderCustomLayout = new ImageSliderCustomLayout(getContext(), SizeConstant.MaxSizeViewFlipperWidth, SizeConstant.MaxSizeViewFlipperHeight, GetWidthWithMargin(IsLastItem, CellViewModel.getColumnSpan(), WidthSize), RowHeight, ImageSliderViewModel, ImageSliderViewModel.getBulletColor(), ImageSliderViewModel.getSelectedBulletColor());
        ImageSliderCustomLayout.setSelectedBulletColor(ImageSliderViewModel.getSelectedBulletColor());
        ImageSliderCustomLayout.setBulletColor(ImageSliderViewModel.getBulletColor());

        // The cast works because ImageSliderCustomLayout sets LinearLayout.LayoutParams when built
        // without params. Non-last cells get the gap as their right margin.
        if (!IsLastItem) {
            LinearLayout.LayoutParams BombCustomLayoutLayoutParams = (LinearLayout.LayoutParams) ImageSliderCustomLayout.getLayoutParams();
            BombCustomLayoutLayoutParams.setMargins(0, 0, DistanceBetweenCells, 0);
        } else {
            LinearLayout.LayoutParams BombCustomLayoutLayoutParams = (LinearLayout.LayoutParams) ImageSliderCustomLayout.getLayoutParams();
            BombCustomLayoutLayoutParams.setMargins(0, 0, 0, 0);
        }
        return ImageSliderCustomLayout;
    }

    /**
     * The width minus the gap, plus the right margin, gives back span × WidthSize. For example,
     * span 2, WidthSize 200 and gap 10 give a width of 390 and a margin of 10, 400 in all.
     */
    private int GetWidthWithMargin(boolean IsLastItem, int ColumnSpan, int WidthSize) {
        int Width = ColumnSpan * WidthSize;
        if (!IsLastItem) {
            return Width - DistanceBetweenCells;
        } else {
            return Width;
        }
    }
}
