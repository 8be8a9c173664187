/*
 * Binds AirsoftPlayer items to list rows. It inflates the layout given to the constructor only
 * when no recycled view arrives, then writes each player's name and position into the EditText and
 * paints the color button from the player's color string.
 */
package com.obtevo.apps.airsofttimer.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.obtevo.apps.airsofttimer.R;
import com.obtevo.apps.airsofttimer.negocio.AirsoftPlayer;

public class PlayerAdapter extends ArrayAdapter<AirsoftPlayer> {
	
	private int layoutResourceId;
	/**
	 * Both this field and btnColor are overwritten on every getView call, so they refer to the row
	 * bound most recently, not to any particular row.
	 */
	private AirsoftPlayer item;
	
	public Button btnColor;

public PlayerAdapter(Context context, int textViewResourceId) {
	super(context, textViewResourceId);
	layoutResourceId = textViewResourceId;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	item = getItem(position);
	
	View v = convertView;
	
    if (convertView == null) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(layoutResourceId, null);
    }
	
	//link the controls...
	EditText txtTitulo 		= (EditText) v.findViewById(R.id.txt_titulo);// note this is a EDITTEXT NOT A TEXTVIEW
	
	//set the text and the tag
	txtTitulo.setText(item.getNombre());
	txtTitulo.setTag(item.getPosition());
	
	btnColor = (Button) v.findViewById(R.id.btn_color);
	// Color.parseColor throws IllegalArgumentException when the color string is not in a form it
	// accepts, such as #RRGGBB.
	btnColor.setBackgroundColor(Color.parseColor(item.getColor()));
	
	return v;
  }
}
