/*
 * Binds a list of ServiceGetViewModel records into rows of item_recycler_view_nasb inside
 * ShowNasbCompleteActivity, and turns a tap on a row into a GetNasbActivity launch.
 * onCreateViewHolder inflates the row, and ViewHolder looks its views up once. onBindViewHolder
 * then fills those views for each position from the shared list, which the adapter keeps as given
 * and only reads. The activity passed in serves both as the Intent context and as the object that
 * starts the next screen.
 */
package project.taral.ir.Nasb.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import project.taral.ir.Nasb.Activity.Nasb.GetNasbActivity;
import project.taral.ir.Nasb.Activity.Nasb.ShowNasbCompleteActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.ServiceGetViewModel;

public class ShowNasbRecyclerViewAdapter extends RecyclerView.Adapter<ShowNasbRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference rather than a copy; a null list is allowed and shows as
     * zero rows.
     */
    private List<ServiceGetViewModel> ViewModelList = null;
    private ShowNasbCompleteActivity context;

    public ShowNasbRecyclerViewAdapter(ShowNasbCompleteActivity context, List<ServiceGetViewModel> viewModel) {
        ViewModelList = viewModel;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view_nasb, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both the id and count labels put a fixed Persian caption before the value, and the value
        // becomes text through string concatenation.
        holder.NumberNasbTextView.setText("شماره نصب " + String.valueOf(ViewModelList.get(position).getId()));
        holder.DateTextView.setText(ViewModelList.get(position).getCreatedDatePersian());
        // When both the customer's name and family are empty strings, the row falls back to the
        // management user name, so a record without customer details still shows an owner.
        // Otherwise the two parts are joined with one space, e.g. name "N" and family "" gives "N
        // ".
        if(ViewModelList.get(position).getCustomer().getName().equals("") && ViewModelList.get(position).getCustomer().getFamily().equals("")){
            holder.UserNameTextView.setText(ViewModelList.get(position).getUserNameManagment());
        } else {
            holder.UserNameTextView.setText(ViewModelList.get(position).getCustomer().getName() + " " + ViewModelList.get(position).getCustomer().getFamily());
        }
        holder.CountTextView.setText("تعداد نصب " + ViewModelList.get(position).getCount());
        holder.AddressTextView.setText(ViewModelList.get(position).getAddresses());
        holder.CountTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.UserNameTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.AddressTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.NumberNasbTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.DateTextView.setTypeface(Utilities.getCustomTypeFace());
        // The listener reads the item at the bound position only when tapped, and passes that
        // item's id to GetNasbActivity under the extra key "Id".
        holder.LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,GetNasbActivity.class);
                intent.putExtra("Id",ViewModelList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        // Guards against a null list so RecyclerView sees an empty adapter instead of failing.
        return ViewModelList == null ? 0 : ViewModelList.size();
    }

    /**
     * Caches the row's views so each rebind of a recycled row does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView UserNameTextView,CountTextView,AddressTextView,NumberNasbTextView,DateTextView;
        LinearLayout LinearLayout;

        ViewHolder(View itemView) {
            super(itemView);

            UserNameTextView = itemView.findViewById(R.id.UserNameTextView);
            CountTextView = itemView.findViewById(R.id.CountTextView);
            AddressTextView = itemView.findViewById(R.id.AddressTextView);
            NumberNasbTextView = itemView.findViewById(R.id.NumberNasbTextView);
            DateTextView = itemView.findViewById(R.id.DateTextView);
            LinearLayout = itemView.findViewById(R.id.LinearLayout);

        }
    }
}
