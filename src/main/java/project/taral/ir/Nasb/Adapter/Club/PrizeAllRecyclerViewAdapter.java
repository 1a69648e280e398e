/*
 * Lists club prizes in a RecyclerView and measures each prize's point cost against the user's
 * point total, MyPoint. Each row shows its title, its description, its point and price text and a
 * capped percentage with a progress ring. When the percentage reaches 100, an activation card is
 * shown. Tapping the card checks the host activity's Wallet against the prize price and then opens
 * a confirmation dialog. Accepting the dialog posts a CustomerClubUsedModel as JSON through
 * DataService. The adapter is its own IPostService, so the server's reply returns to PostSuccess
 * or PostError, and these report the result with toasts on the same activity.
 */
package project.taral.ir.Nasb.Adapter.Club;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.Activity.Club.AwardAllClubActivity;
import project.taral.ir.Nasb.Model.CustomerClubUsedModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.PersianReshape;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.CouponProductGiftLotteryCustomerClubRollViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.PrizeViewModel;

public class PrizeAllRecyclerViewAdapter extends RecyclerView.Adapter<PrizeAllRecyclerViewAdapter.ViewHolder> implements IPostService {

    /**
     * The list is held by reference. A null list gives zero rows through getItemCount.
     */
    private List<PrizeViewModel> ViewModelList =null;
    /**
     * The user's current point total. Every row's percentage is computed against this one value.
     */
    private  int MyPoint;
    /**
     * The host activity. It serves as the context for toasts, dialogs and resources, and its
     * Wallet field is read before a prize can be activated.
     */
    private  AwardAllClubActivity Context =null;
    private IPostService iPostService;

    public PrizeAllRecyclerViewAdapter(AwardAllClubActivity mContext,List<PrizeViewModel> ViewModels,int mMyPoint){
        ViewModelList=ViewModels;
        MyPoint=mMyPoint;
        Context=mContext;

        // Because the adapter registers itself here, Send can pass it to DataService, and the
        // response comes back to this same object.
        iPostService =this;

    }

