/*
 * Holds app-wide session state in static fields, such as user, address, market and group ids,
 * token, name, location, counters, typefaces and display, behind plain getters and setters. It
 * also offers helpers for number formatting, opening the dialer, dp-to-pixel conversion,
 * group-based pricing, hiding the keyboard, theme-aware colours, toasts, screen-relative widths
 * and image URL expansion. Some helpers read that state: SetPriceDiscount depends on GroupId being
 * set first, and SetImageUrl prefixes ServiceURL.Root. The rules list is the only per-instance
 * member.
 */
package project.taral.ir.Nasb.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.ViewModel.RulesViewModel;

public class Utilities
{
    /**
     * Static, so one value is shared by every caller in the process; ints default to 0 until a
     * setter runs.
     */
    public static int UserId,AddressId,MarketId,Position;
    /**
     * Token and FullName start as empty strings, so their getters return "" rather than null
     * before being set; Latitude and Longitude stay null until assigned.
     */
    private static String Token  = "",FullName = "",Latitude,Longitude;
    public static String ReagentCode,PhoneSupport,MarketName,EXPIRETIME;
    private static int ClientStyle,GroupId,GroupType,NotificationCount;
    public static boolean IsActive;
    private static Typeface CustomTypeFace,BoldTypeFace;
    private static Display DisplayDimension;
    /**
     * An instance field, unlike the rest, so each Utilities object keeps its own list; it starts
     * empty, not null.
     */
    private List<RulesViewModel> Rules = new ArrayList<>();
    public final static String CURRENT_PREF = "BombeKalaPref";
    public static final int LENGTH_SHORT = 500000;
    public static String URL = "url";
    /**
     * Counts are stored as doubles even though they hold item counts.
     */
    public static double CountItemNotification , CountItemShopping;
    public static String VERSION = "Version", VERSIONClient = "Versionclient";
    public final static String COUNT = "count_item_shopping";



    public static int getUserId() {
        return UserId;
    }


    public static void setUserId(int userId) {
        UserId = userId;
    }

    public static String getEXPIRETIME() {
        return EXPIRETIME;
    }

    public static int getGroupType() {
        return GroupType;
    }

    public static void setGroupType(int groupType) {
        GroupType = groupType;
    }


    public static void setEXPIRETIME(String EXPIRETIME) {
        Utilities.EXPIRETIME = EXPIRETIME;
    }

    public static String getReagentCode() {
        return ReagentCode;
    }

    public static void setReagentCode(String reagentCode) {
        ReagentCode = reagentCode;
    }

    public static boolean isIsActive() {
        return IsActive;
    }

    public static void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public static int getAddressId() {
        return AddressId;
    }

    public static void setAddressId(int addressId) {
        AddressId = addressId;
    }

    public static String getMarketName() {
        return MarketName;
    }

    public static void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public static int getMarketId() {
        return MarketId;
    }

    public static void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public static String getPhoneSupport() {
        return PhoneSupport;
    }

    public static void setPhoneSupport(String phoneSupport) {
        PhoneSupport = phoneSupport;
    }

    public static int getPosition() {
        return Position;
    }

    public static void setPosition(int position) {
        Position = position;
    }



    public static String getURL() {
        return URL;
    }

    public static void setURL(String URL) {
        Utilities.URL = URL;
    }

    public static String getVERSIONClient() {
        return VERSIONClient;
    }

    public static void setVERSIONClient(String VERSIONClient) {
        Utilities.VERSIONClient = VERSIONClient;
    }

    public static double getCountItemNotification() {
        return CountItemNotification;
    }

    public static void setCountItemNotification(double countItemNotification)
    {
        CountItemNotification = countItemNotification;
    }

    public static void SetNotificationItemCount(View itemView)
    {

    }

    public static double getCountItemShopping() {
        return CountItemShopping;
    }

    public static void setCountItemShopping(double countItemShopping) {
        CountItemShopping = countItemShopping;
    }

    public static int getClientStyle() {
        return ClientStyle;
    }

    public static void setClientStyle(int clientStyle) {
        ClientStyle = clientStyle;
    }

    public static int getNotificationCount() {
        return NotificationCount;
    }

    public static void setNotificationCount(int notificationCount) {
        NotificationCount = notificationCount;
    }

    public static String getLatitude() {
        return Latitude;
    }

    public static void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public static String getLongitude() {
        return Longitude;
    }

    public static void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public static int getGroupId() {
        return GroupId;
    }

    public static void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public static String getFullName() {
        return FullName;
    }

