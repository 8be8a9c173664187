/*
 * Drives the bomb screens under Robolectric with a paused main looper, advancing virtual time with
 * idle to check the countdown text, the media players and the dialogs. One test works through
 * ConfigBombActivity's limits and its start. The others build PlayBomb directly with preset
 * minutes and password, then follow arming, stopping, the last minute, the explosion and leaving.
 */
package com.obtevo.apps.airsofttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obtevo.apps.airsofttimer")
public class BombTest {

    @Before
    public void sounds() {
        // Every MediaPlayer source reports a 500 ms length with no preparation delay, so sounds
        // start and finish in virtual time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Runs the main-looper tasks that fall due within the next millis of virtual time, so timers
     * fire with no real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setUpShowsACodeRefusesZeroMinutesAndStartsTheBomb() {
        ConfigBombActivity config = Robolectric.buildActivity(ConfigBombActivity.class).setup().get();
        String code = text(config, R.id.txt_codigo_asignado);
        assertTrue(code, code.matches("Assigned code: \\d{4}"));

        EditText minutes = config.findViewById(R.id.cuenta_atras);
        // An empty field counts as zero: plus turns it into 01, and minus leaves it at 00.
        minutes.setText("");
        config.findViewById(R.id.btn_mas).performClick();
        assertEquals("01", minutes.getText().toString());
        minutes.setText("");
        config.findViewById(R.id.btn_menos).performClick();
        assertEquals("00", minutes.getText().toString());
        minutes.setText("");
        config.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Choose at least one minute for the countdown.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Clears the latest dialog so the next assertion sees a newly shown one rather than this
        // one.
        ShadowAlertDialog.reset();

        for (int i = 0; i < 6; i++) {
            config.findViewById(R.id.btn_menos).performClick();
        }
        assertEquals("00", text(config, R.id.cuenta_atras));
        config.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Choose at least one minute for the countdown.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(config).getNextStartedActivity());

        config.findViewById(R.id.btn_mas).performClick();
        config.findViewById(R.id.btn_mas).performClick();
        ((EditText) config.findViewById(R.id.password)).setText("1234");
        config.findViewById(R.id.btn_confirm).performClick();
        // With two minutes and password 1234, confirm starts PlayBomb, and the set-up's game
        // object holds both values.
        assertEquals(PlayBomb.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, config.getBombGame().getMinutos());
        assertEquals("1234", config.getBombGame().getPassword());

        idle(5_000);
        // Answers the PlayBomb request as cancelled. On return the set-up shows a fresh code, and
        // substring(15) drops the 15 characters of "Assigned code: " so the rest can be compared
        // with the game's code.
        shadowOf(config).receiveResult(shadowOf(config).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNotEquals(code, text(config, R.id.txt_codigo_asignado));
        assertEquals(config.getBombGame().getCodigo(), text(config, R.id.txt_codigo_asignado).substring(15));
    }

    /**
     * The game values are set on the activity before setup runs onCreate, so the screen starts
     * with them.
     */
    private static PlayBomb bomb(int minutes, String password) {
        ActivityController<PlayBomb> controller = Robolectric.buildActivity(PlayBomb.class);
        controller.get().getBombGame().getNewCodigo();
        controller.get().getBombGame().setMinutos(minutes);
        controller.get().getBombGame().setPassword(password);
        return controller.setup().get();
    }

    @Test
    public void continueArmsItCancelStopsItAndAtZeroItExplodes() {
        PlayBomb bomb = bomb(2, "");
        assertEquals(bomb.getBombGame().getCodigo(), text(bomb, R.id.txt_codigo));
        assertEquals(View.GONE, bomb.findViewById(R.id.password).getVisibility());
        // The countdown does not run until Continue is pressed: five seconds later it still reads
        // 02:00.
        idle(5_000);
        assertEquals("02:00", text(bomb, R.id.txt_contador));

        bomb.findViewById(R.id.btn_continue_bomb).performClick();
        idle(10_000);
        assertEquals("01:50", text(bomb, R.id.txt_contador));
        // With no password set, Cancel stops the count at 01:50 and shows the Continue block
        // again.
        bomb.findViewById(R.id.btn_cancel_bomb).performClick();
        idle(5_000);
        assertEquals("01:50", text(bomb, R.id.txt_contador));
        assertEquals(View.VISIBLE, bomb.findViewById(R.id.bloque_continue).getVisibility());

        bomb.findViewById(R.id.btn_continue_bomb).performClick();
        // 110 s left minus 50 s gives 01:00, and mp is not playing yet; one more second reaches
        // 00:59, and mp then plays.
        idle(50_000);
        assertEquals("01:00", text(bomb, R.id.txt_contador));
        assertFalse(bomb.mp.isPlaying());
        idle(1_000);
        assertEquals("00:59", text(bomb, R.id.txt_contador));
        assertTrue(bomb.mp.isPlaying());
        // 600 ms outlasts the 500 ms sound, so mp playing here means it was started again.
        idle(600);
        assertTrue("the warning replays in the last minute", bomb.mp.isPlaying());

        // 58.4 s is exactly what remains (59 s minus 0.6 s), so the count reaches zero: the
        // counter view can no longer be found, and sp is playing.
        idle(58_400);
        assertNull(bomb.findViewById(R.id.txt_contador));
        assertTrue(bomb.sp.isPlaying());
    }

    @Test
    public void withAPasswordOnlyTheRightOneStopsItAndBackAsksBeforeLeaving() {
        // After 3 s, 57 s remain. A wrong password shows an error and the count keeps going,
        // reaching 00:55 two seconds later.
        PlayBomb bomb = bomb(1, "1234");
        bomb.findViewById(R.id.btn_continue_bomb).performClick();
        idle(3_000);
        EditText password = bomb.findViewById(R.id.password);
        password.setText("0000");
        bomb.findViewById(R.id.btn_cancel_bomb).performClick();
        assertEquals("Wrong password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        idle(2_000);
        assertEquals("00:55", text(bomb, R.id.txt_contador));

        // The right password stops the count, so five more seconds still leave 00:55.
        password.setText("1234");
        bomb.findViewById(R.id.btn_cancel_bomb).performClick();
        idle(5_000);
        assertEquals("00:55", text(bomb, R.id.txt_contador));

        bomb.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to leave the game?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any posted work run before the test checks that the screen is finishing.
        idle(0);
        assertTrue(bomb.isFinishing());
    }
}
