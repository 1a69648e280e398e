/*
 * Shows one card per WinnerLotteryViewModel with its title and date, and opens a dialog listing
 * that lottery's winners when the card is tapped. The context is typed as WinnerClubActivity, not
 * a plain Context, so the adapter can call getLayoutInflater on it and use it as the context for
 * both the dialog and its WinnerAdapter. ShowWinner builds a new dialog on each tap. A lottery
 * with no winner entries shows a long toast instead of the dialog.
 */
package project.taral.ir.Nasb.Adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.Activity.Club.WinnerClubActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.UserLotteryViewModel;
import project.taral.ir.Nasb.ViewModel.WinnerLotteryViewModel;

public class LotteryDateAdapter extends ArrayAdapter<WinnerLotteryViewModel> {

    private int layoutResourceId;
    private WinnerClubActivity context;
    /**
     * The same list given to the base adapter; rows are read from it by position.
     */
    private List<WinnerLotteryViewModel> LotteryArrayList = new ArrayList<>();

    /**
     * The activity serves as context for the base adapter, for inflation and for the winner
     * dialog.
     */
    public LotteryDateAdapter(WinnerClubActivity context, int layoutResourceId, List<WinnerLotteryViewModel> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.LotteryArrayList = data;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        final ListHolder holder;
        if (row == null) {

            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListHolder();
            holder.TitleLotteryDateTextView = row.findViewById(R.id.TitleLotteryDateTextView);
            holder.TitleDateLotteryDateTextView = row.findViewById(R.id.TitleDateLotteryDateTextView);
            holder.DateLotteryDateTextView = row.findViewById(R.id.DateLotteryDateTextView);
            holder.LotteryDateImage = row.findViewById(R.id.LotteryDateImage);
            holder.HorizontalMTCardView = row.findViewById(R.id.HorizontalMTCardView);
            row.setTag(holder);
        } else {
            holder = (ListHolder) row.getTag();
        }

        final WinnerLotteryViewModel CurrentLottery = LotteryArrayList.get(position);
        holder.TitleLotteryDateTextView.setText(CurrentLottery.getTitle());
        // Every "-00:00" in the date string is removed, so "abc-00:00" is shown as "abc".
        holder.DateLotteryDateTextView.setText(CurrentLottery.getLotteryDatePersian().replace("-00:00", ""));
        // The listener is set again on each bind, so a recycled card opens the lottery now at its
        // position.
        holder.HorizontalMTCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty winner list shows a fixed escaped message in a long toast; any other
                // size opens the winner dialog.
                if (CurrentLottery.getUserLotteryViewModel().size() == 0)
                    Toast.makeText(context, "\u0642\u0631\u0639\u0647 \u06a9\u0634\u06cc \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.", Toast.LENGTH_LONG).show();
                else
                    ShowWinner(CurrentLottery.getUserLotteryViewModel());
            }
        });
        holder.TitleLotteryDateTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.TitleDateLotteryDateTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.DateLotteryDateTextView.setTypeface(Utilities.getCustomTypeFace());
        return row;
    }

    /**
     * Builds a new title-less dialog on every call, puts the winners in a RecyclerView through a
     * WinnerAdapter, and shows it.
     */
    private void ShowWinner(List<UserLotteryViewModel> userLotteryList) {
        final Dialog WinnerDialog = new Dialog(context);
        WinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WinnerDialog.setContentView(R.layout.dialog_winner);

        RecyclerView WinnerRecyclerView = WinnerDialog.findViewById(R.id.WinnerRecyclerView);
        // One span in vertical orientation lays the winners out as a single column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        WinnerRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        WinnerAdapter winnerAdapter = new WinnerAdapter(context, userLotteryList, WinnerRecyclerView);
        WinnerRecyclerView.setAdapter(winnerAdapter);
        WinnerDialog.show();

    }

    /**
     * Caches the card's child views and is stored as the row tag.
     */
    static class ListHolder {
        TextView TitleLotteryDateTextView;
        TextView TitleDateLotteryDateTextView;
        TextView DateLotteryDateTextView;
        ImageView LotteryDateImage;
        CardView HorizontalMTCardView;
    }
}
