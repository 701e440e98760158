/*
 * Lets the user switch screens. Each of the three mode buttons builds a new screen fragment and
 * passes it to open. open swaps that fragment into the activity's fragmentContainer, so no
 * fragment instance is reused between taps.
 */
package com.rallarel.musicalbuttons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Mode screen opened by each screen's modexpander icon. Its three buttons put the Mix, Launchpad
 * or Advanced screen in fragmentContainer, the way the screens open this one.
 */
public class Modexpand extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, and attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.modexpand, container, false);

        view.findViewById(R.id.modemix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new MixFragment());
            }
        });
        view.findViewById(R.id.modelaunchpad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new LaunchpadFragment());
            }
        });
        view.findViewById(R.id.modeadvanced).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new AdvancedFragment());
            }
        });
        return view;
    }

    /**
     * Needs the fragment to be attached, since it goes through getActivity. replace removes
     * whatever fragment now fills fragmentContainer. No back stack entry is added, so Back does
     * not undo the switch, and the commit runs later on the main thread.
     */
    private void open(Fragment screen) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, screen);
        fragmentTransaction.commit();
    }
}