    /**
     * Expects the response to be a JSON string of Feedback. A non-null value picks the first toast
     * and a null value picks the second. Any cast or parse failure is caught and shows the second
     * toast too.
     */
    @Override
    public <T> void PostSuccess(T response) {
        try{


            Gson Gson=new Gson();

            Type type = new TypeToken<Feedback<CouponProductGiftLotteryCustomerClubRollViewModel>>() {}.getType();
            Feedback<CouponProductGiftLotteryCustomerClubRollViewModel> Feedback = Gson.fromJson((String) response,type);


            // If Gson returns null for the body, this call throws, and the catch below shows the
            // retry toast.
            if(Feedback.getValue() != null)
            {
                Toast.makeText(Context,"عملیات با موفقیت انجام شد.",Toast.LENGTH_LONG).show();
            }
            else {

                Toast.makeText(Context,"مجدد تلاش کنید",Toast.LENGTH_LONG).show();
            }

        }
        catch (Exception e)
        {
            Toast.makeText(Context,"مجدد تلاش کنید",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void PostError(VolleyError e) {
        // A Volley error shows the same toast as a failed or empty response.
        Toast.makeText(Context,"مجدد تلاش کنید",Toast.LENGTH_LONG).show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ProgressBar PercentProgressBar;
        TextView PercentTextView,TitlePrizeTextView,DescriptionPrizeTextView,PointTextView;
        CardView ActiveCardView;
        TextView ActiveTextView;


        public ViewHolder(View view){
            super(view);

            PercentProgressBar = view.findViewById(R.id.PercentProgressBar);
            PercentTextView = view.findViewById(R.id.PercentTextView);
            TitlePrizeTextView = view.findViewById(R.id.TitlePrizeTextView);
            DescriptionPrizeTextView = view.findViewById(R.id.DescriptionPrizeTextView);
            PointTextView = view.findViewById(R.id.PointTextView);
            ActiveCardView = view.findViewById(R.id.ActiveCardView);
            ActiveTextView = view.findViewById(R.id.ActiveTextView);


        }
    }



    @NonNull
    @Override
    public PrizeAllRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_prize_all,parent,false);

        return new PrizeAllRecyclerViewAdapter.ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {



        // A null description is never passed to PersianReshape; it empties the recycled row.
        if(ViewModelList.get(position).getDescription()!=null){
            holder.DescriptionPrizeTextView.setText(PersianReshape.reshape(ViewModelList.get(position).getDescription()));

        } else {
            holder.DescriptionPrizeTextView.setText("");
        }

        holder.TitlePrizeTextView.setText(PersianReshape.reshape(ViewModelList.get(position).getTitle()));

        String PointText = "";
        // The point is rounded before it is printed. For example, a point of 149.6 gives "150",
        // then two spaces, then the rate string.
        PointText = String.valueOf(Math.round(ViewModelList.get(position).getPoint())) + "  " + Context.getResources().getString(R.string.rate);

        // The price part is added only when the price is positive, and the price is truncated to
        // int. For example, a price of 25000.7 appends the amount 25000 followed by the currency
        // word.
        if(ViewModelList.get(position).getPrice()> 0){
            PointText = PointText + "  و مبلغ " +  (int) ViewModelList.get(position).getPrice() + " تومان" ;
        }
        holder.PointTextView.setText(PointText);


        // Share of the prize's required points the user already has, capped at 100
        Double Percent= 0.0 ;
        Double Point = (double) ViewModelList.get(position).getPoint();
        // If the prize point is zero or negative, the division is skipped and the percentage stays
        // 0, so the row shows 0 and its card stays hidden.
        if(Point > 0 && Point != null){

            // Worked example: MyPoint 30 and a prize point of 120 give 3000 / 120 = 25.0. MyPoint
            // 150 gives 125.0, which the next line caps at 100.
            Percent = (double)((double)(MyPoint * 100) / Point);

            if(Percent >= 100) Percent = new Double(100);

        }

        // Going through the string truncates the fraction, so 66.67 becomes 66. The result reaches
        // exactly 100 only when MyPoint is at least the prize point.
        int TempPercent = (int) Double.parseDouble(Percent.toString());


        holder.PercentTextView.setText(String.valueOf(TempPercent)   +   " " + Context.getResources().getString(R.string.percent));



        Drawable progressDrawable = Context.getResources().getDrawable(R.drawable.circular_percent_progress_bar_yellow);



        holder.PercentProgressBar.setProgress(TempPercent);
        // The secondary progress is always full. The primary progress carries the percentage on
        // the 0 to 100 scale that setMax sets.
        holder.PercentProgressBar.setSecondaryProgress(100);
        holder.PercentProgressBar.setMax(100);
        holder.PercentProgressBar.setProgressDrawable(progressDrawable);


        // The card appears only at 100, which means the user holds at least the prize's points.
        // GONE also clears a card that a recycled row had shown earlier.
        if(TempPercent == 100) {
            holder.ActiveCardView.setVisibility(View.VISIBLE);
        }
        else {
            holder.ActiveCardView.setVisibility(View.GONE);
        }



        holder.PercentTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.TitlePrizeTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.DescriptionPrizeTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.ActiveTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.PointTextView.setTypeface(Utilities.getCustomTypeFace());


        // The listener uses the position captured when this row was bound to look up its prize.
        holder.ActiveCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int AwardPrice= (int) ViewModelList.get(position).getPrice();



                // Wallet is compared with the price after the price is truncated to int. A prize
                // with price 0 passes whenever the balance is not negative.
                if(Context.Wallet < AwardPrice){

                    Toast.makeText(Context,"موجودی کیف پول شما کافی نمی باشد.",Toast.LENGTH_LONG).show();
                }
                else {
                    ShowMessage(ViewModelList.get(position));

                }

            }
        });

    }


    /**
     * Builds a confirmation dialog with no title bar. The request is sent only when AcceptOrder is
     * tapped, so closing the dialog any other way sends nothing.
     */
    private void ShowMessage(final PrizeViewModel ViewModel) {

        final Dialog dialog = new Dialog(Context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_award);

        final TextView PriceTextView=dialog.findViewById(R.id.PriceTextView);
        TextView AwardTextView=dialog.findViewById(R.id.AwardTextView);
        TextView DeliveryTextView=dialog.findViewById(R.id.DeliveryTextView);
        Button AcceptOrder=dialog.findViewById(R.id.AcceptOrder);


        PriceTextView.setTypeface(Utilities.getCustomTypeFace());
        DeliveryTextView.setTypeface(Utilities.getCustomTypeFace());
        AcceptOrder.setTypeface(Utilities.getCustomTypeFace());
        AwardTextView.setTypeface(Utilities.getCustomTypeFace());


        String AwardName= "آیا " +  ViewModel.getTitle() + " برای شما فعال گردد؟" ;
        AwardTextView.setText(AwardName);


        // A zero price hides the price line entirely instead of showing an amount of 0.
        if(ViewModel.getPrice() > 0){
            String TextPrice= "مبلغ " +  (int) ViewModel.getPrice() + " تومان از کیف پول شما کسر می گردد. " ;
            PriceTextView.setText(TextPrice);
            PriceTextView.setVisibility(View.VISIBLE);


        }
        else {
            PriceTextView.setVisibility(View.GONE);
        }

        // The delivery line appears only when both the delivery charge and the total-with-tax
        // amount are positive. The amount it shows is the total-with-tax value truncated to int,
        // not the delivery charge.
        if(ViewModel.getDeliveryCharge() > 0 && ViewModel.getTotalPriceTaxPercent() > 0)
        {
            String TextDelivery= "مبلغ " +  (int) ViewModel.getTotalPriceTaxPercent() + " تومان بابت هزینه ارسال درب منزل پرداخت گردد. " ;
            DeliveryTextView.setText(TextDelivery);
            DeliveryTextView.setVisibility(View.VISIBLE);
        }
        else {
            DeliveryTextView.setVisibility(View.GONE);
        }


        AcceptOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes before the request starts, so the user sees the outcome only
                // as a toast from PostSuccess or PostError.
                dialog.dismiss();

                Send(ViewModel);

            }
        });

        dialog.show();


    }


    /**
     * Sends the prize's award id, with market id 0, as the JSON body to
     * ServiceURL.CustomerClubUsed. The response is delivered to this adapter through iPostService.
     */
    private  void  Send(PrizeViewModel ViewModel){

        CustomerClubUsedModel CustomerClubUsedModel=new CustomerClubUsedModel();

        CustomerClubUsedModel.setCouponProductGiftLotteryCustomerClubRollId(ViewModel.getIdAward());
        CustomerClubUsedModel.setMarketId(0);


        Gson Gson=new Gson();
        String Json= Gson.toJson(CustomerClubUsedModel);


        try{

            DataService DataService=new DataService();

            DataService.PostService(iPostService, ServiceURL.CustomerClubUsed ,Json);



        }
        catch (Exception e){

        }

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return ViewModelList==null ? 0 : ViewModelList.size();
    }


}
