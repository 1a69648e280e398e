/*
 * Lists lottery winners from a UserLotteryViewModel list as rows of recycler_view_winner, each
 * showing the lottery code and the user's full name. onCreateViewHolder inflates with the stored
 * context rather than the parent's. onBindViewHolder casts the generic holder back to the private
 * ViewHolder that onCreateViewHolder created. A divider view is shown between rows and hidden
 * after the last one.
 */
package project.taral.ir.Nasb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.PersianReshape;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.UserLotteryViewModel;

public class WinnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context CurrentContext;
    private RecyclerView Container = null;
    private List<UserLotteryViewModel> ViewModelList = null;

    public WinnerAdapter(Context context, List<UserLotteryViewModel> viewModel, RecyclerView container ) {
        ViewModelList = viewModel;
        CurrentContext = context;
        Container = container;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(CurrentContext).inflate(R.layout.recycler_view_winner, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.CodeWinner.setTypeface(Utilities.getCustomTypeFace());
        viewHolder.UserWinner.setTypeface(Utilities.getCustomTypeFace());
        // Concatenating with an empty string turns the code into text whatever its numeric type.
        viewHolder.CodeWinner.setText(""+ ViewModelList.get(position).getLotteryCode());
        // The full name passes through PersianReshape.reshape before it is displayed.
        viewHolder.UserWinner.setText(PersianReshape.reshape(ViewModelList.get(position).getUserFullName()));
        // The divider must be set both ways because recycled holders keep the visibility from
        // their last bind; e.g. with 3 winners only position 2 hides it, and the holder reused at
        // position 0 shows it again.
        if(position == ViewModelList.size()-1)
        {
            viewHolder.Line.setVisibility(View.GONE);
        }else {
            viewHolder.Line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows, so binding is never asked for.
        return ViewModelList == null ? 0 : ViewModelList.size();
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView UserWinner,CodeWinner,Line;
        ViewHolder(View itemView) {
            super(itemView);
            UserWinner = itemView.findViewById(R.id.UserWinner);
            CodeWinner = itemView.findViewById(R.id.CodeWinner);
            Line = itemView.findViewById(R.id.Line);
        }
    }
}
