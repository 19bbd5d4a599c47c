// Stand-in for the support library's FragmentPagerAdapter (shrunk name r): the pages a ViewPager shows.
package android.support.v4.app;

public abstract class r {
    final FragmentManager fragmentManager;

    public r(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();
}
