/*
 * Shows the customer club's coupon, gift-lottery and product prizes in a list that a category
 * spinner filters. onCreate reads Wallet and Point from the intent, shows a loading indicator and
 * requests the club roll for the current market and group. DataService answers through LoadSuccess
 * or LoadError. LoadSuccess converts each roll entry into a PrizeViewModel and appends it to
 * prizeViewModelList, the shared source that SetRecyclerView filters. LoadSuccess and
 * onItemSelected both call SetRecyclerView with CodeCategoryAward, so whichever runs last decides
 * what the RecyclerView shows.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.Adapter.Club.CategoryAwardSpinnerAdapter;
import project.taral.ir.Nasb.Adapter.Club.PrizeAllRecyclerViewAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.CategoryAwardViewModel;
import project.taral.ir.Nasb.ViewModel.CouponProductGiftLotteryCustomerClubRollViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.PrizeViewModel;

public class AwardAllClubActivity extends AppCompatActivity implements ILoadService, AdapterView.OnItemSelectedListener {
    /**
     * Spinner entries. Each code other than 0 must equal a getCustomerClubRollType value, because
     * SetRecyclerView filters by equality.
     */
    private List<CategoryAwardViewModel> categoryAwardViewModels;
    /**
     * Collects every converted prize across responses. It is only appended to and is never cleared
     * here.
     */
    private List<PrizeViewModel> prizeViewModelList = new ArrayList<>();
    /**
     * Code of the chosen category. 0 means no filtering and is the start value.
     */
    private int CodeCategoryAward = 0;
    private Context CurrentContext;
    private Spinner CategoryAwardSpinner;
    private RecyclerView PrizeAllRecyclerView;
    private AVLoadingIndicatorView ShowAvLoadingIndicatorView;
    private FrameLayout ShowWifiLayout;
    private FrameLayout content_frame;
    public int Wallet;
    private TextView Message;
    /**
     * Passed to every adapter that SetRecyclerView builds.
     */
    private int MyPoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_all_club);
        CurrentContext=this;
        // getExtras() must be non-null, so the caller has to supply the extras or this line
        // throws. A missing key reads as 0.
        Wallet=getIntent().getExtras().getInt("Wallet");
        MyPoint=getIntent().getExtras().getInt("Point");
        ShowAvLoadingIndicatorView=findViewById(R.id.ShowAvLoadingIndicatorView);
        ShowWifiLayout=findViewById(R.id.ShowWifiLayout);
        FloatingActionButton ShowWifiFab=findViewById(R.id.ShowWifiFab);
        content_frame=findViewById(R.id.content_frame);
        CategoryAwardSpinner=findViewById(R.id.CategoryAwardSpinner);
        TextView TitleCategoryAwardTextView=findViewById(R.id.TitleCategoryAwardTextView);
        Message=findViewById(R.id.Message);
        CategoryAwardSpinner=findViewById(R.id.CategoryAwardSpinner);
        Message.setTypeface(Utilities.getCustomTypeFace());
        TitleCategoryAwardTextView.setTypeface(Utilities.getCustomTypeFace());
        PrizeAllRecyclerView=findViewById(R.id.PrizeAllRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CurrentContext);
        PrizeAllRecyclerView.setLayoutManager(mLayoutManager);
        // Start state: only the loading indicator is visible until a callback answers.
        ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
        ShowWifiLayout.setVisibility(View.GONE);
        content_frame.setVisibility(View.GONE);

        ImageView ShowCircleImageView=findViewById(R.id.ShowCircleImageView);
        Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        ShowCircleImageView.startAnimation(pulseAnimation);

        categoryAwardViewModels=new ArrayList<>();

        // The codes are 0, 1, 2 and 4. Code 4 matches the product branch in LoadSuccess.
        categoryAwardViewModels.add(new CategoryAwardViewModel(0,"همه جوایز"));
        categoryAwardViewModels.add(new CategoryAwardViewModel(1,"کد تخفیف یا کد کوپن"));
        categoryAwardViewModels.add(new CategoryAwardViewModel(2,"هدایا"));
        categoryAwardViewModels.add(new CategoryAwardViewModel(4,"محصولات ویژه"));
        // The listener is registered before the adapter is set. The Spinner reports its initial
        // selection after layout, usually while the list is still empty, so that first
        // SetRecyclerView call changes nothing.
        CategoryAwardSpinner.setOnItemSelectedListener(this);
        CategoryAwardSpinnerAdapter categoryAwardAdapter=new CategoryAwardSpinnerAdapter(CurrentContext,categoryAwardViewModels);
        CategoryAwardSpinner.setAdapter(categoryAwardAdapter);

        ImageView BackImageView=findViewById(R.id.BackImageView);
        BackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The offline layout's retry button sends the same request again.
        ShowWifiFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
                ShowWifiLayout.setVisibility(View.GONE);
                // The retry must send the same URL as the request at the end of onCreate, so
                // change both together.
                new DataService().getService(AwardAllClubActivity.this,ServiceURL.CouponProductGiftLotteryCustomerClubRoll + "Client/" + Utilities.getMarketId() + "/" + Utilities.getGroupId());
            }
        });

        try {
            // An exception thrown while starting the request is swallowed, and the loading
            // indicator then stays visible.
            new DataService().getService(AwardAllClubActivity.this,ServiceURL.CouponProductGiftLotteryCustomerClubRoll + "Client/" + Utilities.getMarketId() + "/" + Utilities.getGroupId());
        } catch (Exception e) {
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Requests a collection and calls onLowMemory directly, which only defers to the
        // superclass.
        Runtime.getRuntime().gc();
        onLowMemory();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        onLowMemory();

    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }
    @Override
    public <T> void LoadSuccess(T result) {
        // Hides all three containers, including content_frame, which only LoadError makes visible.
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.GONE);
        content_frame.setVisibility(View.GONE);

        try {

            Gson gson = new Gson();
            Type FeedbackType = new TypeToken<Feedback<List<CouponProductGiftLotteryCustomerClubRollViewModel>>>() {
            }.getType();
            List<CouponProductGiftLotteryCustomerClubRollViewModel> couponProductGiftLotteryCustomerClubRollViewModel = ((Feedback<List<CouponProductGiftLotteryCustomerClubRollViewModel>>) gson.fromJson(((String) result), FeedbackType)).getValue();
            if (couponProductGiftLotteryCustomerClubRollViewModel != null) {

                // Fields shared by every type are copied first, before the type-specific branch.
                for (int i = 0; i < couponProductGiftLotteryCustomerClubRollViewModel.size(); i++) {
                    PrizeViewModel prizeViewModel = new PrizeViewModel();
                    prizeViewModel.setType(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getCustomerClubRollType());
                    prizeViewModel.setPoint(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getPoint());
                    prizeViewModel.setPrice(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getPrice());
                    prizeViewModel.setIdAward(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getId());
                    prizeViewModel.setDeliveryCharge(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getDeliveryCharge());
                    prizeViewModel.setTotalPriceTaxPercent(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getTotalPriceTaxPercent());
                    // Types 1, 2 and 4 take title, description, id and image from their own
                    // fields. Any other type keeps only the shared fields and is still added, but
                    // only category 0 shows it.
                    if (couponProductGiftLotteryCustomerClubRollViewModel.get(i).getCustomerClubRollType() == 1) {

                        prizeViewModel.setTitle(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getCouponTitle());
                        prizeViewModel.setDescription(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getCouponDescription());
                        prizeViewModel.setId(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getCouponId());
                        prizeViewModel.setImagePath(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getCouponBannerImage());
                    } else if (couponProductGiftLotteryCustomerClubRollViewModel.get(i).getCustomerClubRollType() == 2) {

                        prizeViewModel.setTitle(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getGiftLotteryTitle());
                        prizeViewModel.setDescription(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getGiftLotteryDescription());
                        prizeViewModel.setId(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getGiftLotteryId());
                        prizeViewModel.setImagePath(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getGiftLotteryPicture());
                    } else if (couponProductGiftLotteryCustomerClubRollViewModel.get(i).getCustomerClubRollType() == 4) {

                        prizeViewModel.setTitle(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getProductName());
                        prizeViewModel.setDescription(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getProductName());
                        prizeViewModel.setId(couponProductGiftLotteryCustomerClubRollViewModel.get(i).getMarketProductId());
                        // Product entries use the name for both title and description and get an
                        // empty image path.
                        prizeViewModel.setImagePath("");
                    }
                    // Appends rather than replaces, so a second successful response would add its
                    // entries to those already held.
                    prizeViewModelList.add(prizeViewModel);
                }
                // The new adapter shows the category the spinner currently holds.
                SetRecyclerView(CodeCategoryAward);
                // Message reflects the size of this response, not of the accumulated list.
                if (couponProductGiftLotteryCustomerClubRollViewModel.size() > 0) {
                    Message.setVisibility(View.GONE);
                } else {
                    Message.setVisibility(View.VISIBLE);
                }
            } else {
               Message.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // A cast or parse failure shows Message. Entries converted before the failure stay in
            // the list, but SetRecyclerView is not called.
            Message.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void LoadError(VolleyError result) {
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        // Shows the offline layout with its retry button, and content_frame as well.
        ShowWifiLayout.setVisibility(View.VISIBLE);
        content_frame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if(adapterView.getId()==R.id.CategoryAwardSpinner) {

            // A position above 0 reads the code from the list; for example, position 3 gives code
            // 4, and only type 4 prizes are listed. Position 0 forces 0, the same code as entry 0.
            if (position > 0)
                CodeCategoryAward = categoryAwardViewModels.get(position).getCode();
            else
                CodeCategoryAward = 0;
            SetRecyclerView(CodeCategoryAward);
            // The arrow is looked up in the selected view and shown only when its tag equals the
            // position. The tag is cast to Integer, so the adapter's view must carry an Integer
            // tag.
            ImageView ArrowDropDownImageView = view.findViewById(R.id.ArrowDropDownImageView);
            if ((Integer) ArrowDropDownImageView.getTag() == position) {
                ArrowDropDownImageView.setVisibility(View.VISIBLE);
            } else {
                ArrowDropDownImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    private void SetRecyclerView(int CodeCategoryAward)
    {
        // With no prizes the method returns without touching the RecyclerView, so any earlier
        // adapter stays.
        if(prizeViewModelList!=null && prizeViewModelList.size()>0) {
            List<PrizeViewModel> AwardFilterList=new ArrayList<>();
            if (CodeCategoryAward == 0) {

                // Code 0 hands over the field itself, not a copy.
                AwardFilterList = prizeViewModelList;
            } else {
                // For example, prize types [1, 2, 1, 4] with code 1 give a list of the two type-1
                // prizes.
                for (int j = 0; j < prizeViewModelList.size(); j++) {
                    if (prizeViewModelList.get(j).getType() == CodeCategoryAward) {
                        AwardFilterList.add(prizeViewModelList.get(j));
                    }
                }
            }
            // A new adapter is built on each call and is given MyPoint.
            PrizeAllRecyclerViewAdapter prizeAllRecyclerViewAdapter = new PrizeAllRecyclerViewAdapter(AwardAllClubActivity.this, AwardFilterList,MyPoint);
            PrizeAllRecyclerView.setAdapter(prizeAllRecyclerViewAdapter);
        }
    }

}
