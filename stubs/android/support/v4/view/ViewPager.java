// Stand-in for the support library's ViewPager: shows the current page's fragment, creating it the first time it is shown.
package android.support.v4.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private Fragment[] pages;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        this.adapter = adapter;
        pages = new Fragment[adapter.getCount()];
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * The library clamps an out-of-range item and keeps neighbouring pages built; this stub throws
     * on such an item and builds only the shown page.
     */
    public void setCurrentItem(int item) {
        if (pages[item] == null) {
            pages[item] = adapter.getItem(item);
            pages[item].attach((Activity) getContext(), this);
        }
        for (int n = 0; n < pages.length; n++) {
            View view = pages[n] == null ? null : pages[n].getView();
            if (view != null) {
                view.setVisibility(n == item ? VISIBLE : GONE);
            }
        }
    }
}
