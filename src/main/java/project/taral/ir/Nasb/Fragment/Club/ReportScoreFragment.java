/*
 * Shows the user's club points: total, used and remaining counts in three text views, plus a list
 * of point entries. Unlike the award page, onCreateView only builds the views and the loading
 * dialog. The first time setUserVisibleHint reports the page visible, LoadData shows the dialog
 * and requests the points, passing this fragment as the ILoadService callback. LoadSuccess parses
 * the JSON string into a Feedback wrapping a UserActionPointViewModel, fills the counters and
 * binds its point entries to a UserActionRecyclerViewAdapter. LoadSuccess and LoadError both close
 * the dialog. Every visible call also reports index 0 to the host ReportsClubActivity.
 */
package project.taral.ir.Nasb.Fragment.Club;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.Activity.Club.ReportsClubActivity;
import project.taral.ir.Nasb.Adapter.Club.UserActionRecyclerViewAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadData;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.CustomerClubPointViewModels;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.UserActionPointViewModel;

public class ReportScoreFragment extends Fragment implements ILoadService, ILoadData {

    private ReportsClubActivity CurrentContext = null;
    private RecyclerView ReportScoreRecyclerView;
    private TextView TotalScoreTextView, UsedScoreTextView, RemainingScoreTextView;
    private Dialog progressDialog;
    private ILoadService iLoadService;
    /**
     * Turned on before the first load, so LoadData runs at most once per fragment instance however
     * often the page is shown again.
     */
    private boolean IsLoadedDataForFirst = false;

    public ReportScoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View CurrentView = inflater.inflate(R.layout.fragment_report_score, container, false);
        // The cast assumes the host is a ReportsClubActivity; any other host throws a
        // ClassCastException here.
        CurrentContext = (ReportsClubActivity) this.getActivity();
        iLoadService = this;

        TextView TitleTotalScoreTextView = CurrentView.findViewById(R.id.TitleTotalScoreTextView);
        TotalScoreTextView = CurrentView.findViewById(R.id.TotalScoreTextView);
        UsedScoreTextView = CurrentView.findViewById(R.id.UsedScoreTextView);
        TextView TitleScoreUsedTextView = CurrentView.findViewById(R.id.TitleScoreUsedTextView);
        RemainingScoreTextView = CurrentView.findViewById(R.id.RemainingScoreTextView);
        TextView TitleScoreRemainingTextView = CurrentView.findViewById(R.id.TitleScoreRemainingTextView);

        TitleTotalScoreTextView.setTypeface(Utilities.getCustomTypeFace());
        TotalScoreTextView.setTypeface(Utilities.getCustomTypeFace());
        UsedScoreTextView.setTypeface(Utilities.getCustomTypeFace());
        TitleScoreUsedTextView.setTypeface(Utilities.getCustomTypeFace());
        RemainingScoreTextView.setTypeface(Utilities.getCustomTypeFace());
        TitleScoreRemainingTextView.setTypeface(Utilities.getCustomTypeFace());

        ReportScoreRecyclerView = CurrentView.findViewById(R.id.ReportScoreRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CurrentContext);
        ReportScoreRecyclerView.setLayoutManager(mLayoutManager);

        // The dialog is only built here and is shown later by LoadData, so this setup must happen
        // before the first visible call triggers a load.
        progressDialog = new Dialog(CurrentContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);

        return CurrentView;
    }

    @Override
    public <T> void LoadSuccess(T Result) {

        progressDialog.dismiss();

        try {

            // The anonymous TypeToken subclass keeps the generic Feedback type at runtime, so Gson
            // can fill the value as a UserActionPointViewModel.
            Type mUserPointInfoType = new TypeToken<Feedback<UserActionPointViewModel>>() {
            }.getType();
            Gson gson = new Gson();
            Feedback<UserActionPointViewModel> mUserPointInfo = gson.fromJson(((String) Result), mUserPointInfoType);
            UserActionPointViewModel mUserActionPointViewModel = mUserPointInfo.getValue();

            // A null value, a failed cast or a parse error leaves the counters and list as they
            // were.
            if (mUserActionPointViewModel != null) {

                // The total is derived rather than sent. For example, 120 available and 30 used
                // points make the three views show 150, 30 and 120.
                int TotalPoint = mUserActionPointViewModel.getAvailablePoints() + mUserActionPointViewModel.getUsedPoints();
                // Appending to an empty string turns the int into its decimal text; passing the
                // bare int to setText would be read as a string resource id.
                TotalScoreTextView.setText("" + TotalPoint);
                UsedScoreTextView.setText("" + mUserActionPointViewModel.getUsedPoints());
                RemainingScoreTextView.setText("" + mUserActionPointViewModel.getAvailablePoints());

                List<CustomerClubPointViewModels> mPointViewModels = mUserActionPointViewModel.getCustomerClubPointViewModels();

                // The entry list goes to the adapter exactly as the view model returned it.
                UserActionRecyclerViewAdapter mReportActionAdapter = new UserActionRecyclerViewAdapter(mPointViewModels);
                ReportScoreRecyclerView.setAdapter(mReportActionAdapter);
            }

        } catch (Exception E) {
        }

    }

    @Override
    public void LoadError(VolleyError Error) {

        progressDialog.dismiss();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Every visible call updates the host's index, but only the first one also starts a load.
        if (isVisibleToUser) {

            CurrentContext.setFragmentIndex(0);

            if(!IsLoadedDataForFirst) {

                IsLoadedDataForFirst = true;
                LoadData();

            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void LoadData() {

        try {
            progressDialog.show();
            DataService mDataService = new DataService();
            mDataService.getService(iLoadService, ServiceURL.CustomerClubPoint+ "Client/GetPoints/0");

        } catch (Exception E) {
        }
    }
}