    public static void setFullName(String fullName) {
        FullName = fullName;
    }

    public List<RulesViewModel> getRules() {
        return Rules;
    }

    public void setRules(List<RulesViewModel> rules) {
        Rules = rules;
    }

    public static String getToken() {
        return Token;
    }

    public static void setToken(String token) {
        Token = token;
    }

    public static Typeface getCustomTypeFace() {
        return CustomTypeFace;
    }

    public static void setCustomTypeFace(Typeface customTypeFace) {
        CustomTypeFace = customTypeFace;
    }

    public static Typeface getBoldTypeFace() {
        return BoldTypeFace;
    }

    public static void setBoldTypeFace(Typeface boldTypeFace) {
        BoldTypeFace = boldTypeFace;
    }

    public static Display getDisplayDimension() {
        return DisplayDimension;
    }

    public static void setDisplayDimension(Display displayDimension) {
        DisplayDimension = displayDimension;
    }

    /**
     * The grouping pattern puts a separator every three digits and the fraction limit keeps up to
     * nine decimals, e.g. 1234567.5 gives "1,234,567.5" and 1234567 gives "1,234,567". Separator
     * and digit symbols come from the default locale.
     */
    public static String doubleToStringFormatter (double number)
    {
        DecimalFormat df = new DecimalFormat("###,###,###");

        df.setMaximumFractionDigits(9);
        return df.format(number);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public static void Call(Context context , String phoneNo)
    {
        String uri = "tel:" + phoneNo;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * Scales by densityDpi relative to the 160 dpi baseline, e.g. 10 dp on a 480 dpi screen gives
     * 10 * 3 = 30 px. The result is not rounded.
     */
    public static float ConvertDpToPixel(float dp, Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Always returns two entries chosen by the static GroupId. For group 1021 the list is
     * [NormalPrice, Group1021Price], and for 1022 it is [NormalPrice, Group1022Price]. Any other
     * id, including the default 0, yields [SpecialPrice, NormalDiscount], so the meaning of each
     * slot depends on the branch taken.
     */
    public static ArrayList<Integer> SetPriceDiscount(int NormalPrice, int NormalDiscount, int Group1021Price,int Group1022Price,int SpecialPrice)
    {
        ArrayList<Integer> Result=new ArrayList<>();
        if (GroupId==1021)
        {
            Result.add(NormalPrice);
            Result.add(Group1021Price);
        }
        else if (GroupId==1022)
        {
            Result.add(NormalPrice);
            Result.add(Group1022Price);
        }
        else
        {
            Result.add(SpecialPrice);
            Result.add(NormalDiscount);
        }

        return Result;
    }

    public static void hideKeyboard(Activity mContext)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)
                mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Without a focused view, a new unattached View is used so getWindowToken is still called
        // on a non-null object.
        View view = mContext.getCurrentFocus() == null ? new View(mContext) : mContext.getCurrentFocus();
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);

    }

    /**
     * Unlike hideKeyboard, this does nothing unless the input method is currently accepting text.
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // With no focused view there is no window token to hide the keyboard from.
        if (inputMethodManager.isAcceptingText() && activity.getCurrentFocus() != null)
        {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
        }
    }

    public static int GetColorFromResource(Context context, int resId)
    {
        // From API 23 the theme-aware overload resolves themed colour attributes; older versions
        // fall back to the theme-less call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getResources().getColor(resId,context.getTheme()) : context.getResources().getColor(resId);
    }

    public static void ShowToast(CustomToastView customToastView,String text,MessageType messageType)
    {
        // A null toast view makes this a silent no-op.
        if (customToastView != null)
            customToastView.Show(text,messageType);
    }

    /**
     * Returns the screen width divided by divisionWidth, truncated toward zero, e.g. 1080 px / 2.5
     * = 432. A divisor of 0 yields Infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    public static int GetWidthAccordingToScreen(Activity activity ,double divisionWidth)
    {
        Display display  = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        return (int)(outMetrics.widthPixels /divisionWidth);
    }

    public static String SetImageUrl (String imageUrl)
    {
        String url = imageUrl;
        // Null and empty URLs are returned unchanged, as are URLs that do not start with "~".
        if(url != null && !"".equals(url))
        {
            // Paths starting with "~" are relative to the server root; drop the "~/" prefix
            if(url.substring(0,1).equals("~"))
            {
                // The first two characters are dropped whatever the second one is, e.g.
                // "~/img/a.png" becomes Root + "img/a.png".
                url = ServiceURL.Root+url.substring(2,(url.length()));
            }
        }


        return url;
    }
}
