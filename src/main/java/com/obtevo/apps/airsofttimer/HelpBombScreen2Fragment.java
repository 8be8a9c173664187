package com.obtevo.apps.airsofttimer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Page 2 of the help for the bomb game. */
public class HelpBombScreen2Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(getActivity());
        page.setPadding(32, 32, 32, 32);
        page.setText(R.string.help_bomb_sc2);
        return page;
    }
}
