/*
 * Replaces the spinner's dropdown with a dialog of checkboxes. performClick builds the labels from
 * the adapter, onClick records each tick in a boolean array indexed like the adapter, and
 * getSelectedItems reads that array back; before the first opening the array is empty, so no item
 * is selected.
 */
package com.obtevo.apps.airsofttimer.auxiliar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose tap opens a multi-choice list of its adapter's ItemForSelection items.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

	private boolean[] selected = new boolean[0];

	public MultiSpinner(Context context){
		super(context);
	}

	public MultiSpinner(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public boolean performClick(){
		SpinnerAdapter adapter = getAdapter();
		CharSequence[] labels = new CharSequence[adapter.getCount()];
		// Ticks carry over between openings while the item count stays the same; a different count
		// starts a fresh array with nothing ticked.
		if (selected.length != labels.length){
			selected = new boolean[labels.length];
		}
		for (int i = 0; i < labels.length; i++){
			labels[i] = adapter.getItem(i).toString();
		}
		// Ticks are stored as they are clicked, so they are kept however the dialog closes; OK
		// only dismisses it.
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(labels, selected, this)
				.setPositiveButton(android.R.string.ok, null)
				.show();
		// super is not called, so the usual dropdown never appears.
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked){
		selected[which] = isChecked;
	}

	/** The ticked items, in the adapter's order. */
	public List<ItemForSelection> getSelectedItems(){
		List<ItemForSelection> items = new ArrayList<ItemForSelection>();
		for (int i = 0; i < selected.length; i++){
			if (selected[i]){
				items.add((ItemForSelection) getAdapter().getItem(i));
			}
		}
		return items;
	}
}
