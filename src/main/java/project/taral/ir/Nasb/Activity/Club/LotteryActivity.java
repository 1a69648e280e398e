/*
 * Shows one gift lottery and lets the user buy chance codes for it with club points. onCreate
 * takes the points balance from the launching intent, shows a loading dialog and asks DataService
 * for the lottery. LoadSuccess parses the reply, and SetToView fills the screen and caches the
 * cost, limit, id and code count that the code dialog needs. GetCodeLottery snapshots Points and
 * CountCode, then changes them locally as the quantity moves; Accept posts the quantity.
 * PostSuccess or PostError then keeps the changed values or restores the snapshot, and onRestart
 * repeats the load.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;

import project.taral.ir.Nasb.Model.LotteryCodeModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.ArticleViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.GiftLotteryViewModel;
import project.taral.ir.Nasb.ViewModel.LotteryViewModel;

/**
 * Implements both callback interfaces so DataService reports load and post results straight back
 * to this activity.
 */
public class LotteryActivity extends AppCompatActivity implements ILoadService, IPostService {
    private Context CurrentContext;
    //define Views
    private WebView HelpLotteryWebView;
    private ImageView PictureAwardImageView;
    private TextView PointTextView, DescriptionAwardLotteryTextView, TitleAwardLotteryTextView, DateLotteryTextView, CountLuckLotteryTextView, GetDateLotteryTextView,
            HelpLotteryTextView, Message;
    private ScrollView Scrollview;
    private CardView GetPrizeCardView;
    //define other
    private ILoadService iLoadService;
    private IPostService iPostService;
    /**
     * Points is the user's balance, CountCode the codes held plus those picked in the dialog,
     * PointsLottery the cost of one code and LotteryCodeLimit the most codes allowed; the last
     * four come from SetToView.
     */
    private int Points, PointsLottery, LotteryCodeLimit, LotteryId, CountCode;
    // Points and CountCode as the code dialog found them, put back when no codes are bought.
    private int DialogPoints, DialogCountCode;
    /**
     * Used only to build the text of the code dialog.
     */
    private String LotteryName;
    //define Dialog
    private Dialog progressDialog;
    //define ProgressBar
    private AVLoadingIndicatorView ShowAvLoadingIndicatorView;
    //define Layouts
    private FrameLayout ShowWifiLayout;
    private FrameLayout content_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentContext = this;
        iLoadService = this;
        iPostService = this;

        setContentView(R.layout.activity_lottery);

        // The balance comes only from the intent extra "Points"; onRestart does not read it again,
        // so this field carries it for the activity's life.
        Points = getIntent().getExtras().getInt("Points");

        //New Controls
        ShowAvLoadingIndicatorView = findViewById(R.id.ShowAvLoadingIndicatorView);
        ShowWifiLayout = findViewById(R.id.ShowWifiLayout);
        FloatingActionButton ShowWifiFab = findViewById(R.id.ShowWifiFab);
        content_frame = findViewById(R.id.content_frame);
        Message = findViewById(R.id.Message);

        TextView GetPrizeTextView = findViewById(R.id.GetPrizeTextView);
        TextView TitleDateLotteryTextView = findViewById(R.id.TitleDateLotteryTextView);
        TextView TitleCountLuckLotteryTextView = findViewById(R.id.TitleCountLuckLotteryTextView);
        TextView ClubMyPointTextView = findViewById(R.id.ClubMyPointTextView);
        TextView TitleGetDateLotteryTextView = findViewById(R.id.TitleGetDateLotteryTextView);
        TextView TitleClubMyPointTextView = findViewById(R.id.TitleClubMyPointTextView);
        TitleAwardLotteryTextView = findViewById(R.id.TitleAwardLotteryTextView);
        DescriptionAwardLotteryTextView = findViewById(R.id.DescriptionAwardLotteryTextView);
        PointTextView = findViewById(R.id.PointTextView);
        DateLotteryTextView = findViewById(R.id.DateLotteryTextView);
        CountLuckLotteryTextView = findViewById(R.id.CountLuckLotteryTextView);
        GetDateLotteryTextView = findViewById(R.id.GetDateLotteryTextView);
        HelpLotteryTextView = findViewById(R.id.HelpLotteryTextView);
        HelpLotteryWebView = findViewById(R.id.HelpLotteryWebView);
        PictureAwardImageView = findViewById(R.id.PictureAwardImageView);
        GetPrizeCardView = findViewById(R.id.GetPrizeCardView);
        Scrollview = findViewById(R.id.Scrollview);

