/*
 * Keeps the state of one timer session: ten players with fixed positions 1 to 10, how many of them
 * take part, the game type, a maximum time and a played-games counter. Static color lists pair
 * each background color with a text color by index. setCantPlayers and getPlayers both treat the
 * first cantPlayers list entries as active. setTipo_juego copies the type into every player so
 * their name fallback follows it. Lookups by position scan the list and take the first match.
 */
package com.obtevo.apps.airsofttimer.negocio;

import android.content.Context;

import com.obtevo.apps.airsofttimer.R;
import com.obtevo.apps.airsofttimer.auxiliar.SpinnerItem;

import java.util.ArrayList;
import java.util.Arrays;

public class AirsoftTimerGame {

	private static ArrayList<String> colors = new ArrayList<String>(Arrays.asList("#000000", "#E5000D", "#0606EF","#EFD906", "#2BA41E","#595959","#FFFFFF","#A4701E", "#CD1D9C", "#08CAD9","#F3B0E4"));
	/**
	 * Parallel to colors: entry i is the text color for background colors.get(i), so both lists
	 * must keep the same length and order.
	 */
	private static ArrayList<String> textcolors = new ArrayList<String>(Arrays.asList("#000000", "#FFFFFF", "#FFFFFF","#000000", "#FFFFFF","#FFFFFF","#000000","#FFFFFF", "#FFFFFF", "#000000","#000000"));
	private ArrayList<AirsoftPlayer> players;
	private int cantPlayers;
	private int tipo_juego;
	private int tiempoMaximoJuego;
	private int totalGamePlayed;
	
	public static ArrayList<String> getColors(){
		return AirsoftTimerGame.colors;
	}

	/**
	 * pos is used directly as a list index, so values outside 0 to 10 throw
	 * IndexOutOfBoundsException.
	 */
	public static String getColorByPos(int pos){
		return AirsoftTimerGame.colors.get(pos);
	}
	
