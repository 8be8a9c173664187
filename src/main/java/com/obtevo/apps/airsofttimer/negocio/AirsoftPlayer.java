/*
 * Holds one timer participant: a display position, a name, an accumulated time, a color and a
 * visibility flag. The game sets visibility and game type on it. The name getter substitutes a
 * generated label when no name has been set.
 */
package com.obtevo.apps.airsofttimer.negocio;

public class AirsoftPlayer {

	private String nombre;
	private String defaultNombre = "";
	private int posicion;
	private long acumulado;
	private String color;
	private boolean visible;
	private int tipoJuego = 1;

	public AirsoftPlayer(){
		this.visible = true;
	}
	
	/**
	 * Gives the player position p the color at index p of the game's color list. With positions 1
	 * to 10 from the game, index 0 is never picked here. The no-argument constructor leaves name
	 * and color null and position 0.
	 */
	public AirsoftPlayer(int position){
		this.nombre = "";
		this.defaultNombre = "";
		this.posicion = position;
		this.visible = true;
		this.acumulado = 0;
		this.color = AirsoftTimerGame.getColorByPos(position);
	}
	
	public String getColor(){
		return this.color;
	}

	public void setColor(String color){
		this.color = color;
	}
	
	public int getPosition(){
		return this.posicion;
	}
	
	public void setTipoJuego(int id){
		this.tipoJuego = id;
	}
	
	/**
	 * For game type 1 or 2 with an empty name, returns a generated label; for example, position 3
	 * gives "Player/Team 3". Any other type returns the empty name unchanged. A null name is
	 * returned as null, because "".equals(null) is false.
	 */
	public String getNombre() {
		if(this.tipoJuego == 1 && "".equals(this.nombre)){
			return "Player/Team " + String.valueOf(this.posicion);
		}
		else if(this.tipoJuego == 2 && "".equals(this.nombre)){
			return "Player/Team " + String.valueOf(this.posicion);
		}
		return this.nombre;
	}

	public long getAcumulado() {
		return this.acumulado;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setAcumulado(long acumulado) {
		this.acumulado = acumulado;		
	}

	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	public boolean isVisible(){
		return this.visible;
	}
}
