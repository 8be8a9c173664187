/*
 * Supplies a view pager with four timer help screens. The titles are resolved from string
 * resources when the adapter is built, and getItem creates a fresh fragment for each position, so
 * that position's title and screen share an index from 0 to 3.
 */
package com.obtevo.apps.airsofttimer.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtevo.apps.airsofttimer.HelpTimerScreen1Fragment;
import com.obtevo.apps.airsofttimer.HelpTimerScreen2Fragment;
import com.obtevo.apps.airsofttimer.HelpTimerScreen3Fragment;
import com.obtevo.apps.airsofttimer.HelpTimerScreen4Fragment;
import com.obtevo.apps.airsofttimer.R;

public class HelpPageTimerAdapter extends FragmentPagerAdapter {


	/**
	 * Its length of four drives getCount, so adding a screen needs both a title here and a case in
	 * getItem.
	 */
	private String tabtitles[];
	
	public HelpPageTimerAdapter(FragmentManager fm, Context ctx) {
		super(fm);
		
		tabtitles = new String[] { ctx.getString(R.string.tab_help_timer_sc1), ctx.getString(R.string.tab_help_timer_sc2) 
								  ,ctx.getString(R.string.tab_help_timer_sc3), ctx.getString(R.string.tab_help_timer_sc4) };
				
	}

	@Override
	public Fragment getItem(int index) {
		// Positions other than 0 to 3 fall through the switch and return null; getCount keeps the
		// pager from asking for them.
		Fragment fragment = null;
		
		switch(index){
			case 0:
				fragment = new HelpTimerScreen1Fragment();
				break;
			case 1:
				fragment = new HelpTimerScreen2Fragment();
				break;
			case 2:
				fragment = new HelpTimerScreen3Fragment();
				break;
			case 3:
				fragment = new HelpTimerScreen4Fragment();
				break;
		}
		
		return fragment;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return tabtitles[position];
	}
 
	@Override
	public int getCount() {
		return tabtitles.length;
	}

}
