/*
 * Shows a list of ReportGiftLotteryViewModel entries in a RecyclerView, one row per entry, using
 * the recycler_view_action_all layout. The constructor keeps the list it is given.
 * onCreateViewHolder inflates a row and caches its six text views in ViewHolder. onBindViewHolder
 * fills three of them from the entry at that position, while the other three keep the text from
 * the layout, and every one of the six gets the shared custom typeface on each bind.
 */
package project.taral.ir.Nasb.Adapter.Club;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.ReportGiftLotteryViewModel;

public class ActionAllRecyclerViewAdapter extends RecyclerView.Adapter<ActionAllRecyclerViewAdapter.ViewHolder>{

    /**
     * The caller's list is kept by reference, not copied. A null list is allowed and means zero
     * rows.
     */
    private List<ReportGiftLotteryViewModel> ViewModelList =null;

    public ActionAllRecyclerViewAdapter(List<ReportGiftLotteryViewModel> ViewModels){
        ViewModelList=ViewModels;
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        TextView AwardNameTextView,DateAwardTextView,DataTitleTextView,TitleAwardTextView,TitlePointTextView,AwardPointTextView;

        ViewHolder(View view){
            super(view);

            AwardNameTextView=view.findViewById(R.id.AwardNameTextView);
            DateAwardTextView=view.findViewById(R.id.DateAwardTextView);
            DataTitleTextView=view.findViewById(R.id.DataTitleTextView);
            TitleAwardTextView=view.findViewById(R.id.TitleAwardTextView);
            TitlePointTextView=view.findViewById(R.id.TitlePointTextView);
            AwardPointTextView=view.findViewById(R.id.AwardPointTextView);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_action_all,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.AwardNameTextView.setText(ViewModelList.get(position).getGiftLotteryTitle());
        holder.DateAwardTextView.setText((ViewModelList.get(position).getCreatedDatePersian()));
        // String.valueOf makes sure setText always receives a string rather than a number.
        holder.AwardPointTextView.setText(String.valueOf(ViewModelList.get(position).getPoint()));

        // The typeface is set on every bind, not once in ViewHolder, so each recycled row gets it
        // again.
        holder.DataTitleTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.TitleAwardTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.DateAwardTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.AwardNameTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.TitlePointTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.AwardPointTextView.setTypeface(Utilities.getCustomTypeFace());


    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter be attached before any data has been given
        // to it.
        return ViewModelList==null ? 0 : ViewModelList.size();
    }


}
