/*
 * Turns a grid of buttons into a slicer for one audio track. The track's duration is cut into 64
 * slices, and tapping a grid button seeks a MediaPlayer to the start of its slice and plays just
 * that slice until a timer pauses it again. Each tap on a grid button first reshuffles the grid so
 * every button gets a distinct random slice number from 1 to 64, and for long tracks page buttons
 * in a bar shift that range by 64 slices per page. A chosen track goes through the system audio
 * picker, onActivityResult, mplayergo and initialize, which leave the state at Initialize so the
 * next tap builds the player and page bar inside playSound. The state string mPlayerstring, the
 * pausing flag and the slice length songPlay are shared by playSound, pauseSound and the grid
 * listeners, while the palette dialog stores three gradient colours in default shared preferences
 * that loadbuttons paints onto every grid button.
 */
package com.rallarel.musicalbuttons;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;

import java.util.ArrayList;
import java.util.Random;

/**
 * Owns one MediaPlayer for its view's life. mplayer stays null until a grid tap reaches playSound
 * or a picked track opens, so several calls on it sit inside try blocks whose catch absorbs the
 * null case.
 */
public class AdvancedFragment extends Fragment {
    // Member Variables
    private MediaPlayer mplayer;
    /**
     * Playback state read by playSound and stopSound, one of None, Initialize, Play, Pause or
     * Resume. It is compared with ==, which matches only because every assignment uses a string
     * literal and Java interns literals; a value built at runtime would match no branch.
     */
    private String mPlayerstring = "None";
    /**
     * Length of one slice in milliseconds: the duration divided by 64, then halved in playSound
     * while it is above 1400. It is both the seek unit for grid buttons and the delay pauseSound
     * waits before pausing.
     */
    int songPlay;
    int songProgress = 1;
    int songDuration;
    /**
     * Bar that receives the page buttons; onActivityResult empties it before a new track so pages
     * built for the old track do not stay.
     */
    LinearLayout mButtonaddbar;
    private ImageView mModexpander;
    private ImageView mPalette;
    /**
     * Track picked through the audio picker. It is null until a pick succeeds, and while it is
     * null playSound falls back to the bundled R.raw.faded track.
     */
    private Uri soundUri;
    /**
     * Last page button created; the seek listeners of every page log this button's text, not the
     * text of the page that was tapped.
     */
    private Button btnTag;
    /**
     * Seek target in milliseconds, set by a grid listener just before it calls playSound; the Play
     * branch applies it again to the new player it builds.
     */
    int x;
    private int[] items;
    private int randomnumber;
    int buttonscounter;
    /**
     * Slice numbers already dealt in the current shuffle pass, kept as strings. Each pass clears
     * it at the end, so the next pass may reuse all 64 numbers.
     */
    ArrayList<String> list;
    private TableLayout tableLayout;
    /**
     * Layer chosen in the palette dialog: 0 for top, 1 for centre, 2 for bottom.
     */
    int code = 0;
    int CurrentPos = 0;
    /**
     * Default gradient colours, written with '#'. loadbuttons overwrites these six with saved hex
     * values that lack '#', so a field holds '#' only while its preference is unset, and Reset
     * Colors puts the defaults back.
     */
    private String cent = "#3012A8";
    private String top = "#2A83E8";
    private String bottom = "#8100B0";
    private String cent1 = "#1c6bf2";
    private String top1 = "#2ff5ff";
    private String bottom1 = "#da73ff";
    /**
     * Preference keys for the three saved layer colours, shared by the palette dialog and
     * loadbuttons.
     */
    private String colorTop = "colortopadvanced";
    private String colorCenter = "colorcenteradvanced";
    private String colorBottom = "colorbottomadvanced";
    boolean plays = false;
    boolean loaded = false;
    private int colortop;
    private int colorcenter;
    private int colorbottom;
    private int colortop1;
    private int colorcenter1;
    private int colorbottom1;
    /**
     * True from pauseSound until its delayed runnable pauses the player; while it is true,
     * playSound only records goPlay and leaves the player alone.
     */
    boolean pausing = false;
    int defaultColorR;
    int defaultColorG;
    int defaultColorB;
    int selectedColorR;
    int selectedColorG;
    int selectedColorB;
    private boolean easy = true;
    private boolean goPlay = false;
    private boolean goTime = false;
    private boolean goStop = false;
    private boolean playSound = false;
    /**
     * Set by Reset Colors so the next loadbuttons deletes the three saved keys; loadbuttons clears
     * it again.
     */
    private boolean reset = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.advancedfragment, container, false);

        mButtonaddbar = view.findViewById(R.id.buttonaddbar);

        mModexpander = view.findViewById(R.id.modexpander);

        list = new ArrayList<>();

        // Swaps this fragment out of R.id.fragmentContainer for a Modexpand. No addToBackStack
        // call is made, so the back button does not reverse the swap.
        mModexpander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction;
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Modexpand mFragment = new Modexpand();

                //Replace fragment in container from activity layout with fragment created
                fragmentTransaction.replace(R.id.fragmentContainer, mFragment);
                fragmentTransaction.commit();
            }
        });

        mPalette = view.findViewById(R.id.palette);

        mPalette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on every palette tap, seeded with the defaultColor fields;
                // whichever layer is chosen next uses this same picker.
                final ColorPicker cp = new ColorPicker(getActivity(), defaultColorR, defaultColorG, defaultColorB);
                // The dialog passes the index of the tapped label as which: 0 Top, 1 Center, 2
                // Bottom, 3 Reset Colors.
                final CharSequence[] items = {"Top", "Center", "Bottom", "Reset Colors"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.selectlayer);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            code = 0;
                            dialog.dismiss();
                            cp.show();
                            // The OK button is looked up after show(). setOnClickListener replaces
                            // any handler it had, so a tap saves the colour under the top key and
                            // repaints.
                            Button okColor = cp.findViewById(R.id.okColorButton);
                            okColor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectedColorR = cp.getRed();
                                    selectedColorG = cp.getGreen();
                                    selectedColorB = cp.getBlue();

                                    // Two lowercase hex digits per channel with no '#'. For
                                    // example, red 255, green 128 and blue 0 give "ff8000", and
                                    // loadbuttons later puts "#80" in front.
                                    String hex = String.format("%02x%02x%02x", selectedColorR, selectedColorG, selectedColorB);

                                    // commit writes synchronously, so the loadbuttons call below
                                    // already reads the new value.
                                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorTop, hex).commit();

                                    // The logged value comes from a second commit of the same
                                    // value and records commit's true or false result.
                                    Log.d("hexola", "" + PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorTop, hex).commit());

                                    Log.d("hexola", hex);

                                    cp.dismiss();

                                    if (code == 0) {

                                    } else {
                                        if (code == 1) {

                                        } else {
                                            if (code == 2) {

                                            }
                                        }
                                    }

                                    // Repaints every grid button with the new top colour together
                                    // with the current centre and bottom.
                                    loadbuttons();
                                }
                            });
                        } else {
                            if (which == 1) {
                                code = 1;
                                dialog.dismiss();
                                cp.show();
                                // Same flow as the top layer, but the colour is saved under the
                                // centre key.
                                Button okColor = cp.findViewById(R.id.okColorButton);
                                okColor.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectedColorR = cp.getRed();
                                        selectedColorG = cp.getGreen();
                                        selectedColorB = cp.getBlue();

                                        String hex = String.format("%02x%02x%02x", selectedColorR, selectedColorG, selectedColorB);

                                        // Synchronous commit, so loadbuttons below picks up the
                                        // new centre colour.
                                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorCenter, hex).commit();

                                        Log.d("hexola", "" + PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorCenter, hex).commit());
                                        Log.d("hexola", hex);

                                        cp.dismiss();

                                        if (code == 0) {

                                        } else {
                                            if (code == 1) {

                                            } else {
                                                if (code == 2) {

                                                }
                                            }
                                        }

                                        // Repaints the grid with the new centre colour.
                                        loadbuttons();
                                    }
                                });
                            } else {
                                if (which == 2) {
                                    code = 2;
                                    dialog.dismiss();
                                    cp.show();
                                    // Same flow again for the bottom layer and its key.
                                    Button okColor = cp.findViewById(R.id.okColorButton);
                                    okColor.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            selectedColorR = cp.getRed();
                                            selectedColorG = cp.getGreen();
                                            selectedColorB = cp.getBlue();

                                            String hex = String.format("%02x%02x%02x", selectedColorR, selectedColorG, selectedColorB);

                                            // Synchronous commit, so loadbuttons below sees the
                                            // new bottom colour.
                                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorBottom, hex).commit();

                                            Log.d("hexola", "" + PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorBottom, hex).commit());

                                            Log.d("hexola", hex);

                                            cp.dismiss();

                                            if (code == 0) {

                                            } else {
                                                if (code == 1) {

                                                } else {
                                                    if (code == 2) {

                                                    }
                                                }
                                            }

                                            // Repaints the grid with the new bottom colour.
                                            loadbuttons();
                                        }
                                    });
                                } else {
                                    // Restores the six default fields and writes the three
                                    // defaults to the preferences. reset then makes loadbuttons
                                    // delete those keys, so the grid falls back to the '#'
                                    // defaults held in the fields.
                                    if (which == 3) {
                                        cent = "#3012A8";
                                        top = "#2A83E8";
                                        bottom = "#8100B0";
                                        cent1 = "#1c6bf2";
                                        top1 = "#2ff5ff";
                                        bottom1 = "#da73ff";

                                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorCenter, cent).commit();
                                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorTop, top).commit();
                                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorBottom, bottom).commit();

                                        reset = true;

                                        // With reset set, this call removes the keys first and
                                        // then paints the defaults.
                                        loadbuttons();
                                    }
                                }
                            }
                        }
                    }
                });
                // Cancel only closes the layer dialog; no colour or preference changes.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        AdView myAdView = view.findViewById(R.id.adView);

        AdRequest request = new AdRequest.Builder().build();
        // The banner loads a plain request with no extras.
        myAdView.loadAd(request);

        // While this activity is in front, the hardware volume keys adjust the music stream that
        // MediaPlayer plays on by default.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ImageView song = view.findViewById(R.id.btnopen);
        song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23, canWrite reports whether the app may change system settings. While
                // it is false, the tap requests the two storage permissions with request code 25
                // instead of opening the picker, and onRequestPermissionsResult opens the picker
                // once they are granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.System.canWrite(getActivity())) {
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                25);
                    } else {
                        // Both branches open the same picker; the player is not touched here,
                        // because onActivityResult replaces it after a pick.
                        if (mplayer != null) {
                            try {
                                // Start new intent for picking audio file
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                // Start intent
                                startActivityForResult(intent, 1);
                            } catch (Exception e) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                                intent.setType("audio/*");
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            try {
                                // Start new intent for picking audio file
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                // Start intent
                                startActivityForResult(intent, 1);
                            } catch (Exception e) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                                intent.setType("audio/*");
                                startActivityForResult(intent, 1);
                            }
                        }
                    }
                } else {
                    // Below API 23 there is no runtime permission step, so the picker opens
                    // straight away.
                    if (mplayer != null) {
                        try {
                            // Start new intent for picking audio file
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                            // Start intent
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        try {
                            // Start new intent for picking audio file
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                            // Start intent
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);
                        }
                    }
                }
            }
        });

        // First listener on every grid button. A tap only deals new numbers and plays nothing;
        // because it also swaps a seek listener onto each button, sound starts from the second
        // tap.
        View.OnClickListener shuffleButtons = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks rows, then columns. Every child of the table must be a TableRow that holds
                // only Buttons, or the casts throw.
                for (int i = 0; i < tableLayout.getChildCount(); i++) {
                    TableRow row = (TableRow) tableLayout.getChildAt(i);
                    for (int j = 0; j < row.getChildCount(); j++) {
                        // Draws 1 to 64 and redraws while the number is already in list, so each
                        // button in one pass gets a distinct slice. This needs at most 64 buttons
                        // in the grid, or the redraw loop can never find a free number.
                        Random random = new Random();
                        randomnumber = (random.nextInt(64) + 1);
                        if (list.contains(String.valueOf(randomnumber))) {
                            while (list.contains(String.valueOf(randomnumber))) {
                                randomnumber = (random.nextInt(64) + 1);
                                Log.d("chiamatoz", "ozz");
                            }
                            list.add(String.valueOf(randomnumber));
                        } else {
                            list.add(String.valueOf(randomnumber));
                        }
                        // Copied into a final local so each listener keeps its own slice number
                        // after the loop moves on.
                        final int za = randomnumber;
                        View.OnClickListener seekListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view instanceof Button) {
                                    Integer number = (Integer) view.getTag();
                                    randomnumber = za;
                                    if (number != null) {
                                        Log.d("seekto1", "numberzz" + number);
                                        Integer variaz = new Integer(za);
                                        // Start of slice za, songPlay times (za minus 1). With
                                        // songPlay 1200 and za 5 this gives 4800 ms, and slice 1
                                        // always starts at 0. Before any track has set songPlay it
                                        // is 0, so x is 0.
                                        x = (songPlay * variaz - songPlay);
                                        Log.d("seekto1", "variaz" + variaz);
                                        Log.d("seekto1", "xvalue" + x);
                                        // Before the first playSound builds a player, mplayer is
                                        // null; the throw is caught and playSound then creates the
                                        // player.
                                        try {
                                            mplayer.seekTo(x);
                                            Log.d("seekto1", "seekto" + x);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Called after the seek, so the Resume branch starts
                                        // playing from x and the Play branch can seek its new
                                        // player to x.
                                        playSound(1);
                                    }
                                }
                            }
                        };
                        Button myButton = (Button) row.getChildAt(j);
                        myButton.setText("" + randomnumber);
                        myButton.setTag(randomnumber);
                        myButton.setOnClickListener(seekListener);
                        songProgress = j;
                    }
                }
                // Emptied after the pass so the next shuffle can deal all 64 numbers again.
                list.clear();
            }
        };

        tableLayout = view.findViewById(R.id.tableLayout);
        // The local randomnumber hides the field and only counts, so before any shuffle the
        // buttons read 1, 2, 3 and onward in row order.
        int randomnumber = 1;
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                Button myButton = (Button) row.getChildAt(j);

                myButton.setText("" + randomnumber);
                myButton.setTag(randomnumber);
                myButton.setOnClickListener(shuffleButtons);
                songProgress = j;
                randomnumber++;
            }
        }
        // Applies the saved colours, or the defaults, to the grid.
        loadbuttons();
        return view;
    }
    /**
     * Only request code 25 is handled. When the first requested permission is granted, it repeats
     * the picker launch of the open-track button; a denial only logs.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 25: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted
                    Log.e("Permission", "Granted");
                    if (mplayer != null) {
                        try {
                            // Start new intent for picking audio file
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                            // Start intent
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        try {
                            // Start new intent for picking audio file
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                            // Start intent
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);
                        }
                    }
                } else {
                    // Permission is denied
                    Log.e("Permission", "Denied");
                }
                break;
            }
        }
    }
    /**
     * Runs for every result this fragment receives, whatever the requestCode. A successful pick
     * swaps the player to the new track, clears the page bar and sets up slicing through mplayergo
     * and initialize.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty pick leaves the player, soundUri and the page bar as they were.
        if (resultCode == getActivity().RESULT_OK && data != null) {
            Log.d("lol", "okricevuto");
            // Getting the URI of the selected audio file
            soundUri = Uri.parse(data.getData().toString());

            Log.i("lol", "Intent data " + data.getData().toString());
            // Tears down the old player and opens the picked track. If there is no player yet,
            // stop throws and the catch skips the create, leaving mplayer null; then mplayergo
            // does nothing, initialize cannot read a duration, the state still becomes Initialize,
            // and the next tap builds the player from soundUri.
            try {
                mplayer.stop();
                mplayer.reset();
                mplayer.release();

                mplayer = MediaPlayer.create(getActivity(), soundUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Old page buttons are removed here; the Initialize branch of playSound builds the
            // pages for the new track.
            mButtonaddbar.removeAllViews();
            mplayergo(soundUri);
            // The URI argument is not read by initialize; it works from the current mplayer.
            initialize(soundUri);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mode screen replaces this fragment for good, so its player is released.
        if (mplayer != null) {
            mplayer.release();
        }
    }
    /**
     * Rebuilds mplayer on the given URI, but only when a player already exists. Each catch retries
     * with one teardown step fewer: reset and release, then release alone, then a plain create.
     * The toast is shown only after the first three tries have all thrown, and a create that fails
     * returns null rather than throwing.
     */
    public void mplayergo(Uri soundUri) {
        if (mplayer != null) {
            try {
                mplayer.stop();
                mplayer.reset();
                mplayer.release();

                mplayer = MediaPlayer.create(getActivity(), soundUri);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    mplayer.reset();
                    mplayer.release();

                    mplayer = MediaPlayer.create(getActivity(), soundUri);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    try {
                        mplayer.release();

                        mplayer = MediaPlayer.create(getActivity(), soundUri);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        try {
                            mplayer = MediaPlayer.create(getActivity(), soundUri);
                            Log.d("done", "done");
                            Toast.makeText(getActivity(), "Song chosen succesfully", Toast.LENGTH_SHORT).show();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    /**
     * Moves the state to Initialize so the next grid tap runs that branch of playSound, and resets
     * the page counter it builds from. With a 192000 ms track songPlay becomes 3000; if mplayer is
     * null, the throw is caught and songPlay keeps its old value.
     */
    public void initialize(Uri songtoinitialize) {
        mPlayerstring = "Initialize";
        buttonscounter = 0;
        try {
            songDuration = mplayer.getDuration();
            Log.d("songDuration", "this:" + songDuration);
            songPlay = songDuration / 64;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * State machine driven by every grid tap. While a slice is playing (pausing true), a tap only
     * sets goPlay. Otherwise: Play makes a fresh player on the chosen or bundled track and plays
     * one slice; Pause pauses now; Resume plays one slice from the current position; None and
     * Initialize build the player and page buttons, then leave it paused in Resume.
     */
    public void playSound(int quale) {
        // pausing is true while a slice still plays under the timer from pauseSound.
        if (pausing == false) {
            //if mplayer is on Play
            if (mPlayerstring == "Play") {

                // Play is set by the completion listener: after the track ends the finished player
                // is released and playback restarts at the tapped slice of the chosen track, else
                // of the bundled one, which also stands in for a chosen track that cannot open.
                mplayer.release();
                if (soundUri != null) {
                    mplayer = MediaPlayer.create(getActivity(), soundUri);
                } else {
                    mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                }
                if (mplayer == null) mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                // Each new player needs its own listener; it returns the state to Play once the
                // track reaches its end.
                mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mPlayerstring = "Play";
                    }
                });

                // x was set by the grid listener that called playSound. Its seek went to the
                // player released above, so it is applied again to the new one.
                mplayer.seekTo(x);
                mplayer.start();

                mPlayerstring = "Pause";

                // Starts the one-slice timer; when it fires, the player pauses and the state moves
                // to Resume.
                pauseSound(1);

                goPlay = false;
            } else {
                //if mplayer is on Pause
                if (mPlayerstring == "Pause") {

                    // Nothing is paused here: pauseSound only schedules a pause one slice from
                    // now, and the state is marked Resume right away.
                    pauseSound(1);

                    mPlayerstring = "Resume";

                    goPlay = false;
                } else {
                    //if mplayer is on Resume
                    if (mPlayerstring == "Resume") {
                        // The grid listener has already sought to x, so start plays slice za and
                        // pauseSound stops it songPlay ms later. For example, slice 5 with
                        // songPlay 1200 plays from 4800 ms to about 6000 ms.
                        try {
                            mplayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mPlayerstring = "Pause";

                        pauseSound(1);

                        goPlay = false;
                    } else if (mPlayerstring == "None") {
                        // With no chosen track the bundled one is used. The slice is the
                        // duration / 64, as in initialize, before the halving below.
                        mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                        songDuration = mplayer.getDuration();
                        songPlay = songDuration / 64;
                        // Ends as the highest page tag; the halving loop below sets it in step
                        // with buttonscounter.
                        Integer buttonsupplemented = 0;
                        // Halve the slice until it is at most 1400 ms. Each halving doubles the
                        // slice count, so the page buttons double too: buttonscounter goes to 1
                        // the first time and to twice itself plus 1 after that. For example,
                        // songPlay 3000 halves to 1500, then to 750. buttonsupplemented goes to 1,
                        // then 3, so four page buttons tagged 0 to 3 cover 256 slices.
                        while (songPlay > 1400) {
                            songPlay = songPlay / 2;
                            if (buttonscounter <= 0) {
                                buttonscounter = buttonscounter + 1;
                                buttonsupplemented = buttonsupplemented + 1;
                            } else {
                                if (buttonscounter >= 1) {
                                    buttonscounter = buttonscounter * 2 + 1;
                                    buttonsupplemented = buttonsupplemented * 2 + 1;
                                }
                            }
                        }
                        // Creates page buttons labelled and tagged 0 to buttonsupplemented, each
                        // 150 pixels wide with the circle background; each page covers 64 slices.
                        for (int i = 0; i <= buttonsupplemented; i++) {
                            btnTag = new Button(getActivity());
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT);
                            btnTag.setLayoutParams(lp);
                            btnTag.setBackgroundResource(R.drawable.circle);
                            btnTag.setText("" + i);
                            btnTag.setTag(i);
                            mButtonaddbar.addView(btnTag);
                            // A page tap reshuffles the grid in the same way as shuffleButtons,
                            // binding every grid button to slice za on the tapped page.
                            btnTag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Integer numberbtn = (Integer) view.getTag();
                                    for (int i = 0; i < tableLayout.getChildCount(); i++) {
                                        TableRow row = (TableRow) tableLayout.getChildAt(i);
                                        for (int j = 0; j < row.getChildCount(); j++) {
                                            Random random = new Random();
                                            // Same distinct draw as shuffleButtons, with the same
                                            // limit of 64 grid buttons.
                                            randomnumber = (random.nextInt(64) + 1);
                                            if (list.contains(String.valueOf(randomnumber))) {
                                                while (list.contains(String.valueOf(randomnumber))) {
                                                    randomnumber = (random.nextInt(64) + 1);
                                                    Log.d("chiamatoz", "ozz");
                                                }
                                                list.add(String.valueOf(randomnumber));
                                            } else {
                                                list.add(String.valueOf(randomnumber));
                                            }
                                            final int za = randomnumber;
                                            View.OnClickListener seekListener = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (view instanceof Button) {
                                                        Integer number = (Integer) view.getTag();
                                                        randomnumber = za;
                                                        if (number != null) {
                                                            Log.d("seekto1", "numberzz" + number);
                                                            Log.d("buttontag", "eccolo" + btnTag.getText());
                                                            Integer variaz = new Integer(za);
                                                            // Page offset: page 2 with za 5 gives variaz 133, so
                                                            // x is songPlay times 132; with songPlay 750 that is
                                                            // 99000 ms.
                                                            variaz += numberbtn * 64;
                                                            x = (songPlay * variaz - songPlay);
                                                            Log.d("seekto1", "variaz" + variaz);
                                                            Log.d("seekto1", "xvalue" + x);
                                                            try {
                                                                mplayer.seekTo(x);
                                                                Log.d("seekto1", "seekto" + x);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            playSound(1);
                                                        }
                                                    }
                                                }
                                            };
                                            Button myButton = (Button) row.getChildAt(j);
                                            myButton.setText("" + randomnumber);
                                            myButton.setTag(randomnumber);
                                            myButton.setOnClickListener(seekListener);
                                            songProgress = j;
                                        }
                                    }
                                    list.clear();
                                }
                            });
                        }
                        // Sets the state back to Play at the end of the track, so the next tap
                        // rebuilds the player in the Play branch.
                        mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mPlayerstring = "Play";
                            }
                        });

                        // Start followed by an immediate pause leaves the new player near position
                        // 0 in Resume. This tap's seek went to the null or old player, so the
                        // tapped slice is not played; the next tap seeks this player first and
                        // then plays.
                        mplayer.start();

                        mPlayerstring = "Pause";

                        try {
                            if (mplayer.isPlaying()) {
                                mplayer.pause();
                                Log.d("paused", "pausedfromhere");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mPlayerstring = "Resume";
                        try {
                            CurrentPos = mplayer.getCurrentPosition(); //stores the CurrentPos time
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Taps are open again, because no slice timer is running.
                        pausing = false;
                    } else if (mPlayerstring == "Initialize") {
                        Log.d("initializing", "initialize");
                        // Releases the player the track picker left, then uses the chosen track
                        // when it opens, else the bundled track.
                        if (mplayer != null) {
                            mplayer.release();
                        }
                        if (soundUri != null) {
                            mplayer = MediaPlayer.create(getActivity(), soundUri);
                        } else {
                            mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                        }
                        if (mplayer == null) mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                        Log.d("initiazlizing", "initialize");
                        songDuration = mplayer.getDuration();
                        // Same page arithmetic as the None branch, but buttonscounter starts from
                        // 0 because initialize has just reset it.
                        songPlay = songDuration / 64;
                        Integer buttonsupplemented = 0;
                        while (songPlay > 1400) {
                            songPlay = songPlay / 2;
                            if (buttonscounter <= 0) {
                                buttonscounter = buttonscounter + 1;
                                buttonsupplemented = buttonsupplemented + 1;
                            } else {
                                if (buttonscounter >= 1) {
                                    buttonscounter = buttonscounter * 2 + 1;
                                    buttonsupplemented = buttonsupplemented * 2 + 1;
                                }
                            }
                        }
                        // Page buttons for the new track go into the bar that onActivityResult
                        // emptied.
                        for (int i = 0; i <= buttonsupplemented; i++) {
                            btnTag = new Button(getActivity());
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT);
                            btnTag.setLayoutParams(lp);
                            btnTag.setBackgroundResource(R.drawable.circle);
                            btnTag.setText("" + i);
                            btnTag.setTag(i);
                            mButtonaddbar.addView(btnTag);
                            // Same page listener as in the None branch: reshuffle, then seek to za
                            // plus 64 times the page number.
                            btnTag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Integer numberbtn = (Integer) view.getTag();
                                    for (int i = 0; i < tableLayout.getChildCount(); i++) {
                                        TableRow row = (TableRow) tableLayout.getChildAt(i);
                                        for (int j = 0; j < row.getChildCount(); j++) {
                                            Random random = new Random();
                                            randomnumber = (random.nextInt(64) + 1);
                                            if (list.contains(String.valueOf(randomnumber))) {
                                                while (list.contains(String.valueOf(randomnumber))) {
                                                    randomnumber = (random.nextInt(64) + 1);
                                                    Log.d("chiamatoz", "ozz");
                                                }
                                                list.add(String.valueOf(randomnumber));
                                            } else {
                                                list.add(String.valueOf(randomnumber));
                                            }
                                            final int za = randomnumber;
                                            View.OnClickListener seekListener = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (view instanceof Button) {
                                                        Integer number = (Integer) view.getTag();
                                                        randomnumber = za;
                                                        if (number != null) {
                                                            Log.d("seekto1", "numberzz" + number);
                                                            Log.d("buttontag", "eccolo" + btnTag.getText());
                                                            Integer variaz = new Integer(za);
                                                            variaz += numberbtn * 64;
                                                            x = (songPlay * variaz - songPlay);
                                                            Log.d("seekto1", "variaz" + variaz);
                                                            Log.d("seekto1", "xvalue" + x);
                                                            try {
                                                                mplayer.seekTo(x);
                                                                Log.d("seekto1", "seekto" + x);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            playSound(1);
                                                        }
                                                    }
                                                }
                                            };
                                            Button myButton = (Button) row.getChildAt(j);
                                            myButton.setText("" + randomnumber);
                                            myButton.setTag(randomnumber);
                                            myButton.setOnClickListener(seekListener);
                                            songProgress = j;
                                        }
                                    }
                                    list.clear();
                                }
                            });
                        }
                        // Completion sets the state back to Play, whose branch restarts on the
                        // chosen or bundled track.
                        mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mPlayerstring = "Play";
                            }
                        });

                        // Same start-and-pause as None: the tap that ran this branch only prepares
                        // the player, and the next tap plays.
                        mplayer.start();

                        mPlayerstring = "Pause";

                        try {
                            if (mplayer.isPlaying()) {
                                mplayer.pause();
                                Log.d("paused", "pausedfromhere");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mPlayerstring = "Resume";
                        try {
                            CurrentPos = mplayer.getCurrentPosition(); //stores the CurrentPos time
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Leaves the player idle in Resume, ready for the next grid tap.
                        pausing = false;
                    }
                }
            }
        } else {
            // The grid listener has already sought the playing player to its slice, so playback
            // jumps there. The timer from the earlier start still fires at its old time and can
            // cut the new slice short. Both goPlay cases in that timer end the same way, so this
            // tap starts no extra slice.
            if (pausing == true) {
                //Paused
                goPlay = true;
                goTime = false;
            }
        }
    }

    /**
     * Marks a slice as playing and posts a runnable on the calling thread's Looper that pauses
     * songPlay ms later. Every caller here runs from a click on the UI thread, so the runnable
     * runs there too; with songPlay 750 the pause lands about 750 ms after the start.
     */
    public void pauseSound(int quale) {
        pausing = true;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A songPlay of 0 or less is refilled from the duration for later slices. The
                // delay already posted used the old value, and postDelayed runs such a runnable as
                // soon as possible.
                if (songPlay <= 0) {
                    songDuration = mplayer.getDuration();
                    Log.d("songDuration", "this:" + songDuration);
                    songPlay = songDuration / 64;
                }
                Log.d("songplay", "songplay" + songPlay);
                // Both goPlay outcomes pause the player if it is playing, store CurrentPos and end
                // in Resume with pausing cleared, which lets playSound act on new taps again.
                if (goPlay == true) {
                    try {
                        if (mplayer.isPlaying()) {
                            mplayer.pause();
                            Log.d("paused", "paused");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPlayerstring = "Resume";
                    try {
                        CurrentPos = mplayer.getCurrentPosition(); //stores the CurrentPos time
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pausing = false;
                } else {
                    if (goPlay == false) {
                        try {
                            if (mplayer.isPlaying()) {
                                mplayer.pause();
                                Log.d("paused", "paused");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mPlayerstring = "Resume";
                        try {
                            CurrentPos = mplayer.getCurrentPosition(); //stores the CurrentPos time
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pausing = false;
                    }
                }
            }
        }, songPlay);
        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 700);
    }

    /**
     * Rebuilds the grid buttons' backgrounds as MixFragment.loadbuttons does. With reset set, it
     * removes the saved colours and uses the defaults, then clears reset. Otherwise each saved
     * layer (six hex digits without '#') replaces its default, with half alpha when not pressed.
     */
    public void loadbuttons() {
        if (reset == true) {
            // Reset Colors has put the defaults back in the fields. putString with null removes
            // the key, so the reads below keep them.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorTop, null).commit();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorCenter, null).commit();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorBottom, null).commit();

            reset = false;
        }
        // Read after any reset, so a missing key leaves the field's '#' default in place.
        String top0 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorTop, null);
        String cent0 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorCenter, null);
        String bottom0 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorBottom, null);
        // A saved value goes into both the normal and the pressed field; an absent key leaves both
        // holding their '#' defaults.
        if (top0 != null) {
            top = top0;
            top1 = top0;
        }
        if (cent0 != null) {
            cent = cent0;
            cent1 = cent0;
        }
        if (bottom0 != null) {
            bottom = bottom0;
            bottom1 = bottom0;
        }

        // Same crossed naming as MixFragment: colortop holds the bottom colour, which lands at the
        // bottom of the TOP_BOTTOM gradient.
        colorcenter = Color.parseColor(cent0 != null ? "#80" + cent : cent);
        colortop = Color.parseColor(bottom0 != null ? "#80" + bottom : bottom);
        colorbottom = Color.parseColor(top0 != null ? "#80" + top : top);
        colorcenter1 = Color.parseColor(cent0 != null ? "#" + cent1 : cent1);
        colortop1 = Color.parseColor(bottom0 != null ? "#" + bottom1 : bottom1);
        colorbottom1 = Color.parseColor(top0 != null ? "#" + top1 : top1);

        // The normal gradient lists the top layer first under TOP_BOTTOM, so it sits at the top.
        // The pressed gradient uses the same order under BOTTOM_TOP, so pressing flips the
        // gradient.
        GradientDrawable normalcolors = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {colorbottom, colorcenter, colortop});
        // Corner radius of 20 pixels on both states.
        normalcolors.setCornerRadius(20);
        GradientDrawable pressedcolors = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {colorbottom1, colorcenter1, colortop1});
        pressedcolors.setCornerRadius(20);

        // Every button gets its own StateListDrawable, but all of them share the same two gradient
        // objects. The first state that matches wins, and -state_pressed matches any button that
        // is not pressed.
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                StateListDrawable statebase = new StateListDrawable();
                statebase.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
                statebase.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);
                row.getChildAt(j).setBackground(statebase);
            }
        }
    }

    /**
     * From Pause or Resume, stops the player and returns to Play, so the next playSound builds a
     * new player on the chosen or bundled track. From Play or None nothing changes.
     */
    public void stopSound(int quale) {
        if (mPlayerstring == "Play") {
            mPlayerstring = "Play";

        } else {
            if (mPlayerstring == "Pause") {
                // stop then reset returns the player to its idle state. The Play branch of
                // playSound releases it and builds a new one, so it never has to be prepared
                // again.
                mplayer.stop();
                mplayer.reset();

                mPlayerstring = "Play";
            } else {
                if (mPlayerstring == "Resume") {
                    // Same teardown from Resume, where the player is paused between slices.
                    mplayer.stop();
                    mplayer.reset();

                    mPlayerstring = "Play";

                } else {
                    if (mPlayerstring == "None") {

                    }
                }
            }
        }
    }
}
