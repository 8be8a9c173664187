package com.obtevo.apps.airsofttimer.auxiliar;

/** An option of a spinner: its id, shown by its text. */
public class SpinnerItem {

	private int id;
	private String text;

	public SpinnerItem(int id, String text){
		this.id = id;
		this.text = text;
	}

	public int getId(){
		return this.id;
	}

	/**
	 * Adapters show this text, while getId keeps the int value.
	 */
	@Override
	public String toString(){
		return this.text;
	}
}