        //Set Font
        Message.setTypeface(Utilities.getCustomTypeFace());
        TitleAwardLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        HelpLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        DescriptionAwardLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        GetPrizeTextView.setTypeface(Utilities.getCustomTypeFace());
        PointTextView.setTypeface(Utilities.getCustomTypeFace());
        TitleDateLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        DateLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        TitleCountLuckLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        CountLuckLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        ClubMyPointTextView.setTypeface(Utilities.getCustomTypeFace());
        TitleClubMyPointTextView.setTypeface(Utilities.getCustomTypeFace());
        TitleGetDateLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        GetDateLotteryTextView.setTypeface(Utilities.getCustomTypeFace());
        HelpLotteryTextView.setTypeface(Utilities.getCustomTypeFace());

        //Hide layouts until data is loaded
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.GONE);
        content_frame.setVisibility(View.GONE);
        Scrollview.setVisibility(View.GONE);

        // ClubMyPointTextView is a local, so it shows only the starting balance; later changes to
        // Points do not reach it.
        ClubMyPointTextView.setText(Points + "");

        final ImageView ShowCircleImageView = findViewById(R.id.ShowCircleImageView);
        Animation ZoomInOutAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        ShowCircleImageView.startAnimation(ZoomInOutAnimation);

        findViewById(R.id.BackImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GetPrizeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCodeLottery();
            }
        });

        // The dialog is built here once, and the later load and post calls show the same instance
        // again.
        progressDialog = new Dialog(CurrentContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);
        try {
            progressDialog.show();
            // The request URL ends in "Client/0", and the answer arrives in LoadSuccess or
            // LoadError.
            new DataService().getService(iLoadService, ServiceURL.GiftLottery + "Client/" + 0);
        } catch (Exception ex) {
        }
    }

    /**
     * The response is expected to be a JSON String holding a Feedback<LotteryViewModel>. Any
     * exception in parsing or binding is caught, and the content is then hidden behind Message.
     */
    @Override
    public <T> void LoadSuccess(T response) {
        // Dismissed before parsing, so the dialog also closes when the reply can't be read.
        progressDialog.dismiss();
        LotteryViewModel lotteryViewModel;

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Feedback<LotteryViewModel>>() {}.getType();
            // The cast expects a String; any other type throws, and the catch below then shows
            // Message.
            Feedback<LotteryViewModel> lotteryFeedback = gson.fromJson((String) response, type);
            lotteryViewModel = lotteryFeedback.getValue();

            if (lotteryViewModel != null) {
                Scrollview.setVisibility(View.VISIBLE);
                Message.setVisibility(View.GONE);
                SetToView(lotteryViewModel);
            } else {
                Scrollview.setVisibility(View.GONE);
                Message.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Scrollview.setVisibility(View.GONE);
            Message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void LoadError(VolleyError error) {
        // Only the loading dialog is closed; content and Message keep whatever visibility they
        // had.
        progressDialog.dismiss();
    }

    /**
     * Caches PointsLottery, LotteryCodeLimit, LotteryName, CountCode and LotteryId for the
     * dialog and for PostSuccess. The gift, the guide article, both date strings, the picture and
     * the user lottery list must all be non-null, or this throws.
     */
    private void SetToView(LotteryViewModel lotteryViewModel) {
        GiftLotteryViewModel giftLotteryViewModel = lotteryViewModel.getGiftLotteryViewModel();
        ArticleViewModel articleViewModel = lotteryViewModel.getLotteryGuid();

        String FromDatePersian = giftLotteryViewModel.getLotteryDatePersian();
        // String.replace removes every occurrence of the literal "-00:00", not only a trailing
        // one.
        FromDatePersian = FromDatePersian.replace("-00:00", "");
        String ToDatePersian = giftLotteryViewModel.getToDatePersian();
        ToDatePersian = ToDatePersian.replace("-00:00", "");
        DateLotteryTextView.setText(FromDatePersian);
        GetDateLotteryTextView.setText(ToDatePersian);

        // The number of chance codes shown is the size of the user's lottery list, not a separate
        // count field.
        CountLuckLotteryTextView.setText(lotteryViewModel.getUserLotteryViewModellist().size() + "");
        DescriptionAwardLotteryTextView.setText(giftLotteryViewModel.getDescription());
        TitleAwardLotteryTextView.setText(giftLotteryViewModel.getTitle());
        PointTextView.setText(giftLotteryViewModel.getPoints() + " امتیاز");

        PointsLottery = giftLotteryViewModel.getPoints();
        LotteryCodeLimit = giftLotteryViewModel.getLotteryCodeLimit();
        LotteryName = giftLotteryViewModel.getTitle();

        // CountCode starts from the same list size, so each reload resets it to the server's count
        // and drops any local change.
        CountCode = lotteryViewModel.getUserLotteryViewModellist().size();
        LotteryId = giftLotteryViewModel.getId();

        // An empty picture name loads a bundled placeholder image; any other name goes through
        // Utilities.SetImageUrl.
        if (giftLotteryViewModel.getPicture().equals("")) {
            Picasso.with(CurrentContext).load(R.drawable.gray_hyper_hi_logo).into(PictureAwardImageView);
        } else {
            Picasso.with(CurrentContext).load(Utilities.SetImageUrl(giftLotteryViewModel.getPicture())).into(PictureAwardImageView);
        }

        // The second check below always overrides this one.
        if (Points < PointsLottery) {
            GetPrizeCardView.setVisibility(View.GONE);
        } else {
            GetPrizeCardView.setVisibility(View.VISIBLE);
        }

        // The button shows only while under the limit and the balance covers one code; for
        // example, Points 500, PointsLottery 200, CountCode 3 and limit 3 hide it.
        if (CountCode < LotteryCodeLimit && Points >= PointsLottery) {
            GetPrizeCardView.setVisibility(View.VISIBLE);
        } else {
            GetPrizeCardView.setVisibility(View.GONE);
        }

        HelpLotteryTextView.setText(articleViewModel.getTitle());
        SetWebView(articleViewModel.getDescription(), HelpLotteryWebView);
    }

    private void SetWebView(String Description, WebView WebViewControl) {
        String myFontFace = "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/iransanslight.ttf\")}";

        String text;
        // The description is inserted as raw HTML, so markup in it is rendered; the body style
        // sets right-to-left, justified text.
        text = "<html>\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" + myFontFace + "\nbody {font-family: MyFont;font-size: medium;text-align: justify;color: #000;direction: rtl;padding: 8px;}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                Description +
                "</body>\n" +
                "</html>";

        WebViewControl.setBackgroundColor(Color.TRANSPARENT);
        // Both the base URL and the history URL are empty strings, and the page is handed over as
        // UTF-8 text/html.
        WebViewControl.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
    }

    /**
     * Dialog for choosing how many chance codes to buy. The plus and minus buttons change Points,
     * CountCode and the quantity field at once, before any request is made. Only Accept sends the
     * chosen quantity to the server; cancelling the dialog puts Points and CountCode back.
     */
    private void GetCodeLottery() {
        final Dialog dialog = new Dialog(CurrentContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lottery_code);
        // The snapshot is taken at every opening, so cancel, refusal or error returns to the
        // values this opening began with.
        DialogPoints = Points;
        DialogCountCode = CountCode;

        TextView TitleMyPointsTextView = dialog.findViewById(R.id.TitleMyPointsTextView);
        final TextView MyPointsTextView = dialog.findViewById(R.id.MyPointsTextView);
        TextView TitleMyCodeTextView = dialog.findViewById(R.id.TitleMyCodeTextView);
        final TextView MyCodeTextView = dialog.findViewById(R.id.MyCodeTextView);
        final TextView WarningTextView = dialog.findViewById(R.id.WarningTextView);
        WebView MessageWebView = dialog.findViewById(R.id.MessageWebView);
        ImageView DialogCustomerQuantitySubtractImage = dialog.findViewById(R.id.DialogCustomerQuantitySubtractImage);
        ImageView DialogCustomerQuantityAddImage = dialog.findViewById(R.id.DialogCustomerQuantityAddImage);
        final EditText DialogCustomerQuantityEditText = dialog.findViewById(R.id.DialogCustomerQuantityEditText);
        Button AcceptButton = dialog.findViewById(R.id.DialogCustomerQuantityAcceptButton);

        TitleMyPointsTextView.setTypeface(Utilities.getCustomTypeFace());
        MyPointsTextView.setTypeface(Utilities.getCustomTypeFace());
        TitleMyCodeTextView.setTypeface(Utilities.getCustomTypeFace());
        MyCodeTextView.setTypeface(Utilities.getCustomTypeFace());
        DialogCustomerQuantityEditText.setTypeface(Utilities.getCustomTypeFace());
        AcceptButton.setTypeface(Utilities.getCustomTypeFace());
        WarningTextView.setTypeface(Utilities.getCustomTypeFace());

        MyPointsTextView.setText(String.valueOf(Points));
        // The dialog starts from the current in-memory balance and code count, so they include
        // codes bought in earlier openings of the dialog.
        MyCodeTextView.setText(String.valueOf(CountCode));
        WarningTextView.setVisibility(View.GONE);

        // The help text is built from the cost per code, the lottery name and the code limit
        // cached by SetToView.
        String MessageDescription = "به ازای کسر  " + PointsLottery + " امتیاز 1 کد شانس در قرعه کشی دریافت کنید. \n" +
                "سقف دریافت کد شانی در قرعه کشی " + LotteryName + " ،" + LotteryCodeLimit + " می باشد";
        SetWebView(MessageDescription, MessageWebView);

        DialogCustomerQuantityAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is checked before the field; when Points is below the cost, the
                // field is left as it is and only the warning shows.
                if (Points >= PointsLottery) {
                    WarningTextView.setVisibility(View.GONE);
                    // The field counts as filled only when it is not empty and its numeric value
                    // is at least 1; anything else takes the branch below.
                    if (DialogCustomerQuantityEditText.getText() != null && !"".equals(DialogCustomerQuantityEditText.getText().toString()) && !(1 > Double.valueOf(DialogCustomerQuantityEditText.getText().toString()))) {
                        // جمع باشه
                        int count = Integer.valueOf(DialogCustomerQuantityEditText.getText().toString());

                        // Adding needs the balance to cover one more code, and each add takes
                        // PointsLottery off the local balance. For example, with Points 500 and
                        // PointsLottery 200, two adds leave 100 and a third shows the warning.
                        // CountCode (codes held plus the quantity) stays within the limit.
                        if (CountCode < LotteryCodeLimit) {
                            CountCode += 1;
                            MyCodeTextView.setText(String.valueOf(CountCode));

                            Points -= PointsLottery;
                            MyPointsTextView.setText(String.valueOf(Points));

                            int Count = count + 1;
                            DialogCustomerQuantityEditText.setText(String.valueOf(Count));
                        }
                    } else if (CountCode < LotteryCodeLimit) {
                        //متفیر خالی باشه
                        DialogCustomerQuantityEditText.setText("1");
                        // An empty field, or one below 1, is reset to 1 and counts as one code
                        // bought, with PointsLottery taken off the balance, while under the limit.
                        CountCode += 1;
                        MyCodeTextView.setText(String.valueOf(CountCode));

                        Points -= PointsLottery;
                        MyPointsTextView.setText(String.valueOf(Points));
                    }
                } else {
                    WarningTextView.setVisibility(View.VISIBLE);
                    WarningTextView.setText("امتیاز شما برای دریافت کد شانس کافی نمی باشد.");
                }
            }
        });

        DialogCustomerQuantitySubtractImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as the add button: the field must be non-empty and at least 1.
                if (DialogCustomerQuantityEditText.getText() != null && !"".equals(DialogCustomerQuantityEditText.getText().toString()) && !(1 > Double.valueOf(DialogCustomerQuantityEditText.getText().toString()))) {
                    WarningTextView.setVisibility(View.GONE);
                    // تفریق باشه
                    int count = Integer.valueOf(DialogCustomerQuantityEditText.getText().toString());
                    int Count = count - 1;

                    // The quantity never falls below 1; for example, field 2 becomes 1, CountCode
                    // drops by one and PointsLottery goes back to Points, while field 1 changes
                    // nothing.
                    if (Count >= 1) {
                        CountCode -= 1;
                        MyCodeTextView.setText(String.valueOf(CountCode));

                        Points += PointsLottery;
                        MyPointsTextView.setText(String.valueOf(Points));
                        DialogCustomerQuantityEditText.setText(String.valueOf(Count));
                    }
                } else if (Points >= PointsLottery && CountCode < LotteryCodeLimit) {
                    DialogCustomerQuantityEditText.setText("1");
                    CountCode += 1;
                    MyCodeTextView.setText(String.valueOf(CountCode));

                    Points -= PointsLottery;
                    MyPointsTextView.setText(String.valueOf(Points));
                }
            }
        });

        AcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept needs the same filled field; when it is filled, the entered quantity is
                // what is sent, not CountCode.
                if (DialogCustomerQuantityEditText.getText() != null && !"".equals(DialogCustomerQuantityEditText.getText().toString()) && !(1 > Double.valueOf(DialogCustomerQuantityEditText.getText().toString()))) {
                    WarningTextView.setVisibility(View.GONE);

                    // The dialog is closed before the request is sent. A failed or refused post
                    // puts the local counters back as the dialog found them.
                    dialog.dismiss();
                    // The body names the lottery by the LotteryId cached in SetToView, with
                    // MarketId fixed at 0.
                    LotteryCodeModel lotteryCodeModel = new LotteryCodeModel();
                    lotteryCodeModel.setGiftLotteryId(LotteryId);
                    // The text is trimmed and parsed as an int, so the value checked above as a
                    // double must also be a whole number.
                    lotteryCodeModel.setCodeCount(Integer.parseInt(DialogCustomerQuantityEditText.getText().toString().trim()));
                    lotteryCodeModel.setMarketId(0);

                    Gson gson = new Gson();
                    String jsonBody = gson.toJson(lotteryCodeModel);

                    try {
                        progressDialog.show();
                        // The result arrives in PostSuccess or PostError, which decide whether the
                        // changed Points and CountCode stay.
                        new DataService().PostService(iPostService, ServiceURL.UserLottery, jsonBody);
                    } catch (Exception ex) {
                    }
                }else{
                    // The dialog stays open, and nothing is sent until a quantity is entered.
                    WarningTextView.setVisibility(View.VISIBLE);
                    WarningTextView.setText("تعداد کد شانس را مشخص نمایید.");
                }
            }
        });

        // Closing the dialog without Accept buys nothing, so the counters go back.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Only a cancel, such as the back key, runs this. The dismiss() in Accept does
                // not, so after Accept the changed values stay until the post returns.
                Points = DialogPoints;
                CountCode = DialogCountCode;
            }
        });

        // The dialog shows the values it found at opening; codes bought in earlier openings are
        // already in Points and CountCode.
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // System.gc is only a request to the runtime, and the onLowMemory call here just runs the
        // superclass method.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same request as in onStop, made again when the activity is destroyed.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onLowMemory() {
        // Adds nothing beyond the superclass; it exists so onStop and onDestroy can call it
        // directly.
        super.onLowMemory();
    }

    /**
     * The response is expected to be a JSON String holding a Feedback<LotteryCodeModel>. A
     * non-null value shows a toast and sets the code count to the server's figure. Points and
     * CountCode keep the values the dialog already gave them; a null value (refused) puts back
     * the values the dialog started from.
     */
    @Override
    public <T> void PostSuccess(T response) {
        // Closed first, so the loading dialog goes away whatever the reply holds.
        progressDialog.dismiss();
        LotteryCodeModel lotteryCodeModel;

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Feedback<LotteryCodeModel>>() {}.getType();
            Feedback<LotteryCodeModel> lotteryCodeFeedback = gson.fromJson((String) response, type);
            lotteryCodeModel = lotteryCodeFeedback.getValue();

            if (lotteryCodeModel != null) {
                Toast.makeText(CurrentContext, "کدهای قرعه کشی با موفقیت برای شما ثبت گردید.", Toast.LENGTH_LONG).show();
                // The count shown is the server's figure from the reply, while CountCode keeps the
                // local value from the dialog.
                CountLuckLotteryTextView.setText("" + lotteryCodeModel.getCodeCount());

                // As in SetToView, the second check decides; it uses the balance and count left by
                // the dialog, so buying up to the limit hides the button.
                if(Points < PointsLottery) {
                    GetPrizeCardView.setVisibility(View.GONE);
                } else {
                    GetPrizeCardView.setVisibility(View.VISIBLE);
                }

                if(CountCode < LotteryCodeLimit && Points >= PointsLottery) {
                    GetPrizeCardView.setVisibility(View.VISIBLE);
                } else {
                    GetPrizeCardView.setVisibility(View.GONE);
                }
            } else {
                // A null value means the purchase was refused, so the counters return to the
                // dialog's starting snapshot.
                Points = DialogPoints;
                CountCode = DialogCountCode;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void PostError(VolleyError error) {
        progressDialog.dismiss();
        // The request failed, so the counters return to the values the dialog started with.
        Points = DialogPoints;
        CountCode = DialogCountCode;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        try {
            progressDialog.show();
            // Reloads the same lottery, so SetToView again takes CountCode from the server's list,
            // while Points keeps its current in-memory value.
            new DataService().getService(iLoadService, ServiceURL.GiftLottery + "Client/" + 0);
        } catch (Exception ex) {
        }
    }
}
