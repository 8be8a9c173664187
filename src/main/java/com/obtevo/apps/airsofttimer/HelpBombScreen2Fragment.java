package com.obtevo.apps.airsofttimer;

/** Page 2 of the help for the bomb game. */
public class HelpBombScreen2Fragment extends HelpPageFragment {

    /**
     * Recreated without arguments, so this page's string id is set here.
     */
    public HelpBombScreen2Fragment() {
        super(R.string.help_bomb_sc2);
    }
}
