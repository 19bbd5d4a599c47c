/*
 * Builds the statistics screen: a ViewPager with two pages, test graphs and topics, tied to a
 * TabLayout. Each tab gets a custom layout, a title and an icon from the parallel tabTitles and
 * tabIcons arrays. While AppGlobals.ready is set, onCreate clears it and saves eighteen sample
 * records through TestRepository under AppGlobals.permission, reusing one Record object for every
 * save.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Record;
import com.bridemex.drivingtest.data.TestRepository;

public class StatsActivity extends BaseActivity {
    /**
     * Tab order is shared by the tabs and the adapter: getCount and getItem both index this array,
     * so tabIcons must keep the same length and order.
     */
    static int tabTitles [] = new int [] {
        R.string.tab_tests,
        R.string.tab_topics
    };

    static int [] tabIcons = new int [] {
        R.drawable.icon_stats,
        R.drawable.icon_topics,
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.stats );

        ViewPager viewPager = findViewById( R.id.viewpager );
        viewPager.setAdapter( new StatsPagerAdapter( getSupportFragmentManager() ) );

        TabLayout tabLayout = findViewById( R.id.sliding_tabs );
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager makes one tab per adapter page, so i stays within both arrays.
        for( int i=0;i<tabLayout.getTabCount();i++) {
            TabLayout.Tab tab = tabLayout.getTabAt( i );
            if( tab != null ) {
                tab.setCustomView( R.layout.app_tab_layout );           // Custom Layout
                tab.setText( getString(tabTitles[i] ));
                tab.setIcon( tabIcons[i] );
            }
        }

        // Fill the stats with sample records once
        if( AppGlobals.ready ) {
            // Cleared before saving, so a later onCreate adds no more samples unless ready is set
            // again.
            AppGlobals.ready = false;
            Record test = new Record();

            int spread = 5;
            for( int i=0;i<10;i++) {
                // The cast truncates, so wrongCount runs from MAX_SCORE-2*spread+1 to MAX_SCORE-spread.
                // Spread 5 gives MAX_SCORE-9 to MAX_SCORE-5, and spread grows up to 14.
                test.wrongCount = TestConstants.MAX_SCORE-(int)(spread+Math.random()*spread);
                test.correctCount= TestConstants.MAX_SCORE - test.wrongCount;
                // A record passes when its wrong answers do not exceed MAX_ERRORS, so the passes
                // and fails in the samples depend on that constant.
                test.passed = test.wrongCount <=TestConstants.MAX_ERRORS;
                TestRepository.saveRecord( AppGlobals.permission, test );
                spread++;
            }

            for( int i=0;i<8;i++) {
                // 10.0 minus a value in [0, 5) truncates to a wrongCount of 5 to 10.
                test.wrongCount = (int)(10.0-Math.random()*5.0);
                test.correctCount= TestConstants.MAX_SCORE - test.wrongCount;
                test.passed = test.wrongCount <=TestConstants.MAX_ERRORS;
                TestRepository.saveRecord( AppGlobals.permission, test );
            }
        }
    }

    static class StatsPagerAdapter extends FragmentPagerAdapter {

        public StatsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem( int position)
        {
            Fragment fragment = null;
            // Choosing by resource id keeps each fragment tied to its title if the array is
            // reordered; an id with no case returns null.
            switch( tabTitles[position] ) {
                case R.string.tab_tests:
                    fragment = new GraphStatsFragment();
                    break;

                case R.string.tab_topics:
                    fragment = new StatsFragment();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
