package com.obtevo.apps.airsofttimer;

/** Page 3 of the help for the bomb game. */
public class HelpBombScreen3Fragment extends HelpPageFragment {

    /**
     * Recreated without arguments, so this page's string id is set here.
     */
    public HelpBombScreen3Fragment() {
        super(R.string.help_bomb_sc3);
    }
}
