/*
 * Checks the Launchpad screen's sixteen pads. A press plays a short window of one song player,
 * picking up where the last window stopped, and lights a wave of other pads. The tests press pads
 * with raw touch events and advance the main looper with idle so timed stops and light steps run.
 * They then read the last created MediaPlayer and each pad's background.
 */
package com.rallarel.musicalbuttons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchpadTest extends AppDriver {

    @Before
    public void openLaunchpad() {
        mode(R.id.modelaunchpad);
    }

    /** The pads showing the highlight that a held pad shows. */
    List<Integer> lit(Object highlight) {
        List<Integer> lit = new ArrayList<>();
        for (int number = 1; number <= 16; number++) {
            // Compares by identity: the highlight is the exact Drawable a held pad shows, captured
            // right after ACTION_DOWN.
            if (pad(number).getBackground() == highlight) {
                lit.add(number);
            }
        }
        return lit;
    }

    @Test
    public void padPlaysAboutSixHundredMsOfTheSongFromWhereItStopped() {
        // One press plays the bundled song from 0 and pauses it at 600 ms.
        press(1);
        MediaPlayer song = player();
        assertEquals(raw(R.raw.faded), source(song));
        assertTrue(song.isPlaying());
        idle(600);
        assertFalse(song.isPlaying());
        assertEquals(600, song.getCurrentPosition());

        // After a 1000 ms gap, pad 9 resumes the same player from 600 to 1200. A players size of 1
        // shows no new player was made.
        idle(1000);
        press(9);
        assertTrue(song.isPlaying());
        idle(600);
        assertFalse(song.isPlaying());
        assertEquals(1200, song.getCurrentPosition());
        assertEquals(1, players.size());
    }

    @Test
    public void pressInsideTheWindowExtendsTheSongAndHoldingRepeatsIt() {
        // Pad 2 is pressed 300 ms into the first window. The song still plays at 600 and has
        // stopped at 1200 with position 1200, so the second press added 600 ms to the window's
        // end.
        press(1);
        MediaPlayer song = player();
        idle(300);
        press(2);
        idle(300);
        assertTrue(song.isPlaying());
        idle(600);
        assertFalse(song.isPlaying());
        assertEquals(1200, song.getCurrentPosition());

        // Holding pad 3 keeps the song playing past 600 ms, still at 1500. It stops within 600 ms
        // of ACTION_UP.
        touch(pad(3), MotionEvent.ACTION_DOWN);
        idle(1500);
        assertTrue(song.isPlaying());
        touch(pad(3), MotionEvent.ACTION_UP);
        idle(600);
        assertFalse(song.isPlaying());
    }

    @Test
    public void heldPadLightsAndItsWaveIsClearedBy600Ms() {
        // At first only the held pad is lit. At 300 ms more pads light, by 600 ms only the held
        // pad remains, and release clears it too.
        touch(pad(6), MotionEvent.ACTION_DOWN);
        Object highlight = pad(6).getBackground();
        assertEquals(Arrays.asList(6), lit(highlight));
        idle(300);
        assertTrue(lit(highlight).size() > 1);
        idle(300);
        assertEquals(Arrays.asList(6), lit(highlight));
        touch(pad(6), MotionEvent.ACTION_UP);
        assertTrue(lit(highlight).isEmpty());
    }

    /** The pads a press lights at 300, 400 and 500 ms, each step cleaning what the last lit. */
    Set<List<Integer>> waves(int number) {
        // Thirty presses are made so that every sequence the pad can produce is likely to show up
        // in the set.
        Set<List<Integer>> waves = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            touch(pad(number), MotionEvent.ACTION_DOWN);
            Object highlight = pad(number).getBackground();
            touch(pad(number), MotionEvent.ACTION_UP);
            List<Integer> wave = new ArrayList<>();
            for (int step = 0; step < 3; step++) {
                // The steps are sampled 300, 400 and 500 ms after the press. The extra 100 ms
                // before the empty check, and 100 ms after it, keep each press clear of the
                // previous wave.
                idle(step == 0 ? 300 : 100);
                List<Integer> lit = lit(highlight);
                assertEquals(1, lit.size());
                wave.add(lit.get(0));
            }
            idle(100);
            assertTrue(lit(highlight).isEmpty());
            waves.add(wave);
            idle(100);
        }
        return waves;
    }

    @Test
    public void secondWavesOfPads12And14RunTheFirstInReverse() {
        // Asserting set equality means both orders must appear within the 30 presses and no other
        // sequence may.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList(7, 10, 5), Arrays.asList(5, 10, 7))), waves(12));
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList(11, 6, 3), Arrays.asList(3, 6, 11))), waves(14));
    }

    @Test
    public void pickedSongIsWhatThePadsPlayNext() {
        // The 600 ms idle lets the picker's own work finish before pad 4 must play PICKED.
        pickTrack(30000);
        idle(600);
        press(4);
        assertEquals(picked(), source(player()));
        assertTrue(player().isPlaying());
    }

    /** Opens the picker again, which readies a player on the chosen song, and cancels it. */
    void reopenPickerAndCancel() {
        tap(view(R.id.btnopen));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with null data leaves the song choice as it was.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        idle(600);
    }

    @Test
    public void afterThePickedSongEndsThePadsStartItAgain() {
        pickTrack(30000);
        idle(600);
        reopenPickerAndCancel();
        // After the picked song's player reports completion, a press must start PICKED again on a
        // playing player.
        shadowOf(player()).invokeCompletionListener();
        press(4);
        assertEquals(picked(), source(player()));
        assertTrue(player().isPlaying());
    }

    @Test
    public void songEndingInsideAWindowLetsTheNextPressStartItAgain() {
        press(1);
        MediaPlayer song = player();
        idle(300);
        // The song ends 300 ms into a window. Once that window has passed, pad 2 must start a new
        // player instead of reusing the finished one.
        shadowOf(song).invokeCompletionListener();
        idle(300);
        press(2);
        assertTrue(player() != song && player().isPlaying());
    }

    @Test
    public void pickedSongThatCannotOpenLeavesThePadsOnTheBundledSong() {
        // PICKED throws on open, so the pads must still play the bundled song.
        pickUnopenableTrack();
        idle(600);
        reopenPickerAndCancel();
        press(4);
        assertEquals(raw(R.raw.faded), source(player()));
        assertTrue(player().isPlaying());
    }

    @Test
    public void paletteSavesTheLayerColourAsHexAndResetRestoresTheDefaults() {
        // Layer 2 is Bottom. The hex goes under colorbottomlaunchpad, and pad 16's bottom colour
        // takes 0x80 alpha over the picked RGB.
        pickColor(2, 0x12, 0x34, 0x56);
        assertEquals("123456", saved("colorbottomlaunchpad"));
        assertEquals(0x80123456, normalColors(pad(16))[2]);

        // Layer 3 resets: the key is removed and pad 16's bottom colour goes back to the expected
        // default.
        layer(3);
        assertNull(saved("colorbottomlaunchpad"));
        assertEquals(Color.parseColor("#8100B0"), normalColors(pad(16))[2]);
    }

    @Test
    public void leavingTheScreenPausesTheSong() {
        // Holds pad 1, then taps modexpander, which replaces this screen. The song must be paused
        // by then.
        touch(pad(1), MotionEvent.ACTION_DOWN);
        MediaPlayer song = player();
        tap(view(R.id.modexpander));
        assertFalse(song.isPlaying());
    }
}
