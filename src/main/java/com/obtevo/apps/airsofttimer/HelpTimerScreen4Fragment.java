package com.obtevo.apps.airsofttimer;

/** Page 4 of the help for the timer game. */
public class HelpTimerScreen4Fragment extends HelpPageFragment {

    /**
     * Recreated without arguments, so this page's string id is set here.
     */
    public HelpTimerScreen4Fragment() {
        super(R.string.help_timer_sc4);
    }
}
