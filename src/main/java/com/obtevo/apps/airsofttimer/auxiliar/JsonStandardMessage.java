/*
 * Holds one parsed server answer: setters fill it, and callers read back the error flag, the error
 * text and the rows.
 */
package com.obtevo.apps.airsofttimer.auxiliar;

import java.util.ArrayList;
import java.util.HashMap;

/** The server's standard answer: msg, error, errores and data (rows, qty, prev, next, total). */
public class JsonStandardMessage {

	private String msg;
	private boolean error;
	private String errores;
	/**
	 * Starts empty so getRows gives a list, not null, before setData is called.
	 */
	private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	private int qty;
	private int prev;
	private int next;
	private int total;

	public void setMsg(String msg){
		this.msg = msg;
	}

	public void setError(boolean error){
		this.error = error;
	}

	public boolean isError(){
		return this.error;
	}

	public void setErrores(String errores){
		this.errores = errores;
	}

	public String getErrores(){
		return this.errores;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes by the caller show here.
	 */
	public void setData(ArrayList<HashMap<String, String>> rows, int qty, int prev, int next, int total){
		this.rows = rows;
		this.qty = qty;
		this.prev = prev;
		this.next = next;
		this.total = total;
	}

	public ArrayList<HashMap<String, String>> getRows(){
		return this.rows;
	}
}
