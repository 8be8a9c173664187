/*
 * Exercises the secondary screens under Robolectric: each set-up screen's help menu and its
 * four-page pager, the about screen's tap targets, DialogSimple's optional contact button, and
 * MultiSpinner read back through the home screen. Static helpers search a view tree for text and
 * open and check a help screen, so each test reads as a list of expectations.
 */
package com.obtevo.apps.airsofttimer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtevo.apps.airsofttimer.auxiliar.DialogSimple;
import com.obtevo.apps.airsofttimer.auxiliar.ItemForSelection;
import com.obtevo.apps.airsofttimer.auxiliar.MultiSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Depth-first search for a TextView whose text starts with words. A view that is neither a
     * TextView nor a ViewGroup gives false, and so does an empty group.
     */
    private static boolean shows(View view, String words) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().startsWith(words);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    private static void checkHelp(Activity setUp, Class<?> help, String[] titles, String firstWords) {
        // The help item sits in the set-up screen's options menu; clicking it must start the help
        // activity, which is read back as the next started intent.
        shadowOf(setUp).clickMenuItem(R.id.action_help);
        Intent next = shadowOf(setUp).getNextStartedActivity();
        assertEquals(help.getName(), next.getComponent().getClassName());
        // The help screen is built from that same intent.
        Activity screen = Robolectric.buildActivity(help.asSubclass(Activity.class), next).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        String[] shown = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = pager.getAdapter().getPageTitle(i).toString();
        }
        assertArrayEquals(titles, shown);
        // Index 3 is the fourth page; idling lets the pager add that page's fragment so its text
        // view exists.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(pager, firstWords));

        // android.R.id.home is the Up button, and the help screen answers it by finishing.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachSetUpHelpMenuOpensFourTitledPages() {
        checkHelp(Robolectric.buildActivity(ConfigTimerGameActivity.class).setup().get(), HelpActivityTimer.class,
                new String[]{"Set-up", "Playing", "Stop and reset", "The winner"}, "When the total reaches the maximum");
        checkHelp(Robolectric.buildActivity(ConfigBombActivity.class).setup().get(), HelpBombActivity.class,
                new String[]{"Set-up", "Arming", "Defusing", "Explosion"}, "In the last minute");
    }

    @Test
    public void aboutShowsItsTextsAndEachTapOpensItsIntent() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Airsoft Games version 1.0", ((TextView) about.findViewById(R.id.txt_title_app)).getText().toString());
        int[] taps = {R.id.txt_email, R.id.txt_email_support, R.id.txt_web, R.id.button_privacy, R.id.button_terms};
        String[] opened = {"info@gametimer.example", "info@gametimer.example", "http://www.gametimer.example",
                "http://www.gametimer.example/privacy.html", "http://www.gametimer.example/terms.html"};
        // The first two taps send mail and are checked through ACTION_SEND and EXTRA_EMAIL; the
        // last three view a web address and are checked through the intent's data.
        for (int i = 0; i < taps.length; i++) {
            about.findViewById(taps[i]).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            String target = i < 2 ? intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] : intent.getDataString();
            assertEquals(i < 2 ? Intent.ACTION_SEND : Intent.ACTION_VIEW, intent.getAction());
            assertEquals(opened[i], target);
        }
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    /**
     * Shows a DialogSimple over the home screen and returns its contact button; idling runs the
     * fragment transaction so getDialog has views to search.
     */
    private static View showDialog(HomeActivity home, boolean contact) {
        DialogSimple dialog = new DialogSimple();
        dialog.setTitle("Title");
        dialog.setText("Message");
        dialog.setContactButton(contact);
        dialog.show(home.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getDialog().findViewById(R.id.btn_contacto);
        assertEquals("Message", ((TextView) dialog.getDialog().findViewById(R.id.txt_texto)).getText().toString());
        return view;
    }

    @Test
    public void dialogContactButtonOpensTheShareChooserOnlyWhenAsked() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // When the contact button is requested, a tap starts a send intent addressed to the
        // support mail.
        showDialog(home, true).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("info@gametimer.example", share.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // When it is not requested, the button is still present but gone.
        assertEquals(View.GONE, showDialog(home, false).getVisibility());
    }

    @Test
    public void multiSpinnerGivesTheTickedIdsJoinedByCommas() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MultiSpinner spinner = new MultiSpinner(home);
        spinner.setId(View.generateViewId());
        // The adapter holds ItemForSelection items, because getSelectedItems casts each ticked
        // item to that type. The spinner is then added to the content view so the home screen can
        // find it by its generated id.
        spinner.setAdapter(new ArrayAdapter<ItemForSelection>(home, android.R.layout.simple_spinner_item, new ItemForSelection[]{
                new ItemForSelection("2", "Two"), new ItemForSelection("5", "Five"), new ItemForSelection("7", "Seven")}));
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(spinner);
        // Before the dialog has ever opened nothing is ticked, which gives an empty string.
        assertEquals("", home.getSelectedItemsFromMultiSpinner(spinner.getId()));

        spinner.performClick();
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // Ticking the second item and then the first still gives 2,5, because ids come back in
        // adapter order, not click order.
        shadowOf(choices).clickOnItem(1);
        shadowOf(choices).clickOnItem(0);
        assertEquals("2,5", home.getSelectedItemsFromMultiSpinner(spinner.getId()));
    }
}
