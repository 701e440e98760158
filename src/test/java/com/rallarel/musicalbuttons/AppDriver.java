package com.rallarel.musicalbuttons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and drives it as a user and the device would: taps, touches,
 * the mode screen, the track picker's answer and the media the players open.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    static final Uri PICKED = Uri.parse("content://media/external/audio/media/7");

    ActivityController<MainActivity> controller;
    MainActivity activity;
    /** Every MediaPlayer the app creates, in order. */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void startApp() {
        media(raw(R.raw.faded), 60000);
        media(raw(R.raw.eclipse), 60000);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
    }

    static DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://com.rallarel.musicalbuttons/" + id);
    }

    DataSource picked() {
        return DataSource.toDataSource(activity, PICKED);
    }

    static void media(DataSource source, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }

    void tap(View view) {
        view.performClick();
        idle(0);
    }

    /** Opens the mode screen from the current screen and chooses modemix, modelaunchpad or modeadvanced. */
    void mode(int choice) {
        tap(view(R.id.modexpander));
        tap(view(choice));
    }

    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** The pad button1, button2... of the Mix or Launchpad screen. */
    Button pad(int number) {
        return view(ReflectionHelpers.getStaticField(R.id.class, "button" + number));
    }

    void press(int number) {
        touch(pad(number), MotionEvent.ACTION_DOWN);
        touch(pad(number), MotionEvent.ACTION_UP);
    }

    MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    static DataSource source(MediaPlayer player) {
        return shadowOf(player).getDataSource();
    }

    /** Taps btnopen and answers the picker it opens with PICKED, a track of the given length. */
    void pickTrack(int durationMs) {
        media(picked(), durationMs);
        pick();
    }

    /** Taps btnopen and answers the picker with PICKED, a file the player cannot open. */
    void pickUnopenableTrack() {
        ShadowMediaPlayer.addException(picked(), new IOException("cannot open"));
        pick();
    }

    void pick() {
        tap(view(R.id.btnopen));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PICKED));
        idle(0);
    }

    /** Chooses a layer (0 Top, 1 Center, 2 Bottom, 3 Reset Colors) in the palette's dialog. */
    void layer(int which) {
        tap(view(R.id.palette));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
        idle(0);
    }

    /** Sets a colour for a layer with the picker's sliders and presses OK. */
    void pickColor(int which, int red, int green, int blue) {
        layer(which);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.pickerRed)).setProgress(red);
        ((SeekBar) picker.findViewById(R.id.pickerGreen)).setProgress(green);
        ((SeekBar) picker.findViewById(R.id.pickerBlue)).setProgress(blue);
        tap(picker.findViewById(R.id.okColorButton));
    }

    String saved(String key) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null);
    }

    /** The gradient colours a pad shows when not pressed, top to bottom. */
    static int[] normalColors(View pad) {
        return ((GradientDrawable) pad.getBackground().getCurrent()).getColors();
    }
}
