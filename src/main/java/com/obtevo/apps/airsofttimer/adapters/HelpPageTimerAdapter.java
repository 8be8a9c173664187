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


	private String tabtitles[];
	
	public HelpPageTimerAdapter(FragmentManager fm, Context ctx) {
		super(fm);
		
		tabtitles = new String[] { ctx.getString(R.string.tab_help_timer_sc1), ctx.getString(R.string.tab_help_timer_sc2) 
								  ,ctx.getString(R.string.tab_help_timer_sc3), ctx.getString(R.string.tab_help_timer_sc4) };
				
	}

	@Override
	public Fragment getItem(int index) {
		Fragment fragment = null;
		
		switch(index){
			case 0:
				HelpTimerScreen1Fragment f1 = new HelpTimerScreen1Fragment();
				fragment = f1;
				break;
			case 1:
				HelpTimerScreen2Fragment f2 = new HelpTimerScreen2Fragment();
				fragment = f2;
				break;
			case 2:
				HelpTimerScreen3Fragment f3 = new HelpTimerScreen3Fragment();
				fragment = f3;
				break;
			case 3:
				HelpTimerScreen4Fragment f4 = new HelpTimerScreen4Fragment();
				fragment = f4;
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
