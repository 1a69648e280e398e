/*
 * Builds the cells of a main menu grid from two parallel arrays, one of drawable resource IDs and
 * one of titles at the same indexes. The icon array sets the cell count, and getItem returns an
 * icon ID rather than a title, so the titles array must be at least as long as the icon array.
 * Each cell's icon area is sized as a square derived from the display width.
 */
package project.taral.ir.Nasb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;

public class MainGridAdapter extends BaseAdapter {

    private Context CurrentContext;
    /**
     * Drawable resource IDs; their count is the cell count.
     */
    private Integer[] mIcon;
    private String[] Titles;

    public MainGridAdapter(Context CurrentContext, Integer[] Icon, String[] titles) {
        this.CurrentContext = CurrentContext;
        this.mIcon = Icon;
        this.Titles = titles;
    }

    @Override
    public int getCount() {
        return mIcon.length;
    }

    @Override
    public Object getItem(int position) {
        return mIcon[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MainGridHolder holder;

        if (row == null) {
            LayoutInflater inflater = ((LayoutInflater) CurrentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Every cell uses the fixed main_grid_item layout.
            row = inflater.inflate(R.layout.main_grid_item, null);
            holder = new MainGridHolder();

            holder.GridMainIcon = row.findViewById(R.id.MainGridIcon);
            holder.TextViewGrid = row.findViewById(R.id.GridTextView);
            holder.IconRelativeLayout = row.findViewById(R.id.IconRelativeLayout);
            row.setTag(holder);
        } else {
            holder = (MainGridHolder) row.getTag();
        }

        // The side is a third of the display width minus 16dp in pixels. With a 1080px-wide
        // display at density 3, 16dp is 48px, so the side is 360 - 48 = 312.
        int SizeToSet = (Utilities.getDisplayDimension().getWidth() / 3) - (int) Utilities.ConvertDpToPixel(16f, CurrentContext);

        holder.GridMainIcon.setImageResource(mIcon[position]);
        // Height and width are both set to the same value on the existing layout params, so the
        // icon area is square.
        holder.IconRelativeLayout.getLayoutParams().height = SizeToSet;
        holder.IconRelativeLayout.getLayoutParams().width = SizeToSet;
        holder.TextViewGrid.setText(Titles[position]);
        holder.TextViewGrid.setTypeface(Utilities.getCustomTypeFace());
        return row;
    }

    static class MainGridHolder {
        ImageView GridMainIcon;
        TextView TextViewGrid;
        RelativeLayout IconRelativeLayout;
    }
}
