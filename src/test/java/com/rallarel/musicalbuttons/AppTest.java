/*
 * Checks how the app starts and switches screens, using AppDriver. The launcher must open Mix, and
 * the mode screen must move among Launchpad, Advanced and Mix. Each switch is confirmed by the
 * fragment type in fragmentContainer and by a view from that screen's layout.
 */
package com.rallarel.musicalbuttons;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppTest extends AppDriver {

    @Test
    public void startsOnTheMixScreen() {
        assertTrue(screen() instanceof MixFragment);
        assertNotNull(activity.findViewById(R.id.seekpitch));
    }

    @Test
    public void modeScreenSwitchesBetweenTheThreeScreens() {
        // Taps modexpander and the choice in two steps here so the mode screen itself can be
        // checked; later switches use mode, which does both taps.
        tap(view(R.id.modexpander));
        assertTrue(screen() instanceof Modexpand);
        tap(view(R.id.modelaunchpad));
        assertTrue(screen() instanceof LaunchpadFragment);
        assertNotNull(activity.findViewById(R.id.button16));

        mode(R.id.modeadvanced);
        assertTrue(screen() instanceof AdvancedFragment);
        assertNotNull(activity.findViewById(R.id.tableLayout));

        mode(R.id.modemix);
        assertTrue(screen() instanceof MixFragment);
    }
}
