/*
 * Counts a bomb down from the configured minutes, showing the remaining mm:ss and the game's code,
 * with buttons to pause and resume. The screen opens paused: onCreate calls stop(), so the
 * continue block is shown and ticks only advance lastTime until resume() sets counting. A Handler
 * loop calls second() every second, and while counting it adds the elapsed wall-clock seconds to
 * total. In the last minute it plays a warning; once total reaches totalSeconds it plays the
 * explosion and swaps to the explosion layout. Pausing a running countdown requires the configured
 * password unless that password is blank.
 */
package com.obtevo.apps.airsofttimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

public class PlayBomb extends MainActivity {

    private Button btnCancel, btnContinue;
    private LinearLayout bloqueContinue, bloqueCancel;
    private TextView txtContador;
    private EditText txtPassword;

    /**
     * Length of the countdown in seconds, taken from the configured minutes.
     */
    private long totalSeconds;
    /**
     * Seconds counted so far; the remaining time is totalSeconds - total.
     */
    private long total = 0;
    private long lastTime = 0;
    /**
     * True only while the countdown runs; stop() clears it and resume() sets it.
     */
    private boolean counting = true;
    private Runnable r;

    /**
     * mp plays the looping warning and sp the explosion.
     */
    final MediaPlayer mp = new MediaPlayer();
    final MediaPlayer sp = new MediaPlayer();
    private boolean GameEnded = false;

    final Handler h = new Handler();

    /**
     * Set in onCreate from whether the stored password is blank after trimming.
     */
    private boolean use_password = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ocultar action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        setContentView(R.layout.activity_play_bomb);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setInicio();

