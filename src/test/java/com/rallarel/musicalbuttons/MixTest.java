/*
 * Checks the Mix screen. Pads play samples from the screen's SoundPool at a rate set by the pitch
 * bar, and a spinner picks the sample set and its backing track. Play and stop buttons drive a
 * backing MediaPlayer, and btnopen asks for storage permission before the track picker.
 * RecordingSoundPool replaces Robolectric's SoundPool shadow, so tests can see loads, stops and
 * unloads through the fragment's mSoundPool field.
 */
package com.rallarel.musicalbuttons;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Process;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs RecordingSoundPool as the shadow of every SoundPool created in these tests.
 */
@Config(shadows = MixTest.RecordingSoundPool.class)
public class MixTest extends AppDriver {

    /** The host's SoundPool, also telling which samples were loaded and which streams stopped. */
    @Implements(SoundPool.class)
    public static class RecordingSoundPool extends ShadowSoundPool {
        /**
         * Resource ids passed to load, in call order.
         */
        final List<Integer> loads = new ArrayList<>();
        /**
         * Stream ids passed to stop; they are only recorded and nothing is stopped.
         */
        final List<Integer> stops = new ArrayList<>();
        /**
         * Sound ids passed to unload.
         */
        final List<Integer> unloads = new ArrayList<>();

        @Implementation
        protected int load(Context context, int resId, int priority) {
            loads.add(resId);
            // Delegates so the base shadow still tracks the resource for notifyResourceLoaded and
            // the playback queries.
            return super.load(context, resId, priority);
        }

        @Implementation
        protected void stop(int streamId) {
            stops.add(streamId);
        }

        @Implementation
        protected boolean unload(int soundId) {
            // Returns the result of List.add, which is true, so every unload reports success.
            return unloads.add(soundId);
        }
    }

    /**
     * Listed in the order that the grant arrays passed to onRequestPermissionsResult follow.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    RecordingSoundPool pool() {
        // Reads the current screen's private mSoundPool and takes its shadow. This works only
        // while a fragment with that field fills fragmentContainer.
        return Shadow.extract(ReflectionHelpers.getField(screen(), "mSoundPool"));
    }

    /**
     * Rate of the most recent play of a resource. It throws IndexOutOfBoundsException if the
     * resource was never played.
     */
    float lastRate(int sample) {
        List<ShadowSoundPool.Playback> playbacks = pool().getResourcePlaybacks(sample);
        return playbacks.get(playbacks.size() - 1).rate;
    }

