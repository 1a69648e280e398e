/*
 * Shows sellers from a SellerViewModel list as rows of item_recycler_seller in
 * ShowSellersActivity, each with name, market, mobile and a one-line address, and opens
 * EditSellerActivity for a tapped seller. onBindViewHolder derives the address text from the first
 * address only. SetViewModel lets a caller merge an edited seller back into the same list and
 * redraw it. The list, the activity and the RecyclerView container are held exactly as passed in,
 * so they are shared with their owner.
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

import project.taral.ir.Nasb.Activity.Seller.EditSellerActivity;
import project.taral.ir.Nasb.Activity.Seller.ShowSellersActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.AddressViewModel;
import project.taral.ir.Nasb.ViewModel.SellerViewModel;

public class ShowSellerRecyclerViewAdapter extends RecyclerView.Adapter<ShowSellerRecyclerViewAdapter.ViewHolder> {

    private List<SellerViewModel> ViewModelList = null;
    /**
     * Used only by SetViewModel, to force a redraw after the data changes.
     */
    private RecyclerView Container = null;
    private ShowSellersActivity context;

    public ShowSellerRecyclerViewAdapter(ShowSellersActivity context, List<SellerViewModel> viewModel, RecyclerView container) {
        ViewModelList = viewModel;
        this.context = context;
        Container = container;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_seller, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Copies name, family, market name, mobile and addresses from NewModel onto every list item
     * whose id matches, keeping the existing objects and their order. A null model, or a null or
     * empty list, returns early without notifying. When no id matches, no item is added, but the
     * refresh below still runs.
     */
    public void SetViewModel(SellerViewModel NewModel)
    {
        if(NewModel ==null)
        {
            return;
        }
        if(ViewModelList == null || ViewModelList.size() <= 0)
        {
            return;
        }
        for (SellerViewModel item: ViewModelList) {
            if(item.getId() == NewModel.getId())
            {
                item.setName(NewModel.getName());
                item.setFamily(NewModel.getFamily());
                item.setMarketName(NewModel.getMarketName());
                item.setMobile(NewModel.getMobile());
                item.setAddresses(NewModel.getAddresses());
            }
        }
        // notifyDataSetChanged rebinds all visible rows, and invalidate then asks the container to
        // redraw.
        notifyDataSetChanged();
        Container.invalidate();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String Address ;
        // Builds the address from the first entry only. Full state and main street are always
        // included, then each non-null, non-empty part is joined with " | ", and apartment,
        // plaque, floor, unit and postal code each get a localized label first. For example, state
        // "S", street "M", plaque "12", region 0 and every other part empty gives "S | M | "
        // followed by the plaque label, a space and 12.
        List<AddressViewModel> AddressList = ViewModelList.get(position).getAddresses();
        if(AddressList != null && AddressList.size() > 0)
        {
            AddressViewModel Model = AddressList.get(0);
            Address = Model.getFullState() + " | " + Model.getMainStreet();
            if(Model.getAdditionalStreet() != null && !"".equals(Model.getAdditionalStreet())){Address += " | " +   Model.getAdditionalStreet();}
            if(Model.getAlley() != null && !"".equals(Model.getAlley())){Address += " | " + Model.getAlley();}
            if(Model.getApartment() != null && !"".equals(Model.getApartment())){  Address += " | " + context.getResources().getString(R.string.Apartment) + " " +  Model.getApartment();}
            if(Model.getPlaque() != null && !"".equals(Model.getPlaque())){Address += " | " + context.getResources().getString(R.string.Plaque) + " " +  Model.getPlaque();}
            if(Model.getFloor() != null && !"".equals(Model.getFloor())){ Address +=  " | " + context.getResources().getString(R.string.Floor) + " " +  Model.getFloor();}
            if(Model.getUnit() != null && !"".equals(Model.getUnit())){Address += " | " + context.getResources().getString(R.string.Unit) + " " +  Model.getUnit();}
            if(Model.getPostalCode() != null && !"".equals(Model.getPostalCode())){ Address +=  " | " + context.getResources().getString(R.string.PostalCode) + " " +  Model.getPostalCode();}
            // Region is numeric, so zero counts as no region and is left out.
            if(Model.getRegion() != 0){Address +=  " | " + context.getResources().getString(R.string.MunicipalityRegion) + " " + String.valueOf(Model.getRegion());}

        }else {
            // A dash stands in the address line for a seller with an empty or null address list.
            Address = " - ";
        }
        holder.AddressTextView.setText(Address);
        holder.UserNameTextView.setText(ViewModelList.get(position).getName() + " " + ViewModelList.get(position).getFamily());
        holder.MarketNameTextView.setText("فروشگاه " +  ViewModelList.get(position).getMarketName());
        holder.MobileTextView.setText("تلفن همراه " + ViewModelList.get(position).getMobile());
        holder.MarketNameTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.UserNameTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.AddressTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.MobileTextView.setTypeface(Utilities.getCustomTypeFace());

        // Starts the edit screen for a result with request code 1, passing the tapped seller's id
        // under the extra key "Id".
        holder.LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,EditSellerActivity.class);
                intent.putExtra("Id",ViewModelList.get(position).getId());
                context.startActivityForResult(intent,1);
            }
        });


    }

    public int getItemCount() {
        return ViewModelList == null ? 0 : ViewModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView UserNameTextView,MarketNameTextView,AddressTextView,MobileTextView;
        LinearLayout LinearLayout;

        ViewHolder(View itemView) {
            super(itemView);

            UserNameTextView = itemView.findViewById(R.id.UserNameTextView);
            MarketNameTextView = itemView.findViewById(R.id.MarketNameTextView);
            AddressTextView = itemView.findViewById(R.id.AddressTextView);
            MobileTextView = itemView.findViewById(R.id.MobileTextView);
            LinearLayout = itemView.findViewById(R.id.LinearLayout);

        }
    }
}