        btnCancel = (Button)findViewById(R.id.btn_cancel_bomb);
        btnCancel.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                cancelCountDown();
            }
        });

        btnContinue = (Button)findViewById(R.id.btn_continue_bomb);
        btnContinue.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                resume();
            }
        });

        bloqueContinue = (LinearLayout)findViewById(R.id.bloque_continue);
        bloqueCancel = (LinearLayout)findViewById(R.id.bloque_stop);

        bloqueContinue.setVisibility(View.GONE);
        bloqueCancel.setVisibility(View.GONE);

        txtPassword = (EditText)findViewById(R.id.password);
        String pass = getBombGame().getPassword();
        //Si está vacío
        if (pass.trim().equals("")){
            txtPassword.setVisibility(View.GONE);
            use_password = false;
        }
        else{
            txtPassword.setVisibility(View.VISIBLE);
            use_password = true;
        }

        r = new Runnable() {
            public void run() {
                second();
                if (!GameEnded){
                    //re-run the Runnable again after some time
                    h.postDelayed(this, 1000);
                }
            }
        };

        // Must come after bloqueContinue and bloqueCancel are found, since stop() changes their
        // visibility. It also overrides the counting = true set by setInicio(), so the bomb starts
        // paused.
        stop();
        //Para que re-ejecute el Runnable
        h.postDelayed(r, 1000);


        sendActionInfo("PLAY_BOMB");
    }

    public void setInicio(){
        // A setting of 0 minutes gives totalSeconds 0, so the first tick ends the game even while
        // paused.
        totalSeconds = getBombGame().getMinutos() * 60;
        GameEnded = false;
        counting = true;
        total = 0;
        // Clearing total and lastTime makes the display start at the full time: 5 minutes shows
        // 05:00.
        lastTime = 0;

        String codigo = getBombGame().getCodigo();
        TextView txtCodigo = (TextView)findViewById(R.id.txt_codigo);
        txtCodigo.setText(codigo);

        txtContador = (TextView)findViewById(R.id.txt_contador);
        txtContador.setText(secToString(totalSeconds));
    }


    /**
     * Without a password, any press pauses the countdown. With one, the typed text must equal the
     * stored password exactly, with no trimming. A wrong entry leaves the countdown running and
     * shows an error dialog. In both password cases the field is cleared and the keyboard hidden.
     */
    private void cancelCountDown(){
        if (!use_password){
            stop();
            playCancelSound();
        } else{
            String pass = getBombGame().getPassword();
            String intento = txtPassword.getText().toString();
            if (pass.equals(intento)){
                stop();
                playCancelSound();
            } else{
                String e = getResources().getString(R.string.error);
                String txt = getResources().getString(R.string.password_incorrecto);
                dialog(e, txt);
            }
            txtPassword.setText("");
            hideKeyboard(this);
        }
    }

    private void stop(){
        bloqueCancel.setVisibility(View.GONE);
        bloqueContinue.setVisibility(View.VISIBLE);
        counting = false;
    }

    /**
     * The next tick credits only the time since the previous tick, because second() keeps
     * advancing lastTime while paused.
     */
    private void resume(){
        bloqueCancel.setVisibility(View.VISIBLE);
        bloqueContinue.setVisibility(View.GONE);
        playContinueSound();
        counting = true;
    }

    private long getTimeStamp(){
        return System.currentTimeMillis() / 1000;
    }

    private void second(){
        if(!GameEnded){

            long numberOfSeconds;
            // The first tick has no stamp and counts as one second, which is discarded if paused.
            // Later ticks use the stamp difference: 2000 to 2003 gives 3 seconds.
            if (lastTime == 0){
                numberOfSeconds = 1;
                lastTime = getTimeStamp();
            }
            else {
                long timeNow = getTimeStamp();
                numberOfSeconds = timeNow - lastTime;
                lastTime = timeNow;
            }

            // Paused ticks drop their seconds, so the bomb never catches up on paused time.
            if (counting && !GameEnded) {
                total += numberOfSeconds;
            }
            //refresca
            refreshData();

            // With 300 seconds the bomb goes off on the tick where total reaches 300, as the
            // display reaches 00:00. From total 241 onward (less than 60 seconds left) the warning
            // plays on every tick.
            if (total >= totalSeconds){
                endOfGame();
            }else if (total + 60 > totalSeconds){
                warning();
            }
        }
    }

    /**
     * boom() must run before GameEnded is set, since it plays only while GameEnded is false.
     * stop() clears counting, so the warning's completion listener no longer replays. The new
     * layout replaces the timer views. With GameEnded set, the Runnable stops reposting.
     */
    private void endOfGame(){
        stop();
        boom();
        GameEnded = true;
        setContentView(R.layout.explosion);
    }

    /**
     * The remaining time can go below zero when one tick covers several seconds. For example, with
     * 300 seconds total, total can jump from 299 to 301; secToString then shows 00:00.
     */
    private void refreshData(){
        long cant = totalSeconds - total;
        txtContador.setText(secToString(cant));
    }

    private String secToString(long sec){
        if (sec < 0) sec = 0;
        double minutes = Math.floor(sec/60);
        long seconds = Math.round(sec-minutes*60);
        long min = Math.round(minutes);
        return String.format("%02d", min) + ":" + String.format("%02d", seconds);
    }


    /**
     * The GameEnded guard makes the explosion play at most once per game. Failures are only
     * logged.
     */
    public void boom(){
        if (!sp.isPlaying() && !GameEnded){
            try {
                sp.reset();
                AssetFileDescriptor afd = getAssets().openFd("boom.mp3");
                sp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();

                sp.prepare();
                sp.start();
            } catch (IllegalStateException e) {
                Log.e("AirsoftApp", " Illegal state exception: " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("AirsoftApp", " IO exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    public void warning(){
        // While a warning is still playing, a call does nothing, so ticks do not restart the
        // sound.
        if (!mp.isPlaying() && counting){
            try {
                mp.reset();
                AssetFileDescriptor afd = getAssets().openFd("warning.mp3");
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();

                mp.prepare();
                mp.start();
                // On completion the warning replays while less than a minute is left, the same
                // window in which second() calls warning().
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The remaining time is checked again at completion, since the countdown
                        // may have been paused or finished while the sound played.
                        if (totalSeconds - total > 0 && totalSeconds - total < 60 && !GameEnded && counting){
                            mp.start();
                        }
                    }
                });
            } catch (IllegalStateException e) {
                Log.e("AirsoftApp", " Illegal state exception: " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("AirsoftApp", " IO exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * GameEnded is set before removeCallbacks, so a tick already running cannot repost.
     */
    public void finishAndLeave(){
        stop();
        GameEnded = true;
        if (mp.isPlaying()) {
            mp.stop();
        }
        if (sp.isPlaying()) {
            sp.stop();
        }
        h.removeCallbacks(r);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        stop();
        GameEnded = true;
        h.removeCallbacks(r);
        mp.release();
        sp.release();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).
                setMessage(getString(R.string.want_to_exit))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finishAndLeave();
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_play_bomb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Uses a new local MediaPlayer each time, so button sounds can overlap the warning and boom
     * players; each one is released when its sound ends.
     */
    public void playSound(String s){
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.reset();
            AssetFileDescriptor afd = getAssets().openFd(s);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.prepare();
            mp.start();
        } catch (IllegalStateException e) {
            Log.e("AirsoftApp", " Illegal state exception: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("AirsoftApp", " IO exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    public void playContinueSound(){
        playSound("button_continue.mp3");
    }

    public void playCancelSound(){
        playSound("button_cancel.mp3");
    }

    /**
     * Any exception is logged and ignored, for example when no view has focus and
     * getCurrentFocus() returns null.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(MainActivity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("KeyBoardUtil", e.toString(), e);
        }
    }

}
