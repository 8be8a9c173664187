/*
 * Shows a simple dialog with a title, body text and an optional contact button. Callers set the
 * title, the text and the contact flag through the setters, and onCreateDialog copies them into
 * the inflated layout when the dialog is built. When the contact button is enabled, a click hands
 * control back to the hosting activity.
 */
package com.obtevo.apps.airsofttimer.auxiliar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtevo.apps.airsofttimer.MainActivity;
import com.obtevo.apps.airsofttimer.R;

public class DialogSimple extends DialogFragment {
	
	private String title;
	private String text;
    /**
     * Defaults to false, so the contact button stays hidden unless setContactButton(true) is
     * called before the dialog is shown.
     */
    private boolean button_contact = false;
    
    
	public void setContactButton(boolean contactButton){
		button_contact = contactButton;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}




	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        
		AlertDialog.Builder builder 	= new AlertDialog.Builder(getActivity());        
        
		// inflate custom view....and findView form custom view!!!
		LayoutInflater layoutInflater 	= getActivity().getLayoutInflater();
		View v 							= layoutInflater.inflate(R.layout.dialog_simple, null);			
		
		TextView titulo					= (TextView) v.findViewById(R.id.txt_titulo);
		titulo.setText(title);
		TextView texto					= (TextView) v.findViewById(R.id.txt_texto);
		texto.setText(text);
		Button btnContacto				= (Button) v.findViewById(R.id.btn_contacto);
		if (button_contact){
			btnContacto.setVisibility(View.VISIBLE);
	        btnContacto.setOnClickListener(new View.OnClickListener(){
	        	@Override
	        	public void onClick(View v){
	        		// The cast requires the dialog to be shown from a MainActivity; any other host
	        		// throws ClassCastException on click.
	        		MainActivity ac = (MainActivity) getActivity();
	        		ac.realizarConsulta();
	        	}
	        });
	        
		} 
        else
        {
			// GONE rather than INVISIBLE removes the button's space from the layout.
			btnContacto.setVisibility(View.GONE);
		}
		
		//mandar el layout como view
		builder.setView(v);
        
		// Create the AlertDialog object and return it
        return builder.create();
    }

    
    
}
