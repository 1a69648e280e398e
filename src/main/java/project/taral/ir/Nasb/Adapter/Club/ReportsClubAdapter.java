/*
 * Supplies the two pages of a tabbed pager: page 0 is a ReportScoreFragment and page 1 is a
 * ReportAwardFragment, and their titles come from the array given to the constructor. Two maps
 * keyed by page index hold the live fragment and the same object typed as ILoadData. getItem fills
 * both maps when it creates a fragment, and instantiateItem fills them every time the pager
 * attaches a page. Callers reach a tab's fragment or loader through getFragmentByIndex and
 * getLoadDataByIndex.
 */
package project.taral.ir.Nasb.Adapter.Club;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;

import project.taral.ir.Nasb.Fragment.Club.ReportAwardFragment;
import project.taral.ir.Nasb.Fragment.Club.ReportScoreFragment;
import project.taral.ir.Nasb.Share.ILoadData;

public class ReportsClubAdapter extends FragmentPagerAdapter {

    /**
     * Titles are indexed by page position, so the array needs at least two entries to cover
     * getCount.
     */
    private String[] TabNames = null;
    private HashMap<Integer, Fragment> FragmentHashMap = new HashMap<>();
    private HashMap<Integer, ILoadData> ILoadDataHashMap = new HashMap<>();

    public ReportsClubAdapter(FragmentManager fm, String[] TabNames) {
        super(fm);
        this.TabNames = TabNames;
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is created only when the map holds none for that index. Any index other than
        // 0 or 1 returns null, and getCount keeps the pager from asking for one.
        switch (position) {
            case 0:

                if (FragmentHashMap.get(0) == null) {
                    ReportScoreFragment reportScoreFragment = new ReportScoreFragment();
                    FragmentHashMap.put(0, reportScoreFragment);
                    ILoadDataHashMap.put(0, reportScoreFragment);
                }

                return FragmentHashMap.get(0);

            case 1:

                if (FragmentHashMap.get(1) == null) {
                    ReportAwardFragment reportAwardFragment = new ReportAwardFragment();
                    FragmentHashMap.put(1, reportAwardFragment);
                    ILoadDataHashMap.put(1, reportAwardFragment);
                }

                return FragmentHashMap.get(1);

            default:
                return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        // Only the fragment cache entry is dropped. The ILoadData map keeps its entry until
        // instantiateItem puts a replacement for this index.
        FragmentHashMap.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After the activity is recreated the fragment manager hands back the fragments it
        // restored without calling getItem, so both maps take what is shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        FragmentHashMap.put(position, fragment);
        // The cast requires every page fragment to implement ILoadData, which both fragments
        // created in getItem do.
        ILoadDataHashMap.put(position, (ILoadData) fragment);
        return fragment;
    }

    public Fragment getFragmentByIndex(int position) {

        // An empty map and a missing key both return null, so every index gives null before any
        // page has been instantiated.
        if (FragmentHashMap != null && FragmentHashMap.size() > 0) {
            return FragmentHashMap.get(position);
        } else
            return null;

    }

    public ILoadData getLoadDataByIndex(int position) {

        if (ILoadDataHashMap != null && ILoadDataHashMap.size() > 0) {
            return ILoadDataHashMap.get(position);
        } else
            return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return this.TabNames[position];
    }


    @Override
    public int getCount() {
        // Fixed at two, which matches the cases handled in getItem.
        return 2;
    }
}
