// Stand-in for the design library's TabLayout: one tab per pager page; a tap on a tab selects its page.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<Tab>();

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The design library also titles each tab from the adapter's page titles and follows page
     * swipes; this stub adds only an empty frame per page, whose tap selects that page.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        for (int n = 0; n < viewPager.getAdapter().getCount(); n++) {
            final int index = n;
            FrameLayout frame = new FrameLayout(getContext());
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(frame, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(new Tab(frame));
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public static class Tab {
        private final FrameLayout frame;
        private View customView;

        Tab(FrameLayout frame) {
            this.frame = frame;
        }

        /** Sets the custom view, inflated from layoutResId into the tab. */
        public Tab setCustomView(int layoutResId) {
            frame.removeAllViews();
            customView = LayoutInflater.from(frame.getContext()).inflate(layoutResId, frame, false);
            frame.addView(customView);
            return this;
        }

        /** Sets the text, shown in the custom view's android.R.id.text1. */
        public Tab setText(CharSequence text) {
            ((TextView) customView.findViewById(android.R.id.text1)).setText(text);
            return this;
        }

        /** Sets the icon, shown in the custom view's android.R.id.icon. */
        public Tab setIcon(int drawableResId) {
            ((ImageView) customView.findViewById(android.R.id.icon)).setImageResource(drawableResId);
            return this;
        }
    }
}
