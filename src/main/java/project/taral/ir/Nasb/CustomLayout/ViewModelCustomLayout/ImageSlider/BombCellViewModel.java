/*
 * Pairs a payload of any type with the number of columns it spans in a row. Both can be replaced
 * through setters, and the field defaults (span 1, null payload) are always overwritten by the
 * only constructor.
 */
package project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider;

public class BombCellViewModel<T>
{

    private int ColumnSpan = 1;
    private T CellInfo = null;

    public BombCellViewModel(int columnSpan, T cellInfo)
    {
        ColumnSpan = columnSpan;
        CellInfo = cellInfo;
    }


    public int getColumnSpan() {
        return ColumnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        ColumnSpan = columnSpan;
    }

    public T getCellInfo() {
        return CellInfo;
    }

    public void setCellInfo(T cellInfo) {
        CellInfo = cellInfo;
    }
}
