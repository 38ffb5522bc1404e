/*
 * Feeds a two-tab ViewPager: position 0 shows FragmentTerms and position 1 shows FragmentPolicy,
 * with titles taken from tabTitles at the same index.
 */
package adapters;

import Fragments.FragmentPolicy;
import Fragments.FragmentTerms;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PolicyPagerAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = new String[]{"Terms and Conditions", "Privacy Policy"};
    private Context context;
    public PolicyPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }
    @Override
    public Fragment getItem(int position) {
        if (position==0) {
            return new FragmentTerms();
        } else if (position==1) {
            return new FragmentPolicy();
        }

        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /**
     * This count must match both the length of tabTitles and the cases in getItem; raising it
     * alone reaches positions that neither one covers.
     */
    @Override
    public int getCount() {
        return 2;
    }

}
