/*
 * Shows AddressListModel entries as single text rows for a list widget, using the row layout id
 * given by the caller. getView reuses a recycled row when one is offered and keeps that row's
 * TextView in a holder stored as the view's tag. Because of that, each row searches its layout
 * only once, when it is first inflated.
 */
package project.taral.ir.Nasb.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.AddressListModel;

public class UserAddressListAdapter extends ArrayAdapter<AddressListModel> {
    private Context context;
    private int layoutResourceId;

    /**
     * Set in the constructor to the same list object that is passed to the base ArrayAdapter.
     */
    public ArrayList<AddressListModel> CurrentAddressListModel = new ArrayList<>();

    public UserAddressListAdapter(Context context, int layoutResourceId, ArrayList<AddressListModel> addressListModelList) {
        super(context, layoutResourceId, addressListModelList);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        CurrentAddressListModel = addressListModelList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AddressListHolder holder ;

        if (row == null) {
            // The context must be an Activity, because the inflater is taken from it through a
            // cast; any other Context fails here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new AddressListHolder();
            // The caller's layout must contain AddressListLayoutTextView, or the holder keeps a
            // null view and setting the text fails.
            holder.AddressTextView = row.findViewById(R.id.AddressListLayoutTextView);

            row.setTag(holder);
        }
        else {
            holder = (AddressListHolder) row.getTag();
        }
        AddressListModel currentAddress = getItem(position);

        holder.AddressTextView.setText(currentAddress.getAddress());
        holder.AddressTextView.setTypeface(Utilities.getCustomTypeFace());

        return row;
    }

    static class AddressListHolder {
        TextView AddressTextView;
    }
}
