/*
 * Adapts an ArrayList of ListWinnerModel to list rows. The base ArrayAdapter gets the same list
 * that is kept in WinnerArrayList, so getItem and the public field read the same objects. getView
 * inflates a row only when no recycled view is passed and caches its child views in a ListHolder
 * tag. It then fills the text fields, chooses either the bundled logo or a remote photo, and
 * applies the custom typeface.
 */
package project.taral.ir.Nasb.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import project.taral.ir.Nasb.Model.ListWinnerModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;

/**
 * Winner rows showing name, phone, address, an award line and a photo. A loading indicator is
 * hidden once the photo is ready or has failed.
 */
public class ListWinnerAdapter extends ArrayAdapter<ListWinnerModel> {

    private int layoutResourceId;
    private Context context;
    /**
     * The same list object the base adapter holds, so changes made through this field alter the
     * rows once the adapter is notified.
     */
    public ArrayList<ListWinnerModel> WinnerArrayList = new ArrayList<>();

    public ListWinnerAdapter(Context context, int layoutResourceId, ArrayList<ListWinnerModel> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.WinnerArrayList = data;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        final ListHolder holder;
        if (row == null) {
            // The context is cast to Activity, so the adapter needs an Activity; any other Context
            // throws ClassCastException when the first row is inflated.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflating against the parent with attach false gives the row layout params suited to
            // the list without adding it to the list yet.
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListHolder();
            holder.AddressListWinnerTextView = row.findViewById(R.id.AddressListWinnerTextView);
            holder.AwardListWinnerTextView = row.findViewById(R.id.AwardListWinnerTextView);
            holder.PhoneListWinnerTextView = row.findViewById(R.id.PhoneListWinnerTextView);
            holder.WinnerImageView = row.findViewById(R.id.WinnerImageView);
            holder.NameListWinnerTextView = row.findViewById(R.id.NameListWinnerTextView);
            holder.ListWinnerAvloadingIndicatorView = row.findViewById(R.id.ListWinnerAvloadingIndicatorView);
            row.setTag(holder);
        } else {
            // A recycled row already has its child views cached, so no lookups are repeated.
            holder = (ListHolder) row.getTag();
        }

        final ListWinnerModel ListWinnerData = getItem(position);
        // The address line is fixed escaped label text, then " : ", then the address.
        holder.AddressListWinnerTextView.setText("\u0622\u062f\u0631\u0633" + " : " + ListWinnerData.getAddressWinner());
        // The award line puts the award title between spaces inside fixed escaped text.
        holder.AwardListWinnerTextView.setText("\u0634\u0645\u0627 \u0628\u0631\u0646\u062f\u0647" + " " + "\u06cc\u06a9" + " " + ListWinnerData.getTitleAwardWinner() + " " + "\u0634\u062f\u0647 \u0627\u06cc\u062f.");
        holder.PhoneListWinnerTextView.setText(ListWinnerData.getPhoneWinner());
        holder.NameListWinnerTextView.setText(ListWinnerData.getNameWinner());


        // A null or empty image name hides the indicator at once and shows the bundled logo, so no
        // load listener is needed.
        if (ListWinnerData.getImageWinner() == null || "".equals(ListWinnerData.getImageWinner())) {
            holder.ListWinnerAvloadingIndicatorView.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.gray_hyper_hi_logo).into(holder.WinnerImageView);
        } else {
            // A leading "~" drops the first two characters and prefixes Root, so "~/w/1.png"
            // becomes Root + "w/1.png". Other values are used as given.
            String srcPicture = ListWinnerData.getImageWinner().substring(0, 1).equals("~") ? ServiceURL.Root + ListWinnerData.getImageWinner().substring(2) : ListWinnerData.getImageWinner();
            // Both callbacks return false, so Glide still sets the image itself. The indicator is
            // shown while the photo loads and hidden once it is ready or has failed.
            holder.ListWinnerAvloadingIndicatorView.setVisibility(View.VISIBLE);
            Glide.with(context).load(srcPicture).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    holder.ListWinnerAvloadingIndicatorView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.ListWinnerAvloadingIndicatorView.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.WinnerImageView);
        }

        // The typeface is applied on every bind, for new and recycled rows alike.
        holder.AddressListWinnerTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.AwardListWinnerTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.PhoneListWinnerTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.NameListWinnerTextView.setTypeface(Utilities.getCustomTypeFace());
        return row;
    }

    /**
     * Filled once, when the row is inflated, and reused through the row tag.
     */
    static class ListHolder {
        TextView AddressListWinnerTextView;
        TextView AwardListWinnerTextView;
        TextView PhoneListWinnerTextView;
        ImageView WinnerImageView;
        TextView NameListWinnerTextView;
        AVLoadingIndicatorView ListWinnerAvloadingIndicatorView;
    }
}
