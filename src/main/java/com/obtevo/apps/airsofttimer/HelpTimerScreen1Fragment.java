package com.obtevo.apps.airsofttimer;

/** Page 1 of the help for the timer game. */
public class HelpTimerScreen1Fragment extends HelpPageFragment {

    /**
     * Recreated without arguments, so this page's string id is set here.
     */
    public HelpTimerScreen1Fragment() {
        super(R.string.help_timer_sc1);
    }
}