	// Falls back to the first color when the given one is not in the list
	public static int getPosByColor(String color){
		// A null color throws NullPointerException at equals, because it is the receiver.
		for(int i = 0; i<AirsoftTimerGame.colors.size(); i++){
			if(color.equals(AirsoftTimerGame.colors.get(i))){
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * An unknown background color resolves to index 0 through getPosByColor, so it gets the first
	 * text color.
	 */
	public static String getTextColor(String color){
		return textcolors.get(AirsoftTimerGame.getPosByColor(color));
	}
	
	/**
	 * List index i holds the player with position i+1, and all ten start visible. The maximum time
	 * starts at -1 until setTiempoMaximoJuego is called.
	 */
	public AirsoftTimerGame(){
		this.players = new ArrayList<AirsoftPlayer>();
		this.players.add(new AirsoftPlayer(1));
		this.players.add(new AirsoftPlayer(2));
		this.players.add(new AirsoftPlayer(3));
		this.players.add(new AirsoftPlayer(4));
		this.players.add(new AirsoftPlayer(5));
		this.players.add(new AirsoftPlayer(6));
		this.players.add(new AirsoftPlayer(7));
		this.players.add(new AirsoftPlayer(8));
		this.players.add(new AirsoftPlayer(9));
		this.players.add(new AirsoftPlayer(10));
		this.cantPlayers = 10;
		this.tiempoMaximoJuego = -1;
	}
	
	public int getTiempoMaximoJuego(){
		return this.tiempoMaximoJuego;
	}
	
	public int getTipo_juego(){
		return this.tipo_juego;
	}
	
	public void setTiempoMaximoJuego(int seconds){
		this.tiempoMaximoJuego = seconds;
	}
	
	public void setTipo_juego(int tipo_juego){
		this.tipo_juego = tipo_juego;
		// Propagating the type here is what lets AirsoftPlayer.getNombre choose its fallback
		// label.
		for(int i = 0; i<this.players.size(); i++){
			this.players.get(i).setTipoJuego(tipo_juego);
		}
	}
	public void setCantPlayers(int cantidad_players){
		this.cantPlayers = cantidad_players;
		for(int i = 0; i<this.players.size(); i++){
			// Index i is visible only when i < count. For example, 4 shows indices 0 to 3
			// (positions 1 to 4) and hides the other six. Counts of 10 or more show all; 0 or less
			// hide all.
			if(this.cantPlayers  > i ){
				this.players.get(i).setVisible(true);
			}
			else{
				this.players.get(i).setVisible(false);
			}
		}
	}
	
	public int getCantPlayers(){
		return this.cantPlayers;
	}
	
	/**
	 * Matches on the player's position, not on the list index. A position with no player changes
	 * nothing.
	 */
	public void updatePlayerName(String name, int posicion){
		for(int i = 0; i<this.players.size(); i++){
			if(this.players.get(i).getPosition() == posicion){
				this.players.get(i).setNombre(name);
				break;
			}
		}
	}
	
	public void updatePlayerTime(long time, int posicion){
		for(int i = 0; i<this.players.size(); i++){
			if(this.players.get(i).getPosition() == posicion){
				this.players.get(i).setAcumulado(time);
				break;
			}
		}

	}
	
	/**
	 * Returns 0 instead of failing when no player has that position.
	 */
	public long getPlayerAcumulado(int posicion){
		AirsoftPlayer p = this.getPlayerPorPosicion(posicion);
		if(p == null){
			return 0;
		}
		return p.getAcumulado();
	}
	
	/**
	 * Returns null when no player matches, so callers must check the result.
	 */
	public AirsoftPlayer getPlayerPorPosicion(int posicion){
		for(int i = 0; i<this.players.size(); i++){
			if(this.players.get(i).getPosition() == posicion){
				return this.players.get(i);			
			}
		}
		return null;
	}
	/**
	 * Builds a new list on each call, but it holds the same player objects, so changes made
	 * through them reach the game. Only the first cantPlayers entries are included, matching the
	 * visibility set in setCantPlayers.
	 */
	public ArrayList<AirsoftPlayer> getPlayers(){
		ArrayList<AirsoftPlayer> listaFinal = new ArrayList<AirsoftPlayer>();
		for(int i = 0; i < this.players.size(); i++){
			if(this.cantPlayers > i){
				listaFinal.add(this.players.get(i));
			}
		}
		return listaFinal;
	}
	
	/**
	 * An unrecognised type returns an empty array. Participant options use ids 1 to 9 for counts 2
	 * to 10, which getSelectedItem converts back.
	 */
	public static SpinnerItem[] getOptions(String type, Context ctx){
		SpinnerItem lista[] = new SpinnerItem[]{};
		switch(type){
		case "tipo_juego":
			lista = new SpinnerItem[] { new SpinnerItem(1, ctx.getResources().getString(R.string.option_per_player)), new SpinnerItem(2, ctx.getResources().getString(R.string.option_per_team))  };
			break;
		case "cantidad_participantes":
			lista = new SpinnerItem[] { new SpinnerItem(1, ctx.getResources().getString(R.string.option_2)), new SpinnerItem(2, ctx.getResources().getString(R.string.option_3)), new SpinnerItem(3, ctx.getResources().getString(R.string.option_4)), new SpinnerItem(4, ctx.getResources().getString(R.string.option_5)), new SpinnerItem(5, ctx.getResources().getString(R.string.option_6)), new SpinnerItem(6, ctx.getResources().getString(R.string.option_7)), new SpinnerItem(7, ctx.getResources().getString(R.string.option_8)), new SpinnerItem(8, ctx.getResources().getString(R.string.option_9)), new SpinnerItem(9, ctx.getResources().getString(R.string.option_10))  };
			break;
		}
		
		return lista;
	}
	
	// Maps a participant-count spinner id to the number of players it stands for
	public static int getSelectedItem(SpinnerItem item){
		// Id n yields n+1; for example, id 4 gives 5 players. Any id outside 1 to 9 keeps the
		// default of 2.
		int cantidad = 2;
		if(item.getId() == 1){
			cantidad = 2;
		}else if(item.getId() == 2){
			cantidad = 3;
		}else if(item.getId() == 3){
			cantidad = 4;
		}else if(item.getId() == 4){
			cantidad = 5;
		}else if(item.getId() == 5){
			cantidad = 6;
		}else if(item.getId() == 6){
			cantidad = 7;
		}else if(item.getId() == 7){
			cantidad = 8;
		}else if(item.getId() == 8){
			cantidad = 9;
		}else if(item.getId() == 9){
			cantidad = 10;
		}
		return cantidad;
	}

	public void setTotalGamePlayed(int totalGamePlayed) {
		this.totalGamePlayed = totalGamePlayed;
	}
	
	public int getTotalGamePlayed() {
		return totalGamePlayed;
	}
	
}
