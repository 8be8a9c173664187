/*
 * Runs a possession timer for an airsoft game, with one button per player. While a player is
 * selected, each one-second tick adds the elapsed wall-clock seconds to that player and to the
 * game total. onCreate builds the buttons from the timer game's players, zeroes every time and
 * starts a Handler loop that calls second() until GameEnded is set. second() updates the stored
 * times and refreshes the labels and the total. When a maximum game time is set and reached, it
 * stops, announces the player with the most time and beeps. Stop only deselects the player; reset
 * zeroes everything and restarts the loop after a finished game.
 */
package com.obtevo.apps.airsofttimer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevo.apps.airsofttimer.negocio.AirsoftPlayer;
import com.obtevo.apps.airsofttimer.negocio.AirsoftTimerGame;

import java.io.IOException;
import java.util.ArrayList;

public class PlayActivity extends MainActivity {

	private ArrayList<Long> arrayTimes;
	private TextView txtContador;
	private LinearLayout contenedor;
	/**
	 * Position of the player whose time is running; 0 means nobody is counting, which is what
	 * stop() and reset() set.
	 */
	private int actualPlayer = 0;
	/**
	 * Seconds credited to all players together, shown in txtContador and compared with the game's
	 * maximum time.
	 */
	private long total = 0;
	/**
	 * Wall-clock second of the previous tick, or 0 before the first tick after start or reset.
	 */
	private long lastTime = 0;
	private int[] buttons;
	private Runnable r;

	/**
	 * mp plays the end-of-game beep and sp the short player-switch beep, each reloaded through
	 * reset() on every use.
	 */
	final MediaPlayer mp = new MediaPlayer();
	final MediaPlayer sp = new MediaPlayer();
	private boolean GameEnded = false;
	
	/**
	 * Posts the per-second Runnable to the thread that created the activity, so second() can
	 * update views directly.
	 */
	final Handler h = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//ocultar action bar
		ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
		setContentView(R.layout.activity_play);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		contenedor = (LinearLayout)findViewById(R.id.contenedor_botones);

		// The buttons must exist before reset() and the first tick, since refreshData() walks the
		// children of contenedor.
		setInicio();

		Button btnStop = (Button)findViewById(R.id.btn_stop);
		btnStop.setOnClickListener( new View.OnClickListener() {
			public void onClick(View arg0) {
				stop();
			}
		});

		Button btnReset = (Button)findViewById(R.id.btn_reset);
		btnReset.setOnClickListener( new View.OnClickListener() {
			public void onClick(View arg0) {
				reset();
			}
		});

		reset();
		
		// Reposts itself only while GameEnded is false; once a game ends the loop stays stopped
		// until reset() posts it again.
		r = new Runnable() {
	        public void run() {
	        	second();
	        	if (!GameEnded){
					//re-run the Runnable again after some time
	                h.postDelayed(this, 1000);
	        	}
	        }
	    };
	    
		//Para que re-ejecute el Runnable
		h.postDelayed(r, 1000);

		sendActionInfo("PLAY_TIMER");
	}

	public void setInicio(){
		txtContador = (TextView)findViewById(R.id.txt_contador); 
		txtContador.setText("00:00");
		GameEnded = false;

		// Clearing first keeps repeated calls from stacking a second set of buttons.
		contenedor.removeAllViews();

		ArrayList<AirsoftPlayer> lista = getTimerGame().getPlayers();

		for (int i = 0; i < lista.size(); i++){
			LinearLayout l = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.play_button, null);
			// refreshData() reads the position tag on the row; the play listener reads the same
			// tag on the button.
			l.setTag(lista.get(i).getPosition());
			
			Button bt = (Button)l.findViewById(R.id.btn_player);
			bt.setOnClickListener(play);
			//asigna el tag al button
			bt.setTag(lista.get(i).getPosition());

			//asigna el texto
			bt.setText(lista.get(i).getNombre() + " " + secToString(lista.get(i).getAcumulado()));

			contenedor.addView(l);
		}
	}
	
