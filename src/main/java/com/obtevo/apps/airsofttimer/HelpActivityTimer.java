package com.obtevo.apps.airsofttimer;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obtevo.apps.airsofttimer.adapters.HelpPageTimerAdapter;

/** Help for the timer game: four pages under a title strip. */
public class HelpActivityTimer extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Subclasses change the pages only through getHelpPages; the layout, logging and Up button
        // stay shared.
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(getHelpPages());

        // The tag comes from getHelpTag, so each help screen logs its own opening.
        sendActionInfo(getHelpTag());

        // Show the Up button in the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** The pages shown, and the tag logged on opening; HelpBombActivity gives the bomb's. */
    protected FragmentPagerAdapter getHelpPages() {
        return new HelpPageTimerAdapter(getSupportFragmentManager(), this);
    }

    /**
     * Sent on opening; HelpBombActivity overrides it with its own tag.
     */
    protected String getHelpTag() {
        return "HELP_TIMER";
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes, returning to whichever screen started this help.
        finish();
        return true;
    }
}
