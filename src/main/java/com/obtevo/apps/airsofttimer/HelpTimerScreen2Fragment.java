package com.obtevo.apps.airsofttimer;

/** Page 2 of the help for the timer game. */
public class HelpTimerScreen2Fragment extends HelpPageFragment {

    /**
     * Recreated without arguments, so this page's string id is set here.
     */
    public HelpTimerScreen2Fragment() {
        super(R.string.help_timer_sc2);
    }
}