    /**
     * Resource id that the play button's current icon drawable was created from.
     */
    int icon() {
        return shadowOf(((ImageView) view(R.id.btnplay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void padsPlayTheirSampleAtThePitchRateOnceASampleHasLoaded() {
        // Before any sample reports loaded, pad 5 plays nothing.
        press(5);
        assertFalse(pool().wasResourcePlayed(R.raw.set1btn5));

        // Once set1btn1 reports loaded, pad 5 plays. At pitch progress 100 it plays at 1.4, and
        // the untouched pad 4 plays nothing.
        pool().notifyResourceLoaded(R.raw.set1btn1, true);
        ((SeekBar) view(R.id.seekpitch)).setProgress(100);
        press(5);
        assertEquals(1.4f, lastRate(R.raw.set1btn5), 0.001f);
        assertFalse(pool().wasResourcePlayed(R.raw.set1btn4));
    }

    @Test
    public void pitchSnapsToNormalNearTheMiddle() {
        pool().notifyResourceLoaded(R.raw.set1btn1, true);
        SeekBar pitch = view(R.id.seekpitch);
        // Progress 45 must snap to 1.0 and 56 give 1.048. With 100 giving 1.4, these values fit 1
        // + (progress − 50) × 0.008, except that 45 snaps instead of giving 0.96.
        pitch.setProgress(45);
        press(1);
        assertEquals(1.0f, lastRate(R.raw.set1btn1), 0.001f);
        pitch.setProgress(56);
        press(1);
        assertEquals(1.048f, lastRate(R.raw.set1btn1), 0.001f);
    }

    @Test
    public void releaseReloadsTheSampleInEasyAndAlsoStopsTheLastStreamInHard() {
        pool().notifyResourceLoaded(R.raw.set1btn1, true);
        // Counts earlier loads so only loads from now on are checked. In Easy, pad 2 must reload
        // set1btn2 and unload the sound id of its first playback, with no stream stopped.
        int loads = pool().loads.size();
        press(2);
        assertEquals(R.raw.set1btn2, (int) pool().loads.get(loads));
        assertEquals(Arrays.asList(pool().getResourcePlaybacks(R.raw.set1btn2).get(0).soundId), pool().unloads);
        assertTrue(pool().stops.isEmpty());

        // Tapping difficulty switches it to Hard, where pad 3 reloads its sample and also stops
        // one stream. Back in Easy, a further press stops nothing more.
        Button difficulty = view(R.id.difficultybtn);
        tap(difficulty);
        assertEquals("Hard", difficulty.getText().toString());
        press(3);
        assertEquals(R.raw.set1btn3, (int) pool().loads.get(loads + 1));
        assertEquals(1, pool().stops.size());

        tap(difficulty);
        assertEquals("Easy", difficulty.getText().toString());
        press(3);
        assertEquals(1, pool().stops.size());
    }

    @Test
    public void soundSetLoadsItsSamplesAndStopsTheBackingTrack() {
        // Starts the backing track. Choosing spinner index 1 must stop that player, restore the
        // play icon and make pad 7 play set2's sample instead of set1's.
        pool().notifyResourceLoaded(R.raw.set1btn1, true);
        tap(view(R.id.btnplay));
        MediaPlayer track = player();

        ((Spinner) view(R.id.setspinner)).setSelection(1);
        idle(0);
        assertEquals(State.STOPPED, shadowOf(track).getState());
        assertEquals(R.mipmap.iconplay, icon());
        press(7);
        assertTrue(pool().wasResourcePlayed(R.raw.set2btn7));
        assertFalse(pool().wasResourcePlayed(R.raw.set1btn7));
    }

    @Test
    public void playPausesResumesAndStopsTheBackingTrack() {
        // Play starts the bundled track and shows the pause icon. A tap after 1000 ms pauses, and
        // a tap 500 ms later resumes at 1000, so the pause kept the position.
        tap(view(R.id.btnplay));
        MediaPlayer track = player();
        assertEquals(raw(R.raw.faded), source(track));
        assertTrue(track.isPlaying());
        assertEquals(R.mipmap.iconpause, icon());

        idle(1000);
        tap(view(R.id.btnplay));
        assertFalse(track.isPlaying());
        assertEquals(R.mipmap.iconplay, icon());
        idle(500);
        tap(view(R.id.btnplay));
        assertTrue(track.isPlaying());
        assertEquals(1000, track.getCurrentPosition());

        // Stop leaves the player STOPPED and restores the play icon. The next play must create a
        // new player.
        tap(view(R.id.btnstop));
        assertEquals(State.STOPPED, shadowOf(track).getState());
        assertEquals(R.mipmap.iconplay, icon());
        tap(view(R.id.btnplay));
        assertTrue(player() != track && player().isPlaying());
    }

    @Test
    public void everyBackingTrackPlayerLeftBehindIsReleased() {
        // After play, stop, play, a pick and play, every earlier player must be in END, meaning
        // released, and the newest must be playing.
        tap(view(R.id.btnplay));
        tap(view(R.id.btnstop));
        tap(view(R.id.btnplay));
        pickTrack(30000);
        tap(view(R.id.btnplay));
        for (MediaPlayer left : players.subList(0, players.size() - 1)) {
            assertEquals(State.END, shadowOf(left).getState());
        }
        assertTrue(player().isPlaying());
    }

    @Test
    public void backingTrackIsEclipseForTheOtherSets() {
        ((Spinner) view(R.id.setspinner)).setSelection(2);
        idle(0);
        tap(view(R.id.btnplay));
        assertEquals(raw(R.raw.eclipse), source(player()));
    }

    @Test
    public void pickedTrackBecomesTheBackingTrack() {
        // A picked track replaces the set's track for the next play.
        pickTrack(30000);
        tap(view(R.id.btnplay));
        assertEquals(picked(), source(player()));
        assertTrue(player().isPlaying());
    }

    @Test
    public void pickedTrackThatCannotOpenLeavesTheSetsTrack() {
        // PICKED throws on open, so play must keep the set's bundled track.
        pickUnopenableTrack();
        tap(view(R.id.btnplay));
        assertEquals(raw(R.raw.faded), source(player()));
        assertTrue(player().isPlaying());
    }

    /** Taps btnopen with writing settings not allowed; gives the permission request's code. */
    int openWithoutWriteSettings() {
        // Marks the write-settings app-op as errored for this app so btnopen takes the permission
        // path. Clearing the started activities leaves later checks with only what the permission
        // result starts.
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(view(R.id.btnopen));
        shadowOf(activity).clearNextStartedActivities();
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    @Test
    public void storagePermissionIsAskedAndTheGrantOpensThePicker() {
        int request = openWithoutWriteSettings();
        // FragmentActivity puts its fragment index in the upper bits of a fragment's request code,
        // so only the low 16 bits hold the screen's own code, 25.
        assertEquals(25, request & 0xffff);
        // Both grants must lead to an ACTION_PICK activity.
        activity.onRequestPermissionsResult(request, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedStoragePermissionOpensNothing() {
        int request = openWithoutWriteSettings();
        // A single denial, here the first, must start no activity.
        activity.onRequestPermissionsResult(request, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paletteSavesTheLayerColourAsHexAndResetRestoresTheDefaults() {
        // Layer 0 is Top: 255, 0, 16 saves as ff0010, and pad 1's top colour becomes 0x80ff0010.
        // Pad 9's centre keeps its default.
        pickColor(0, 255, 0, 16);
        assertEquals("ff0010", saved("colortopmix"));
        assertEquals(0x80ff0010, normalColors(pad(1))[0]);
        assertEquals(Color.parseColor("#3012A8"), normalColors(pad(9))[1]);

        // Reset must remove both the top and centre keys and restore pad 1's default top colour.
        layer(3);
        assertNull(saved("colortopmix"));
        assertNull(saved("colorcentermix"));
        assertEquals(Color.parseColor("#2A83E8"), normalColors(pad(1))[0]);
    }

    @Test
    public void leavingTheScreenPausesTheTrackWhereItWasForThePlayButton() {
        // After 1500 ms the activity is paused and stopped, which must leave the track PAUSED.
        // After it resumes, play continues on the same player from 1500.
        tap(view(R.id.btnplay));
        MediaPlayer track = player();
        idle(1500);
        controller.pause().stop();
        assertEquals(State.PAUSED, shadowOf(track).getState());
        controller.start().resume();
        tap(view(R.id.btnplay));
        assertTrue(track.isPlaying());
        assertEquals(1500, track.getCurrentPosition());
    }
}
