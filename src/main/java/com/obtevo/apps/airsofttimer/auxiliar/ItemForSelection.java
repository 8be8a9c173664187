package com.obtevo.apps.airsofttimer.auxiliar;

/** An option of a MultiSpinner: its id, shown by its text. */
public class ItemForSelection {

	private String id;
	private String text;

	public ItemForSelection(String id, String text){
		this.id = id;
		this.text = text;
	}

	public String getId(){
		return this.id;
	}

	/**
	 * MultiSpinner labels items by toString, so this text is what users see.
	 */
	@Override
	public String toString(){
		return this.text;
	}
}
