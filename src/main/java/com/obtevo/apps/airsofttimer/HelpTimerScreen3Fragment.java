package com.obtevo.apps.airsofttimer;

/** Page 3 of the help for the timer game. */
public class HelpTimerScreen3Fragment extends HelpPageFragment {

    /**
     * Recreated without arguments, so this page's string id is set here.
     */
    public HelpTimerScreen3Fragment() {
        super(R.string.help_timer_sc3);
    }
}
