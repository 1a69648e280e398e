/*
 * Model for one row of a grid layout: an ordered list of cells, how the row is scaled (a
 * SourceScaleType and an integer scale), and whether it has a top margin. The scale settings are
 * fixed at construction. Cells are appended with AddCell and read back with GetCellsCount and
 * GetCell.
 */
package project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.CustomLayout.ShareCoustom.SourceScaleType;

public class MetroRowViewModel
{

    /**
     * Stays true when the two-argument constructor is used.
     */
    private boolean MarginTop = true;
    private int Scale = 0;
    private SourceScaleType ScaleBase = SourceScaleType.Unknown;
    /**
     * The list is raw-typed, so cells with different payload types can share one row.
     */
    private List<BombCellViewModel> Columns = new ArrayList<>();

    public MetroRowViewModel(SourceScaleType scaleBase, int scale)
    {
        ScaleBase = scaleBase;
        Scale = scale;
    }

    public MetroRowViewModel(boolean MarginTop,SourceScaleType scaleBase, int scale)
    {
        this.MarginTop = MarginTop;
        ScaleBase = scaleBase;
        Scale = scale;
    }

    public void AddCell(BombCellViewModel Cell)
    {
        Columns.add(Cell);
    }

    /**
     * Returns null for a Position equal to or past the cell count. A negative Position passes the
     * check and makes the list throw IndexOutOfBoundsException.
     */
    public BombCellViewModel GetCell(int Position)
    {
        BombCellViewModel bombCellViewModel = null;

        if(Columns != null && Columns.size() > Position)
        {
            bombCellViewModel = Columns.get(Position);
        }
        return bombCellViewModel;
    }

    public int GetCellsCount()
    {
        int Count = 0;

        if(Columns != null)
        {
            Count = Columns.size();
        }
        return Count;
    }

    public boolean isMarginTop() {
        return MarginTop;
    }

    public int getScale() {
        return Scale;
    }

    public SourceScaleType getScaleBase() {
        return ScaleBase;
    }
}