/**
 * Selecting a player only changes actualPlayer; the next tick adds the time. Tapping the player
 * already counting does nothing. The blink fades alpha from 1 to 0 in 100 ms and back, repeated 3
 * times for 4 passes of about 400 ms, and ends fully visible.
 */
public View.OnClickListener play = new View.OnClickListener() {
  public void onClick(View v) {
	  int p = (Integer) v.getTag();
		  if (p != actualPlayer){
			  actualPlayer = p;
			 shortBeep();
		     Button btnColor = (Button) v;
		     btnColor.getBackground().setColorFilter( 0x77000000, PorterDuff.Mode.SRC_ATOP );

		     Animation animation = new AlphaAnimation(1, 0);
		     animation.setDuration(100);
		     animation.setInterpolator(new LinearInterpolator());
		     animation.setRepeatMode(Animation.REVERSE);
		     animation.setRepeatCount(3);
		     btnColor.startAnimation(animation);
	  }
  }
};

public View.OnTouchListener touch = new View.OnTouchListener(){
	public boolean onTouch(View v, MotionEvent e){
	    Button btnColor = (Button) v;
	    switch (e.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	btnColor.getBackground().setColorFilter( 0x77000000, PorterDuff.Mode.SRC_ATOP );
	            btnColor.invalidate();			      
	          break;
	        case MotionEvent.ACTION_MOVE:
	            break;
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_CANCEL:
	        	btnColor.getBackground().clearColorFilter();
	            btnColor.invalidate();
	          break;
	      }
	    return true;
	}
};

	/**
	 * Only deselects the player; the loop keeps ticking without crediting anyone.
	 */
	private void stop(){
		actualPlayer = 0;
	}

	/**
	 * Zeroes every player and the total; lastTime = 0 makes the next tick add one second again.
	 * After the end of a game the tick starts again, so a new round counts.
	 */
	private void reset(){
		ArrayList<AirsoftPlayer> lista = getTimerGame().getPlayers();

		for (int i = 0; i < lista.size(); i++){
			// Each player's stored time is set to 0 through the timer game, looked up by position.
			getTimerGame().updatePlayerTime(0, lista.get(i).getPosition());
		}

		actualPlayer = 0;
		total = 0;
		lastTime = 0;
		if (GameEnded){
			GameEnded = false;
			h.postDelayed(r, 1000);
		}
	}	

	/**
	 * Whole seconds since the epoch. Tick lengths come from this clock rather than from counting
	 * posts, so a late post still credits the real elapsed seconds.
	 */
	private long getTimeStamp(){
		return System.currentTimeMillis() / 1000;
	}

	private void second(){

		if (!GameEnded){

			long numberOfSeconds;
			// The first tick after start or reset has no previous stamp and counts as exactly one
			// second. Later ticks use the difference: lastTime 1000 and now 1002 give 2 seconds.
			if (lastTime == 0){
				numberOfSeconds = 1;
				lastTime = getTimeStamp();
			}
			else {
				long timeNow = getTimeStamp();
				numberOfSeconds = timeNow - lastTime;
				lastTime = timeNow;
			}

			// lastTime advances even with no player selected, so unselected time is never credited
			// when a player is picked again.
			if (actualPlayer != 0) {
				//Player
				long t = getTimerGame().getPlayerAcumulado(actualPlayer) + numberOfSeconds;
				//Actualiza los datos del jugador
				getTimerGame().updatePlayerTime(t, actualPlayer);
				//Aumenta el total
				total += numberOfSeconds;
			}
			//Refresca
			refreshData();

			// A maximum of -1 disables the end check. With a maximum of 600, the tick that brings
			// total to 600 or beyond ends the game.
			if (total >= getTimerGame().getTiempoMaximoJuego() && getTimerGame().getTiempoMaximoJuego() != -1) {
				stop();
				if (!GameEnded) {
					String winner = getWinner();
					simpleDialog(getString(R.string.fin_del_juego), getString(R.string.el_ganador_es) + winner + "!");
					beep();
					GameEnded = true;
				}
			}
		}
	}
	
	/**
	 * Returns the name with the strictly greatest accumulated time. On a tie the earlier player in
	 * the list wins, and if everyone has 0 the result is an empty string.
	 */
	private String getWinner(){
		String winner = "";
		long time = 0;
		
		ArrayList<AirsoftPlayer> lista = getTimerGame().getPlayers();
		
		for (int i = 0; i < lista.size(); i++){
			long timePlayer = getTimerGame().getPlayerAcumulado(lista.get(i).getPosition());
			
			if (timePlayer > time){
				time = timePlayer;
				winner = lista.get(i).getNombre();
			}
		}
		
		return winner;
	}

	/**
	 * Rebuilds each button label as name plus mm:ss, reading the stored player by the row's
	 * position tag.
	 */
	private void refreshData(){
		
			txtContador.setText(secToString(total));
			
			int c = contenedor.getChildCount();
			
			for (int i = 0; i < c; i++){
				LinearLayout l = (LinearLayout)contenedor.getChildAt(i);
				int p = (Integer)l.getTag();
				
				Button bt = (Button)l.findViewById(R.id.btn_player);
				bt.setText(getTimerGame().getPlayerPorPosicion(p).getNombre() + " " + secToString(getTimerGame().getPlayerPorPosicion(p).getAcumulado()));
				
				//cambia el color a los botones
				// Button colors are reapplied on every refresh from the player's stored color
				// string, which must be parseable by Color.parseColor.
				bt.setBackgroundColor(Color.parseColor(getTimerGame().getPlayerPorPosicion(p).getColor()));
				
				// The text color is derived from the background color string, and the result must
				// also be parseable by Color.parseColor.
				bt.setTextColor(Color.parseColor(AirsoftTimerGame.getTextColor(getTimerGame().getPlayerPorPosicion(p).getColor())));
				bt.invalidate();
			}
			
			
		
	}
	
	/**
	 * Formats seconds as mm:ss. sec/60 is integer division, so 125 gives 2 minutes and 5 seconds,
	 * shown as 02:05. Minutes are not capped at 59, so 3600 shows as 60:00.
	 */
	private String secToString(long sec){
		double minutes = Math.floor(sec/60);
		long seconds = Math.round(sec-minutes*60);
		long min = Math.round(minutes);
		return String.format("%02d", min) + ":" + String.format("%02d", seconds);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_play, menu);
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
	 * Stopping and resetting the shared player lets a quick second switch restart the beep from
	 * its start. A missing asset or a bad player state is only logged, and the switch stays
	 * silent.
	 */
	public void shortBeep(){
		if (sp.isPlaying()){
			sp.stop();
		}

		try {
			sp.reset();
			AssetFileDescriptor afd = getAssets().openFd("short_beep.mp3");
			// The offset and length select the asset's bytes inside the packaged file.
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

	/**
	 * Follows the same reset-and-reload sequence as shortBeep(), but on its own player, so the end
	 * beep does not cut off a switch beep.
	 */
	public void beep(){
		if (mp.isPlaying()){
			mp.stop();
		}

		try {
			mp.reset();
			AssetFileDescriptor afd = getAssets().openFd("beep.mp3");
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();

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

	/**
	 * Setting GameEnded keeps a tick already running from reposting, and removeCallbacks drops the
	 * pending one, so no tick runs after finish().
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

	/**
	 * However the screen ends, the tick stops and both players are released.
	 */
	@Override
	protected void onDestroy() {
		GameEnded = true;
		h.removeCallbacks(r);
		mp.release();
		sp.release();

		super.onDestroy();
	}

}
