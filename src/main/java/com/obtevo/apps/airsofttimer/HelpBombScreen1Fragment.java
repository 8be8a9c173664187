package com.obtevo.apps.airsofttimer;

/** Page 1 of the help for the bomb game. */
public class HelpBombScreen1Fragment extends HelpPageFragment {

    /**
     * The system recreates fragments through this no-argument constructor, so the text is fixed
     * here.
     */
    public HelpBombScreen1Fragment() {
        super(R.string.help_bomb_sc1);
    }
}
