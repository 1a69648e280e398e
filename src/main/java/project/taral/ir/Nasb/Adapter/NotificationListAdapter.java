/*
 * Binds NotificationListModel items to list rows that show a title, body text, time and an icon.
 * The list passed in is shared with the ArrayAdapter base and is also kept in the public
 * NewNotificationArrayList field, while getView reads rows through getItem. A
 * NotificationListHolder stored as the row tag caches the four child views, so recycled rows skip
 * the lookups.
 */
package project.taral.ir.Nasb.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import project.taral.ir.Nasb.Model.NotificationListModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.Utilities;

public class NotificationListAdapter extends ArrayAdapter<NotificationListModel> {

    private Context context;
    private int layoutResourceId;
    /**
     * The same list object the base adapter holds, so edits through this field are what getItem
     * returns after the adapter is notified.
     */
    public ArrayList<NotificationListModel> NewNotificationArrayList = new ArrayList<>();

    public NotificationListAdapter(Context context, int layoutResourceId, ArrayList<NotificationListModel> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.NewNotificationArrayList = data;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        final NotificationListHolder holder;
        if (row == null) {

            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflating against the parent with attach false gives the row list layout params
            // without adding it to the list.
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new NotificationListHolder();
            holder.NotificationListItemTitle = row.findViewById(R.id.NotificationListItemTitle);
            holder.NotificationListItemBody = row.findViewById(R.id.NotificationListItemBody);
            holder.NotificationListItemDate = row.findViewById(R.id.NotificationListItemDate);
            holder.NotificationListItemIcon = row.findViewById(R.id.NotificationListItemIcon);
            row.setTag(holder);
        } else {
            // A recycled row brings its cached holder, so the child views are looked up only once
            // per row.
            holder = (NotificationListHolder) row.getTag();
        }

        NotificationListModel CurrentNotification = getItem(position);
        holder.NotificationListItemTitle.setText(CurrentNotification.getNotificationTitle());
        // The body view shows getTitleNotification, while the title view above uses the other
        // getter, getNotificationTitle.
        holder.NotificationListItemBody.setText(CurrentNotification.getTitleNotification());
        holder.NotificationListItemDate.setText(CurrentNotification.getNotificationTime());
        holder.NotificationListItemTitle.setTypeface(Utilities.getCustomTypeFace());
        holder.NotificationListItemBody.setTypeface(Utilities.getCustomTypeFace());
        holder.NotificationListItemDate.setTypeface(Utilities.getCustomTypeFace());
        // The icon value is used as a drawable resource ID.
        holder.NotificationListItemIcon.setImageResource(CurrentNotification.getNotificationIcon());
        return row;
    }

    /**
     * Filled when a row is inflated and reused through the row tag.
     */
    static class NotificationListHolder {
        TextView NotificationListItemTitle;
        TextView NotificationListItemBody;
        TextView NotificationListItemDate;
        ImageView NotificationListItemIcon;
    }
}
