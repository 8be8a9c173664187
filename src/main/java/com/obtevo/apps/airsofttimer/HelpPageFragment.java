/*
 * Shows one help page as a single TextView holding a string resource id, which each help page
 * subclass passes to the protected constructor from its own no-argument constructor.
 */
package com.obtevo.apps.airsofttimer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** One help page: a text, which each page of the help adapters names. */
public class HelpPageFragment extends Fragment {

    private final int text;

    protected HelpPageFragment(int text) {
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is built in code, not from a layout, with 32 pixels of padding on every side.
        TextView page = new TextView(getActivity());
        page.setPadding(32, 32, 32, 32);
        page.setText(text);
        return page;
    }
}
