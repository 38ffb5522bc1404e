/*
 * Supplies a ViewPager with three booking tabs, Upcoming, Completed and Cancelled. getItem creates
 * a fresh fragment for each position, and each tab's title comes from tabTitles at the same index.
 */
package adapters;

import Fragments.CancelledFragment;
import Fragments.CompletedFragment;
import Fragments.UpcomingFragments;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class BookingsPagerAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = new String[]{"Upcoming", "Completed", "Cancelled"};
    private Context context;
    public BookingsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }
    /**
     * FragmentPagerAdapter calls this when it has no fragment for the position yet; the valid
     * positions are 0 to 2, matching getCount.
     */
    @Override
    public Fragment getItem(int position) {
        if (position==0) {
            return new UpcomingFragments();
        } else if (position==1) {
            return new CompletedFragment();
        } else if (position==2) {
            return new CancelledFragment();
        }

        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes tabTitles directly, so the array order must stay in step with the fragment order
        // in getItem.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return 3;
    }
}
