/*
 * Shows customer-club point entries in a RecyclerView using the recycler_view_user_action_club
 * layout. Each bind writes three fields. The first is the points, prefixed with a minus when the
 * entry is marked as used. The second is an action label chosen from the entry's club type, then
 * its roll type, then its own title. The third is the date from getCreateDatePersian. Every bind
 * then applies the shared custom typeface to all five text views.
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
import project.taral.ir.Nasb.ViewModel.CustomerClubPointViewModels;

public class UserActionRecyclerViewAdapter extends RecyclerView.Adapter<UserActionRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is held by reference, and null is allowed.
     */
    private List<CustomerClubPointViewModels> ViewModelList =null;


    public UserActionRecyclerViewAdapter(List<CustomerClubPointViewModels> ViewModels) {

        ViewModelList = ViewModels;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView UserActionTextView, UserPointTextView, UserActionDateTextView,  UserPointTitleTextView, UserActionDateTitleTextView ;

        public ViewHolder(View view){
            super(view);

            UserActionTextView = view.findViewById(R.id.UserActionTextView);
            UserPointTextView = view.findViewById(R.id.UserPointTextView);
            UserActionDateTextView = view.findViewById(R.id.UserActionDateTextView);

            UserPointTitleTextView = view.findViewById(R.id.UserPointTitleTextView);
            UserActionDateTitleTextView = view.findViewById(R.id.UserActionDateTitleTextView);



        }
    }

    @NonNull
    @Override
    public UserActionRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_user_action_club,parent,false);

        return new UserActionRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserActionRecyclerViewAdapter.ViewHolder holder, int position) {


        // Used entries are shown as spent points; for example, 50 points become the text " - 50".
        // Other entries show the bare number.
        if(ViewModelList.get(position).isCustomerClubUsed()){

            holder.UserPointTextView.setText(" - " + ViewModelList.get(position).getPoints());

        }
        else {
           holder.UserPointTextView.setText(String.valueOf(ViewModelList.get(position).getPoints()));

        }



        // Club type is checked first, so an entry with club type 3 and roll type 4 gets the
        // club-type-3 label. Roll type is checked only when club type is not 2, 10 or 3, and the
        // entry's title is the fallback when neither type matches.
        if(ViewModelList.get(position).getCustomerClubType() == 2){
            holder.UserActionTextView.setText("خرید محصول");
        }
        else if(ViewModelList.get(position).getCustomerClubType() == 10){
            holder.UserActionTextView.setText("نصب اپلیکیشن");
        }
        else if(ViewModelList.get(position).getCustomerClubType() == 3){
            holder.UserActionTextView.setText("اعمال نظر بر روی محصولات");
        }

        else if(ViewModelList.get(position).getCustomerClubRollType() == 3)
        {
            holder.UserActionTextView.setText("بابت گرفتن کد قرعه کشی");
        }
        else if(ViewModelList.get(position).getCustomerClubRollType() == 4)
        {
            holder.UserActionTextView.setText("بابت خرید محصولات باشگاه مشتریان");
        }

        else {
            holder.UserActionTextView.setText(ViewModelList.get(position).getTitle());

        }



        // The date is written as it arrives from the view model, with no formatting here.
        holder.UserActionDateTextView.setText(ViewModelList.get(position).getCreateDatePersian());

        // Two of the text views are title labels that are never filled with data here; they only
        // receive the typeface.
        holder.UserPointTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.UserActionTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.UserActionDateTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.UserPointTitleTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.UserActionDateTitleTextView.setTypeface(Utilities.getCustomTypeFace());


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before its data exists.
        return ViewModelList==null ? 0 : ViewModelList.size();
    }





}
