package com.obtevo.apps.airsofttimer.services;

import com.obtevo.apps.airsofttimer.HelpPageFragment;
import com.obtevo.apps.airsofttimer.R;

/** Page 4 of the help for the bomb game. */
public class HelpBombScreen4Fragment extends HelpPageFragment {

    /**
     * This page lives in the services package, hence the explicit imports.
     */
    public HelpBombScreen4Fragment() {
        super(R.string.help_bomb_sc4);
    }
}
