/*
 * Checks that the home screen schedules an alarm during setup and that each of its three buttons
 * starts the expected screen.
 */
package com.obtevo.apps.airsofttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startOpensHomeThatLeadsToTheThreeScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        int[] buttons = {R.id.btn_timer_game, R.id.btn_bomb, R.id.btn_about};
        Class<?>[] screens = {ConfigTimerGameActivity.class, ConfigBombActivity.class, AboutActivity.class};
        // buttons and screens pair up by index. Each started intent is also used to build and set
        // up its screen, so a screen that fails to start from that intent fails the test.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
    }
}
