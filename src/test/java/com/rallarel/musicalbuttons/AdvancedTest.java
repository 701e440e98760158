/*
 * Checks the Advanced screen's grid of numbered slice buttons and its bar of page buttons, using
 * the AppDriver helpers. Each test starts on Mix, and openAdvanced switches to Advanced first. The
 * tests then tap grid and page buttons and inspect the last MediaPlayer the app created. The grid
 * helpers read tableLayout row by row, so a slice can be found by its shown number wherever it
 * sits.
 */
package com.rallarel.musicalbuttons;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvancedTest extends AppDriver {

    @Before
    public void openAdvanced() {
        mode(R.id.modeadvanced);
    }

    /**
     * Flattens tableLayout row by row, so index 0 is the top-left button. Every table child must
     * be a ViewGroup row and every row child a Button, or the casts fail.
     */
    List<Button> grid() {
        List<Button> grid = new ArrayList<>();
        ViewGroup table = view(R.id.tableLayout);
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                grid.add((Button) row.getChildAt(j));
            }
        }
        return grid;
    }

    Set<String> numbers() {
        Set<String> numbers = new HashSet<>();
        for (Button button : grid()) {
            numbers.add(button.getText().toString());
        }
        return numbers;
    }

    /**
     * Matches on the button's text, so it finds a slice by number wherever the deal put it.
     * Throwing AssertionError makes a missing number fail the test instead of returning null.
     */
    Button numbered(int number) {
        for (Button button : grid()) {
            if (button.getText().toString().equals("" + number)) {
                return button;
            }
        }
        throw new AssertionError("no button " + number);
    }

    LinearLayout pages() {
        return view(R.id.buttonaddbar);
    }

    @Test
    public void firstTapDealsOneToSixtyFourAndThenATapPlaysItsSlice() {
        // Before any tap the first button reads 1, the grid holds 64 distinct texts, and one tap
        // keeps exactly that set.
        assertEquals("1", grid().get(0).getText().toString());
        Set<String> all = numbers();
        assertEquals(64, all.size());
        tap(grid().get(0));
        assertEquals(all, numbers());

        // With 64000 ms registered for the bundled track, each of 64 slices lasts 1000 ms. Slice 5
        // therefore runs from 4000 to 5000. The first tap on 5 only yields one page button, and
        // the second tap plays.
        media(raw(R.raw.faded), 64000);
        tap(numbered(5));
        assertEquals(1, pages().getChildCount());
        assertFalse(player().isPlaying());
        tap(numbered(5));
        assertTrue(player().isPlaying());
        idle(1000);
        assertFalse(player().isPlaying());
        assertEquals(5000, player().getCurrentPosition());
    }

    @Test
    public void longTrackGetsAPageButtonForEverySixtyFourSlicesAndAPageDealsItsSlices() {
        // A 384000 ms track gives 8 page buttons of 64 slices each, so each slice lasts 384000 /
        // 512 = 750 ms.
        media(raw(R.raw.faded), 384000);
        tap(grid().get(0));
        tap(grid().get(0));
        assertEquals(8, pages().getChildCount());
        View page = pages().getChildAt(1);
        assertEquals(R.drawable.circle, shadowOf(page.getBackground()).getCreatedFromResId());

        tap(page);
        assertEquals(64, numbers().size());
        // On page index 1, slice 5 is overall slice 64 + 5 = 69, so one 750 ms slice ends at 69 ×
        // 750 = 51750.
        tap(numbered(5));
        assertTrue(player().isPlaying());
        idle(750);
        assertEquals(750 * 69, player().getCurrentPosition());
    }

    @Test
    public void pickedTrackReplacesThePageButtonsAndIsPlayedFromTheNextTaps() {
        // A 128000 ms picked track gives two page buttons once the grid is tapped twice, and the
        // player then reads from PICKED.
        pickTrack(128000);
        tap(grid().get(0));
        tap(grid().get(0));
        assertEquals(picked(), source(player()));
        assertEquals(2, pages().getChildCount());

        // Picking again empties the page bar until the next tap rebuilds it, with one page for
        // 64000 ms. Every player made before the newest must be released.
        pickTrack(64000);
        assertEquals(0, pages().getChildCount());
        tap(grid().get(0));
        assertEquals(1, pages().getChildCount());
        for (MediaPlayer left : players.subList(0, players.size() - 1)) {
            assertEquals(State.END, shadowOf(left).getState());
        }
    }

    @Test
    public void pickedTrackThatCannotOpenLeavesTheGridOnTheBundledTrack() {
        // Opening PICKED throws IOException, so the grid must keep the bundled track and its
        // single page.
        pickUnopenableTrack();
        tap(grid().get(0));
        tap(grid().get(0));
        assertEquals(raw(R.raw.faded), source(player()));
        assertEquals(1, pages().getChildCount());
    }

    @Test
    public void afterThePickedTrackEndsATapPlaysItsSliceOfItAgain() {
        pickTrack(64000);
        tap(grid().get(0));
        tap(grid().get(0));
        // Fires the end-of-media callback. The next tap on 5 must still play the picked track,
        // starting at 64000 / 64 × (5 − 1) = 4000.
        shadowOf(player()).invokeCompletionListener();
        tap(numbered(5));
        assertEquals(picked(), source(player()));
        assertTrue(player().isPlaying());
        assertEquals(4000, player().getCurrentPosition());
    }

    @Test
    public void paletteColoursTheGridAndResetRestoresTheDefaults() {
        // Layer 1 is Center. The hex goes under colorcenteradvanced, and the last button's middle
        // gradient colour takes 0x80 alpha over the picked RGB.
        pickColor(1, 0x12, 0x34, 0x56);
        assertEquals("123456", saved("colorcenteradvanced"));
        assertEquals(0x80123456, normalColors(grid().get(63))[1]);

        // Layer 3 resets: the saved key is removed and the first button's middle colour goes back
        // to the expected default.
        layer(3);
        assertNull(saved("colorcenteradvanced"));
        assertEquals(Color.parseColor("#3012A8"), normalColors(grid().get(0))[1]);
    }
}
