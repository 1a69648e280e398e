/*
 * Fills a grid of article cells from a list of ArticleViewModel items. Each cell shows a reshaped
 * title, a description and a square picture whose side is the height given to the constructor.
 * getView reuses recycled rows through a ListHolder kept as the row tag and loads the picture with
 * Glide or Picasso, depending on whether the article has one. A click listener on the picture
 * opens the article's attached file according to its type. Paths that start with a tilde are made
 * absolute by prefixing ServiceURL.Root.
 */
package project.taral.ir.Nasb.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;

import project.taral.ir.Nasb.Activity.Article.AudioProductActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.PersianReshape;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.ArticleViewModel;

public class ArticleGridViewAdapter extends BaseAdapter {

    private Context CurrentContext;
    /**
     * The layout inflated for each new cell; it must contain the three view IDs looked up in
     * getView.
     */
    private int LayoutResourceId;
    /**
     * Held by reference: getCount, getItem and the click handler all read this list directly.
     */
    private List<ArticleViewModel> viewModelList;
    /**
     * Pixel size used for both width and height when Picasso resizes, so 300 gives a 300x300
     * center-cropped picture.
     */
    private int Height;

    public ArticleGridViewAdapter(Context currentContext, int layoutResourceId, List<ArticleViewModel> viewModels, int imageHeight) {
        this.CurrentContext = currentContext;
        this.LayoutResourceId = layoutResourceId;
        this.viewModelList = viewModels;
        this.Height = imageHeight;
    }

    @Override
    public int getCount() {
        // The list must not be null, or the grid fails when it asks for the count.
        return viewModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListHolder holder;

        if (row == null) {
            holder = new ListHolder();
            LayoutInflater inflater = ((LayoutInflater) CurrentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            row = inflater.inflate(LayoutResourceId, null);
            row.setTag(holder);
        } else {
            holder = (ListHolder) row.getTag();
        }

        // The three views are looked up again on every call, for reused rows as well as new ones,
        // so the holder always refers to this row's children.
        holder.ArticleTitleTextView = row.findViewById(R.id.ArticleTitleTextView);
        holder.ArticleImageView = row.findViewById(R.id.ArticleImageView);
        holder.ArticleDescriptionTextView = row.findViewById(R.id.ArticleDescriptionTextView);

        holder.ArticleTitleTextView.setTypeface(Utilities.getCustomTypeFace());
        holder.ArticleDescriptionTextView.setTypeface(Utilities.getCustomTypeFace());

        final ArticleViewModel currentArticle = viewModelList.get(position);
        // The title goes through PersianReshape.reshape before display; the description is shown
        // as it arrives.
        holder.ArticleTitleTextView.setText(PersianReshape.reshape(currentArticle.getTitle()));
        holder.ArticleDescriptionTextView.setText(currentArticle.getDescription());

        // A null or empty small picture falls back to the bundled logo drawable. Each branch
        // cancels the other library's load left pending on a recycled row.
        if (currentArticle.getSmallPicture() == null || "".equals(currentArticle.getSmallPicture())) {
            Picasso.with(CurrentContext).cancelRequest(holder.ArticleImageView);
            Glide.with(CurrentContext).load(R.drawable.gray_hyper_hi_logo).into(holder.ArticleImageView);
        } else {
            // A leading "~" drops the first two characters and prefixes Root, so "~/img/a.jpg"
            // becomes Root + "img/a.jpg". Other paths are used as given. The empty check above
            // keeps substring(0, 1) from running on an empty string.
            String srcPicture = currentArticle.getSmallPicture().substring(0, 1).equals("~") ? ServiceURL.Root + currentArticle.getSmallPicture().substring(2) : currentArticle.getSmallPicture();
            Glide.clear(holder.ArticleImageView);
            // trim strips surrounding whitespace before Picasso parses the address.
            Picasso.with(CurrentContext).load(srcPicture.trim()).resize(Height, Height).centerCrop().into(holder.ArticleImageView);
        }

        // The listener is set again on every bind, so a recycled cell opens the file for its
        // current position.
        holder.ArticleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type and path are read when the click happens, not when the cell was bound.
                final int attachFileType = viewModelList.get(position).getAttachFileType();
                String attachFilePath = viewModelList.get(position).getAttachFile();
                // An article without a file has a null path and nothing to open.
                if (attachFilePath == null) return;
                // server-relative paths start with "~/"
                attachFilePath = attachFilePath.startsWith("~/") ? ServiceURL.Root + attachFilePath.substring(2) : attachFilePath;

                // Types 2 and 4 open the path with ACTION_VIEW. Type 3 plays it in
                // AudioProductActivity with IsVoice false. Other types do nothing. A link that
                // no app opens shows TryAgain.
                switch (attachFileType) {
                    case 2:
                        try {
                            Intent webIntent = new Intent(Intent.ACTION_VIEW);
                            webIntent.setData(Uri.parse(attachFilePath));
                            CurrentContext.startActivity(webIntent);
                        } catch (Exception ignored) {
                            Toast.makeText(CurrentContext, CurrentContext.getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        Intent intent = new Intent(CurrentContext, AudioProductActivity.class);
                        intent.putExtra("Audio", attachFilePath);
                        intent.putExtra("IsVoice", false);
                        CurrentContext.startActivity(intent);
                        break;
                    case 4:
                        try {
                            Intent videoLink = new Intent(Intent.ACTION_VIEW);
                            videoLink.setData(Uri.parse(attachFilePath));
                            CurrentContext.startActivity(videoLink);
                        } catch (Exception ignored) {
                            Toast.makeText(CurrentContext, CurrentContext.getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        return row;
    }

    /**
     * Caches the cell's child views and is stored as the row tag.
     */
    static class ListHolder {
        TextView ArticleTitleTextView;
        ImageView ArticleImageView;
        TextView ArticleDescriptionTextView;
    }
}
