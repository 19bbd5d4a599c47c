// Stand-in for the support library's FragmentPagerAdapter: the pages a ViewPager shows.
package android.support.v4.app;

/**
 * Unlike the library class, this is no PagerAdapter and has no getPageTitle.
 */
public abstract class FragmentPagerAdapter {
    final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();
}
