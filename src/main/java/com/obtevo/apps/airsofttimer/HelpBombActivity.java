package com.obtevo.apps.airsofttimer;

import android.support.v4.app.FragmentPagerAdapter;

import com.obtevo.apps.airsofttimer.adapters.HelpPageBombAdapter;

/** Help for the bomb: four pages under a title strip, shown as the timer game's help is. */
public class HelpBombActivity extends HelpActivityTimer {

    /**
     * Only pages and tag differ; HelpActivityTimer.onCreate builds the screen from them.
     */
    @Override
    protected FragmentPagerAdapter getHelpPages() {
        return new HelpPageBombAdapter(getSupportFragmentManager(), this);
    }

    @Override
    protected String getHelpTag() {
        return "HELP_BOMB";
    }
}
