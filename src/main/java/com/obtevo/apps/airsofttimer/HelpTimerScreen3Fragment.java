package com.obtevo.apps.airsofttimer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Page 3 of the help for the timer game. */
public class HelpTimerScreen3Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(getActivity());
        page.setPadding(32, 32, 32, 32);
        page.setText(R.string.help_timer_sc3);
        return page;
    }
}
