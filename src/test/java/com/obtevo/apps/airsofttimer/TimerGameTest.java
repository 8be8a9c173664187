/*
 * Drives the timer game's screens under Robolectric with the main looper paused, so game time
 * moves only when idle() advances it. The set-up test checks how ConfigTimerGameActivity turns the
 * player count spinner, the name rows and the minutes field into an AirsoftTimerGame, and how it
 * opens PlayActivity. The play tests use play() to build a PlayActivity on a prepared two-player
 * game. They then check the per-player and total counters, stop and reset, the winner dialog at
 * the maximum, a recreated screen, and leaving with Back.
 */
package com.obtevo.apps.airsofttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtevo.apps.airsofttimer.negocio.AirsoftTimerGame;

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
public class TimerGameTest {

    @Before
    public void sounds() {
        // Reports every sound as 500 ms long with no preparation delay, so the activity's players
        // can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static void idle(long millis) {
        // Runs the main looper tasks due within the given time while moving the clock forward, so
        // the game's posted ticks fire as if that time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void setUpKeepsNamesAndStartsTheGameInSeconds() {
        ConfigTimerGameActivity config = Robolectric.buildActivity(ConfigTimerGameActivity.class).setup().get();
        Spinner count = config.findViewById(R.id.spinner_cantidad_participantes);
        ListView rows = config.findViewById(R.id.list_players);
        // Position 3 reads as "4" players, yet the list holds 5 rows, one more than the count;
        // position 1 likewise gives 3 rows.
        count.setSelection(3);
        // Lets the adapter's change reach the ListView before its rows are counted.
        idle(100);
        assertEquals(5, rows.getCount());
        assertEquals("4", config.getSelectedFromSpinner(R.id.spinner_cantidad_participantes));
        ((EditText) rows.getChildAt(0).findViewById(R.id.txt_titulo)).setText("Ana");
        count.setSelection(1);
        idle(100);
        assertEquals(3, rows.getCount());
        assertEquals("Ana", ((EditText) rows.getChildAt(0).findViewById(R.id.txt_titulo)).getText().toString());

        TextView minutes = config.findViewById(R.id.tiempo_maximo);
        assertEquals("10", minutes.getText().toString());
        // From 10, ten presses reach 00; the eleventh leaves it at 00, so the minutes never go
        // negative.
        for (int i = 0; i < 11; i++) {
            config.findViewById(R.id.btn_menos).performClick();
        }
        assertEquals("00", minutes.getText().toString());
        config.findViewById(R.id.btn_confirm).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        // Zero minutes is confirmed as -1, the same value play(-1) uses for a game without limit.
        assertEquals(-1, config.getTimerGame().getTiempoMaximoJuego());

        config.findViewById(R.id.btn_mas).performClick();
        config.findViewById(R.id.btn_mas).performClick();
        assertEquals("02", minutes.getText().toString());
        config.findViewById(R.id.btn_confirm).performClick();
        // Two minutes become 120 seconds.
        assertEquals(120, config.getTimerGame().getTiempoMaximoJuego());
        assertEquals("Ana", config.getTimerGame().getPlayers().get(0).getNombre());
        assertEquals(3, config.getTimerGame().getPlayers().size());

        // An empty field also confirms as -1, and minus or plus on it counts from zero, giving 00
        // and 01.
        minutes.setText("");
        config.findViewById(R.id.btn_confirm).performClick();
        assertEquals(-1, config.getTimerGame().getTiempoMaximoJuego());
        config.findViewById(R.id.btn_menos).performClick();
        assertEquals("00", minutes.getText().toString());
        minutes.setText("");
        config.findViewById(R.id.btn_mas).performClick();
        assertEquals("01", minutes.getText().toString());
    }

    private static ActivityController<PlayActivity> play(int maximumSeconds) {
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class);
        // The game is prepared on the built activity before setup, so creating the screen uses
        // these values. Names are numbered from 1, but buttons from 0, so button 1 is Bob's.
        AirsoftTimerGame game = controller.get().getTimerGame();
        game.setCantPlayers(2);
        game.updatePlayerName("Ana", 1);
        game.updatePlayerName("Bob", 2);
        game.setTiempoMaximoJuego(maximumSeconds);
        return controller.setup();
    }

    private static Button player(PlayActivity activity, int index) {
        return ((android.view.ViewGroup) activity.findViewById(R.id.contenedor_botones)).getChildAt(index).findViewById(R.id.btn_player);
    }

    @Test
    public void onlyThePlayerTappedGainsTimeUntilTheMaximumNamesTheWinner() {
        PlayActivity activity = play(60).get();
        TextView total = activity.findViewById(R.id.txt_contador);
        // Only the tapped player's time grows, and sound sp starts; the total shows the sum.
        player(activity, 1).performClick();
        assertTrue(activity.sp.isPlaying());
        idle(10_000);
        assertEquals("Bob 00:10", player(activity, 1).getText().toString());
        assertEquals("Ana 00:00", player(activity, 0).getText().toString());
        assertEquals("00:10", total.getText().toString());

        // Stop freezes both counters; five more seconds leave the total at 00:10.
        activity.findViewById(R.id.btn_stop).performClick();
        idle(5_000);
        assertEquals("00:10", total.getText().toString());

        activity.findViewById(R.id.btn_reset).performClick();
        idle(1_000);
        assertEquals("Bob 00:00", player(activity, 1).getText().toString());
        assertEquals("00:00", total.getText().toString());

        // Ana gets 30 seconds and Bob 29, for a total of 59 and no dialog yet. One more second
        // reaches the 60-second maximum: the dialog names Ana, mp plays, and Bob stays at 00:30
        // afterwards.
        player(activity, 0).performClick();
        idle(30_000);
        player(activity, 1).performClick();
        idle(29_000);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        idle(1_000);
        assertEquals("01:00", total.getText().toString());
        assertEquals("The winner is Ana!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(activity.mp.isPlaying());
        idle(5_000);
        assertEquals("Bob 00:30", player(activity, 1).getText().toString());

        // After reset, counting starts from zero again and the ended game no longer stops the
        // clock.
        activity.findViewById(R.id.btn_reset).performClick();
        player(activity, 1).performClick();
        idle(3_000);
        assertEquals("Bob 00:03", player(activity, 1).getText().toString());
        assertEquals("00:03", total.getText().toString());
    }

    @Test
    public void aScreenMadeAgainCountsForNobodyUntilATap() {
        ActivityController<PlayActivity> controller = play(-1);
        player(controller.get(), 0).performClick();
        idle(5_000);
        // The recreated screen does not carry on the running player, so five more seconds leave
        // the total at 00:00 and player 1 at 0.
        controller.recreate();
        idle(5_000);
        assertEquals("00:00", ((TextView) controller.get().findViewById(R.id.txt_contador)).getText().toString());
        assertEquals(0, controller.get().getTimerGame().getPlayerAcumulado(1));
    }

    @Test
    public void withNoLimitTheGameNeverEndsAndBackAsksBeforeLeaving() {
        PlayActivity activity = play(-1).get();
        player(activity, 0).performClick();
        // One hour shows as 60:00, minutes with no hour part, and with -1 no winner dialog
        // appears.
        idle(3_600_000);
        assertEquals("60:00", ((TextView) activity.findViewById(R.id.txt_contador)).getText().toString());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Back only asks; the screen finishes after the positive button, once idle(0) runs the
        // posted work.
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to leave the game?", shadowOf(ask).getMessage().toString());
        assertFalse(activity.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }
}
