/*
 * Shows the user's club award records in a RecyclerView, fetched once as soon as the view is
 * built. onCreateView sets up the views and a title-less loading dialog, then calls LoadData.
 * LoadData shows the dialog and asks DataService for the data, passing this fragment as the
 * ILoadService callback. LoadSuccess and LoadError both dismiss that dialog. LoadSuccess also
 * parses the JSON string into a Feedback wrapping a list and binds the list to an
 * ActionAllRecyclerViewAdapter. Whenever the page becomes visible, the fragment reports index 1 to
 * the host ReportsClubActivity.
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
import project.taral.ir.Nasb.Adapter.Club.ActionAllRecyclerViewAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadData;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.ReportGiftLotteryViewModel;

public class ReportAwardFragment extends Fragment implements ILoadService , ILoadData {

    private View CurrentView;
    /**
     * Host activity, assigned in onCreateView and null until then, which is why setUserVisibleHint
     * checks it before use.
     */
    private ReportsClubActivity CurrentContext = null;
    private RecyclerView ReportAwardRecyclerView;
    private TextView ShowEmptyTextView;
    private Dialog progressDialog;
    private ILoadService iLoadService;

    public ReportAwardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CurrentView = inflater.inflate(R.layout.fragment_report_award, container, false);
        // The cast assumes the host is a ReportsClubActivity; any other host throws a
        // ClassCastException here.
        CurrentContext = (ReportsClubActivity) this.getActivity();
        iLoadService = this;

        ReportAwardRecyclerView = CurrentView.findViewById(R.id.ReportAwardRecyclerView);
        ShowEmptyTextView = CurrentView.findViewById(R.id.ShowEmptyTextView);
        ShowEmptyTextView.setTypeface(Utilities.getCustomTypeFace());
        ShowEmptyTextView.setVisibility(View.GONE);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CurrentContext);
        ReportAwardRecyclerView.setLayoutManager(mLayoutManager);

        progressDialog = new Dialog(CurrentContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);

        // This call must stay after the dialog is built above, because LoadData shows it.
        LoadData();

        return CurrentView;
    }

    @Override
    public <T> void LoadSuccess(T Result) {

        progressDialog.dismiss();

        try {
            // An anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
            // builds ReportGiftLotteryViewModel elements rather than untyped maps.
            Type mGiftLotteryUserType = new TypeToken<Feedback<List<ReportGiftLotteryViewModel>>>() {
            }.getType();
            Gson gson = new Gson();
            Feedback<List<ReportGiftLotteryViewModel>> mReportGiftLottery = gson.fromJson(((String) Result), mGiftLotteryUserType);
            List<ReportGiftLotteryViewModel> mReportGiftLotteryViewModel = mReportGiftLottery.getValue();

            // A null value sets no adapter, so the list stays empty. A failed cast or parse goes
            // to the catch below, with the same visible result.
            if (mReportGiftLotteryViewModel != null) {
                ActionAllRecyclerViewAdapter mReportActionAdapter = new ActionAllRecyclerViewAdapter(mReportGiftLotteryViewModel);
                ReportAwardRecyclerView.setAdapter(mReportActionAdapter);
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

        // The system can call this before onCreateView has set CurrentContext, so the host is only
        // told the index once the activity reference exists.
        if (isVisibleToUser && CurrentContext != null) {

            CurrentContext.setFragmentIndex(1);

        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void LoadData() {

        try {

            progressDialog.show();
            DataService mDataService = new DataService();
            mDataService.getService(iLoadService, ServiceURL.CustomerClubUsed + "Client/0");

        } catch (Exception E) {
        }
    }
}
