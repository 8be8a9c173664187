/*
 * Supplies a view pager with four bomb help screens. The constructor resolves the four tab titles
 * once, getCount reports how many there are, getItem builds a new fragment for a position and
 * getPageTitle reads the matching title, so screens and titles are paired by index 0 to 3.
 */
package com.obtevo.apps.airsofttimer.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtevo.apps.airsofttimer.HelpBombScreen1Fragment;
import com.obtevo.apps.airsofttimer.HelpBombScreen2Fragment;
import com.obtevo.apps.airsofttimer.HelpBombScreen3Fragment;
import com.obtevo.apps.airsofttimer.R;
import com.obtevo.apps.airsofttimer.services.HelpBombScreen4Fragment;

public class HelpPageBombAdapter extends FragmentPagerAdapter {


	/**
	 * Filled once in the constructor; its length of four sets the page count, and its order must
	 * match the cases in getItem.
	 */
	private String tabtitles[];
	
	public HelpPageBombAdapter(FragmentManager fm, Context ctx) {
		super(fm);
		
		tabtitles = new String[] { ctx.getString(R.string.tab_help_bomb_sc1), ctx.getString(R.string.tab_help_bomb_sc2) 
								  ,ctx.getString(R.string.tab_help_bomb_sc3), ctx.getString(R.string.tab_help_bomb_sc4) };
				
	}

	@Override
	public Fragment getItem(int index) {
		// An index outside 0 to 3 matches no case and returns null; the pager only asks for
		// positions below getCount.
		Fragment fragment = null;
		
		switch(index){
			case 0:
				fragment = new HelpBombScreen1Fragment();
				break;
			case 1:
				fragment = new HelpBombScreen2Fragment();
				break;
			case 2:
				fragment = new HelpBombScreen3Fragment();
				break;
			case 3:
				fragment = new HelpBombScreen4Fragment();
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
