package com.obtevo.apps.airsofttimer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obtevo.apps.airsofttimer.adapters.HelpPageBombAdapter;

/** Help for the bomb: four pages under a title strip. */
public class HelpBombActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new HelpPageBombAdapter(getSupportFragmentManager(), this));

        sendActionInfo("HELP_BOMB");

        // Show the Up button in the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
