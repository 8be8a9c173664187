package com.obtevo.apps.airsofttimer.negocio;

import com.obtevo.apps.airsofttimer.auxiliar.RandomGenerator;

/**
 * A bomb round: its countdown in minutes, an optional password (empty until set) and the code
 * assigned to it.
 */
public class AirsoftTimerBomb {

	private int minutos;
	/**
	 * Empty means no password; BombTest expects the password field to be hidden then.
	 */
	private String password = "";
	private String codigo = "";

	/** Makes a new random four-digit code and keeps it. */
	public String getNewCodigo(){
		// %04d pads with zeros, e.g. 7 gives "0007".
		this.codigo = String.format("%04d", new RandomGenerator().rand(10000, 0));
		return this.codigo;
	}

	public String getCodigo(){
		return this.codigo;
	}

	public void setMinutos(int minutos){
		this.minutos = minutos;
	}

	public int getMinutos(){
		return this.minutos;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return this.password;
	}
}
