/*
 * Wires up the home screen. Three buttons each start a fixed activity, and three sponsor image
 * views open a link that is read from SponsorManager at tap time. Creation also sets up the
 * sponsor-check alarm and logs the HOME action. Each resume reloads the three banner bitmaps, so
 * images stored while the screen was away appear on return; a missing bitmap leaves the layout's
 * image in place.
 */
package com.obtevo.apps.airsofttimer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obtevo.apps.airsofttimer.persistencia.SponsorManager;

/**
 * The launcher: opens the timer game, the bomb and the about screen, and shows the home sponsor
 * banners, each opening its sponsor's link.
 */
public class HomeActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openOnClick(R.id.btn_timer_game, ConfigTimerGameActivity.class);
        openOnClick(R.id.btn_bomb, ConfigBombActivity.class);
        openOnClick(R.id.btn_about, AboutActivity.class);

        // The URL is fetched inside the listener, so each tap uses whatever link SponsorManager
        // holds at that moment rather than one captured when the screen was created.
        findViewById(R.id.img_sponsor_platinum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(SponsorManager.getURLPlatinum(getApplicationContext()));
            }
        });
        findViewById(R.id.img_sponsor_gold1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(SponsorManager.getURLGold1(getApplicationContext()));
            }
        });
        findViewById(R.id.img_sponsor_gold2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(SponsorManager.getURLGold2(getApplicationContext()));
            }
        });

        // HomeTest relies on an alarm being scheduled by the end of setup.
        alarmForSponsorsVerification();
        sendActionInfo("HOME");
    }

    /** Shown again, the home screen shows the banners stored since. */
    @Override
    protected void onResume() {
        super.onResume();
        showBanner(R.id.img_sponsor_platinum, SponsorManager.getImageHomePlatinum(getApplicationContext()));
        showBanner(R.id.img_sponsor_gold1, SponsorManager.getImageHomeGold1(getApplicationContext()));
        showBanner(R.id.img_sponsor_gold2, SponsorManager.getImageHomeGold2(getApplicationContext()));
    }

    /**
     * The class is captured as final so the anonymous listener can use it; the intent is explicit,
     * starting that class from this activity.
     */
    private void openOnClick(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }

    /** Without a banner the placeholder stays. */
    private void showBanner(int id, Bitmap banner) {
        if (banner != null) {
            ((ImageView) findViewById(id)).setImageBitmap(banner);
        }
    }

    /**
     * A null link, for a sponsor with none stored, makes the tap do nothing; otherwise the link's
     * text form goes to sendWebsite.
     */
    private void openLink(Uri link) {
        if (link != null) {
            sendWebsite(link.toString());
        }
    }
}
