/*
 * Backs a spinner with a list of CategoryAwardViewModel and shows each entry's title in the
 * custom_spinner_items layout. getCount follows the list size. getView builds a new row on every
 * call, hides its arrow icon and tags that icon with the row's position.
 */
package project.taral.ir.Nasb.Adapter.Club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.ViewModel.CategoryAwardViewModel;

public  class CategoryAwardSpinnerAdapter extends BaseAdapter {

    List<CategoryAwardViewModel> categoryAwardViewModels;
    Context context;
    LayoutInflater inflter;

    public CategoryAwardSpinnerAdapter(Context context,List<CategoryAwardViewModel> categoryAwardViewModelsP){
        this.context=context;
        this.categoryAwardViewModels=categoryAwardViewModelsP;

        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return categoryAwardViewModels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The passed-in view is not reused and the row is inflated with no parent, so each call
        // creates a fresh row.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = view.findViewById(R.id.ArrowDropDownImageView);
        TextView ContentSpinnerTextViewPersian = view.findViewById(R.id.ContentSpinnerTextViewPersian);
        // INVISIBLE keeps the space the arrow takes up, so the text does not shift sideways.
        icon.setVisibility(View.INVISIBLE);
        // The icon's tag holds the row index, so code that gets the icon can read back which entry
        // it belongs to.
        icon.setTag(position);
        ContentSpinnerTextViewPersian.setText(categoryAwardViewModels.get(position).getTitle());

        return view;
    }

}
