/*
 * Runs a nine-pad sound board with a backing-track player inside one fragment. onCreateView
 * inflates the layout, loads nine samples into a SoundPool under the keys 0 to 8, and wires up the
 * set spinner, pitch bar, color dialog, difficulty toggle, player buttons and pad touch listeners.
 * A pad press goes through playSound at the rate taken from the pitch bar. The release goes
 * through stopSound, which reloads that pad's sample from the current set and, in hard mode, also
 * stops the stream. The player steps through the string states None, Play, Pause and Resume, and
 * the lifecycle callbacks pause it. Pad colors come from SharedPreferences and loadbuttons turns
 * them into normal and pressed gradients.
 */
package com.rallarel.musicalbuttons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The class implements the spinner, completion and seek-bar listener interfaces, but the listeners
 * that do the work are anonymous objects built in onCreateView. Apart from onCompletion, the
 * interface methods at the end of the class have empty bodies.
 */
public class MixFragment extends Fragment implements AdapterView.OnItemSelectedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener  {

    public static boolean isSoundTurnedOff;
    /**
     * Keys into mSoundPoolMap for pads 1 to 9, in order. playSound reads the literal keys 0 to 8
     * and stopSound unloads key sound - 1, so these must keep the values 0 through 8 in pad order.
     * set1sound1 gets 0 as the int default.
     */
    public static int set1sound1;
    public static int set1sound2 = 1;
    public static int set1sound3 = 2;
    public static int set1sound4 = 3;
    public static int set1sound5 = 4;
    public static int set1sound6 = 5;
    public static int set1sound7 = 6;
    public static int set1sound8 = 7;
    public static int set1sound9 = 8;
    /**
     * Passed to each SoundPool constructor as the most streams it plays at once, so up to ten
     * overlapping pad sounds can be heard together before the pool drops streams.
     */
    public static final int maxSounds = 10;

    /**
     * Pool that holds the nine pad samples. load returns a sample ID at once, while decoding
     * finishes later on its own, which is why playSound checks the loaded flag first.
     */
    private SoundPool mSoundPool;
    private AudioManager mAudioManager;
    /**
     * Maps a pad key (0 to 8) to the sample ID from the latest load for that pad. Every reload in
     * stopSound or the spinner handler overwrites the entry, so a lookup always gets the most
     * recently loaded sample.
     */
    private SparseArray<Integer> mSoundPoolMap;
    /**
     * Stream ID returned by the most recent play call. Releasing a pad in hard mode stops only
     * this stream, so after overlapping presses only the last sound started is cut.
     */
    int mSoundId;
    String spinnerselection;
    Spinner spinner;

    /**
     * Pad number, 1 to 9, of the last sound playSound started; 0 for a fresh view.
     */
    private int counter;
    /**
     * Player position in milliseconds, saved whenever playback pauses through the pause button,
     * onPause or onStop, and passed to seekTo when Resume is pressed.
     */
    private int CurrentPos = 0;
    /**
     * Set by the Reset Colors choice in the color dialog. loadbuttons takes its default branch
     * once and then clears it.
     */
    private boolean reset = false;

    private int imgSize;
    private SoundPool sp;

    public TextView duration;
    public TextView songName;

    /**
     * Selected sound set: 0 until the spinner reports a choice, then 1, 2 or 3. stopSound reloads
     * samples from this set, and the play button picks its bundled track from it, with set 1
     * getting its own track.
     */
    public int setstate;

    private Spinner mSetSpinner;


    //Color transition drawables
    private StateListDrawable statebase1;
    private StateListDrawable statebase2;
    private StateListDrawable statebase3;
    private StateListDrawable statebase4;
    private StateListDrawable statebase5;
    private StateListDrawable statebase6;
    private StateListDrawable statebase7;
    private StateListDrawable statebase8;
    private StateListDrawable statebase9;

    //Colors for the background
    private int colorcenter;
    private int colortop;
    private int colorbottom;
    private int colorcenter1;
    private int colortop1;
    private int colorbottom1;

    int defaultColorR;
    int defaultColorG;
    int defaultColorB;
    int selectedColorR;
    int selectedColorG;
    int selectedColorB;


    private LinearLayout mPlayerLayout;

    private StateListDrawable stateactive;

    /**
     * Player state, which is only ever assigned the literals None, Play, Pause or Resume. The play
     * and stop handlers compare it with ==, so any new assignment has to use those same literals
     * for the branches to match.
     */
    private String mPlayerstring = "None";

    /**
     * One flag shared by all nine pads. playSound sets it, and stopSound acts only while it is
     * true and then clears it. With two pads held, the first release clears it and the second
     * release passes no check.
     */
    boolean plays = false;
    /**
     * Set true by the pool's load-complete callback and never cleared in this class. playSound
     * drops every press until it is set.
     */
    boolean loaded = false;

    //Layout
    private MediaPlayer mp;

    private Button mButton1,mButton2,mButton3,mButton4,mButton5,mButton6,mButton7,mButton8,mButton9;
    private Button mDifficulty;
    private Button mMode;

    private  ImageView mPlay;
    private ImageView mStop;
    private ImageView mPalette;
    private  ImageView mModexpander;

    private LinearLayout mMainLayout;
    private SeekBar mSeekPitch;
    /**
     * The backing-track player. It is created by the play button, by onActivityResult and by
     * mplayergo, released before each replacement, and released in onDestroy.
     */
    private MediaPlayer mplayer;


    /**
     * Playback rate passed to every pad play call. The pitch bar sets it between 0.6 and 1.4, and
     * 1 means normal speed.
     */
    private float soundfloat = 1;



    //difficulty level
    private boolean easy = true;


    public MixFragment() {
        // Required empty public constructor
    }
    /**
     * Layer the color dialog last opened: 0 for top, 1 for center, 2 for bottom.
     */
    public int code = 0;


    /**
     * Default color strings for the normal gradient, each with a leading #. The Reset Colors
     * choice and the reset branch of loadbuttons restore these, while stored picks replace them
     * with bare hex.
     */
    private String cent = "#3012A8";
    private String top = "#2A83E8";
    private String bottom = "#8100B0";

    /**
     * Defaults for the pressed gradient, in the same # format as above.
     */
    private String cent1 = "#1c6bf2";
    private String top1 = "#2ff5ff";
    private String bottom1 = "#da73ff";

    /**
     * SharedPreferences keys for the three picked colors. The value under each key is either six
     * hex digits with no # or absent.
     */
    private String colorTop = "colortopmix";
    private String colorCenter = "colorcentermix";
    private String colorBottom = "colorbottommix";



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view =  inflater.inflate(R.layout.activity_main, container, false);


        mPlay = view.findViewById(R.id.btnplay);
        mPlay.setImageResource(R.mipmap.iconplay);

        mStop = view.findViewById(R.id.btnstop);
        mStop.setImageResource(R.mipmap.iconstop);

        mMainLayout = view.findViewById(R.id.mainlayout);
        mPlayerLayout = view.findViewById(R.id.playerlayout);

        mSetSpinner = view.findViewById(R.id.setspinner);
        // Set 0 stands for no spinner choice yet. The play button falls back to its eclipse track,
        // and the reload branches in stopSound do not match it.
        setstate = 0;


        // The close listener asks for a fresh interstitial each time one is dismissed, and the
        // call after it starts the first request.
        mInterstitialAd = new InterstitialAd(getActivity() );
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        // Loading is asynchronous, so the ad shows here only if it already reports loaded at this
        // moment.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }



        //AUDIO
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // STREAM_MUSIC matches the setVolumeControlStream call further down, so the hardware
        // volume keys also govern the pad sounds. The last argument is the sample-rate converter
        // quality.
        mSoundPool = new SoundPool(MixFragment.maxSounds, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new SparseArray<>();
        // The first samples come from set 1 even though setstate is still 0. Each pad is stored
        // under its set1soundN key, 0 to 8.
        mSoundPoolMap.put(set1sound1, mSoundPool.load(getActivity(), R.raw.set1btn1, 1));
        mSoundPoolMap.put(set1sound2, mSoundPool.load(getActivity(), R.raw.set1btn2, 1));
        mSoundPoolMap.put(set1sound3, mSoundPool.load(getActivity(), R.raw.set1btn3, 1));
        mSoundPoolMap.put(set1sound4, mSoundPool.load(getActivity(), R.raw.set1btn4, 1));
        mSoundPoolMap.put(set1sound5, mSoundPool.load(getActivity(), R.raw.set1btn5, 1));
        mSoundPoolMap.put(set1sound6, mSoundPool.load(getActivity(), R.raw.set1btn6, 1));
        mSoundPoolMap.put(set1sound7, mSoundPool.load(getActivity(), R.raw.set1btn7, 1));
        mSoundPoolMap.put(set1sound8, mSoundPool.load(getActivity(), R.raw.set1btn8, 1));
        mSoundPoolMap.put(set1sound9, mSoundPool.load(getActivity(), R.raw.set1btn9, 1));


        //SPINNER

        List<String> list = new ArrayList<>();
        // These texts must exactly match the equals checks in the selection listener. A text that
        // matches no check leaves both setstate and the samples unchanged.
        list.add("Faded");
        list.add("Dubstep");
        list.add("Eclipse");



        // Uses the platform's simple spinner layouts for the closed item and for the drop-down
        // rows.
        ArrayAdapter<String> adapterspinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list);
        adapterspinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        mSetSpinner.setAdapter(adapterspinner);
        mSetSpinner.setAdapter(adapterspinner);
        mSetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The text of the selection decides the set. Each branch reloads all nine pads
                // from that set's resources, overwrites the map entries, and then stops the
                // backing track.
                String spinnerselection = mSetSpinner.getSelectedItem().toString();

                // Load the sound set of the selected spinner item
                if (spinnerselection.equals("Faded")){
                    setstate = 1;
                    mSoundPoolMap.put(MixFragment.set1sound1, mSoundPool.load(getActivity(), R.raw.set1btn1, 1));
                    mSoundPoolMap.put(MixFragment.set1sound2, mSoundPool.load(getActivity(), R.raw.set1btn2, 1));
                    mSoundPoolMap.put(MixFragment.set1sound3, mSoundPool.load(getActivity(), R.raw.set1btn3, 1));
                    mSoundPoolMap.put(MixFragment.set1sound4, mSoundPool.load(getActivity(), R.raw.set1btn4, 1));
                    mSoundPoolMap.put(MixFragment.set1sound5, mSoundPool.load(getActivity(), R.raw.set1btn5, 1));
                    mSoundPoolMap.put(MixFragment.set1sound6, mSoundPool.load(getActivity(), R.raw.set1btn6, 1));
                    mSoundPoolMap.put(MixFragment.set1sound7, mSoundPool.load(getActivity(), R.raw.set1btn7, 1));
                    mSoundPoolMap.put(MixFragment.set1sound8, mSoundPool.load(getActivity(), R.raw.set1btn8, 1));
                    mSoundPoolMap.put(MixFragment.set1sound9, mSoundPool.load(getActivity(), R.raw.set1btn9, 1));
                    // mplayer is null before the first play, and stop throws on a released player,
                    // so the stop sits in a try; the sample reload above stays in effect either
                    // way. On success the state becomes Play, so the next play press builds a new
                    // player and can pick the track for the new set.
                    try {
                        mplayer.stop();
                        mPlayerstring = "Play";
                        mPlay.setImageResource(R.mipmap.iconplay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("setstate", "1");
                } else if (spinnerselection.equals("Dubstep")){
                    // Same steps as the first branch, using the set 2 resources for every pad.
                    setstate = 2;
                    mSoundPoolMap.put(MixFragment.set1sound1, mSoundPool.load(getActivity(), R.raw.set2btn1, 1));
                    mSoundPoolMap.put(MixFragment.set1sound2, mSoundPool.load(getActivity(), R.raw.set2btn2, 1));
                    mSoundPoolMap.put(MixFragment.set1sound3, mSoundPool.load(getActivity(), R.raw.set2btn3, 1));
                    mSoundPoolMap.put(MixFragment.set1sound4, mSoundPool.load(getActivity(), R.raw.set2btn4, 1));
                    mSoundPoolMap.put(MixFragment.set1sound5, mSoundPool.load(getActivity(), R.raw.set2btn5, 1));
                    mSoundPoolMap.put(MixFragment.set1sound6, mSoundPool.load(getActivity(), R.raw.set2btn6, 1));
                    mSoundPoolMap.put(MixFragment.set1sound7, mSoundPool.load(getActivity(), R.raw.set2btn7, 1));
                    mSoundPoolMap.put(MixFragment.set1sound8, mSoundPool.load(getActivity(), R.raw.set2btn8, 1));
                    mSoundPoolMap.put(MixFragment.set1sound9, mSoundPool.load(getActivity(), R.raw.set2btn9, 1));
                    try {
                        mplayer.stop();
                        mPlayerstring = "Play";
                        mPlay.setImageResource(R.mipmap.iconplay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("setstate", "2");
                } else if (spinnerselection.equals("Eclipse")){
                    // Same steps again, using the set 3 resources.
                    setstate = 3;
                    mSoundPoolMap.put(MixFragment.set1sound1, mSoundPool.load(getActivity(), R.raw.set3btn1, 1));
                    mSoundPoolMap.put(MixFragment.set1sound2, mSoundPool.load(getActivity(), R.raw.set3btn2, 1));
                    mSoundPoolMap.put(MixFragment.set1sound3, mSoundPool.load(getActivity(), R.raw.set3btn3, 1));
                    mSoundPoolMap.put(MixFragment.set1sound4, mSoundPool.load(getActivity(), R.raw.set3btn4, 1));
                    mSoundPoolMap.put(MixFragment.set1sound5, mSoundPool.load(getActivity(), R.raw.set3btn5, 1));
                    mSoundPoolMap.put(MixFragment.set1sound6, mSoundPool.load(getActivity(), R.raw.set3btn6, 1));
                    mSoundPoolMap.put(MixFragment.set1sound7, mSoundPool.load(getActivity(), R.raw.set3btn7, 1));
                    mSoundPoolMap.put(MixFragment.set1sound8, mSoundPool.load(getActivity(), R.raw.set3btn8, 1));
                    mSoundPoolMap.put(MixFragment.set1sound9, mSoundPool.load(getActivity(), R.raw.set3btn9, 1));
                    try {
                        mplayer.stop();
                        mPlayerstring = "Play";
                        mPlay.setImageResource(R.mipmap.iconplay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("setstate", "3");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });








        //Init buttons
        mDifficulty = view.findViewById(R.id.difficultybtn);
        mButton1 = view.findViewById(R.id.button1);
        mButton2 = view.findViewById(R.id.button2);
        mButton3 = view.findViewById(R.id.button3);
        mButton4 = view.findViewById(R.id.button4);
        mButton5 = view.findViewById(R.id.button5);
        mButton6 = view.findViewById(R.id.button6);
        mButton7 = view.findViewById(R.id.button7);
        mButton8 = view.findViewById(R.id.button8);
        mButton9 = view.findViewById(R.id.button9);
        mPalette = view.findViewById(R.id.palette);
        mModexpander = view.findViewById(R.id.modexpander);
        mSeekPitch = view.findViewById(R.id.seekpitch);
        // Range 0 to 100, starting at 50, which maps to a rate of exactly 1.0 in the listener
        // below.
        mSeekPitch.setMax(100);
        mSeekPitch.setProgress(50);



        mSeekPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last snapped value; only soundfloat is read outside this listener.
            int progress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresschanged, boolean seekBar1) {

                    // Snap values near the middle to the normal pitch
                    if (progresschanged >= 45 && progresschanged <= 55){
                        progresschanged = 50;
                    }
                    progress = progresschanged;
                    // Maps 0 to 100 linearly onto 0.6 to 1.4. For example, 50 gives 0.4 + 0.6 =
                    // 1.0, 80 gives 0.64 + 0.6 = 1.24, and 0 gives 0.6. Because 45 to 55 snap to
                    // 50, that whole band plays at normal speed. The new rate only affects the
                    // next pad press, not streams already playing.
                    soundfloat = (float) (progress * 0.008) + 0.6F;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        // Opens a list of layers. Top, Center or Bottom opens the color picker for that layer, and
        // Reset Colors restores the default colors without opening the picker.
        mPalette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //create a new dialog instance...

                final ColorPicker cp = new ColorPicker(getActivity(), defaultColorR, defaultColorG, defaultColorB);

                // The which index in the click handler follows this array order: 0 Top, 1 Center,
                // 2 Bottom, 3 Reset Colors.
                CharSequence[] items = new CharSequence[]{"Top", "Center", "Bottom", "Reset Colors"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("Select Layer");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(which == 0){

                            code = 0;

                            dialog.dismiss();
                            // The OK button is looked up after show, and its listener reads the
                            // picked RGB, stores it under the top key and repaints the pads.
                            cp.show();
                            Button okColor = cp.findViewById(R.id.okColorButton);
                            okColor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedColorR = cp.getRed();
                                    selectedColorG = cp.getGreen();
                                    selectedColorB = cp.getBlue();

                                    // Formats each channel as two lowercase hex digits, so R 255,
                                    // G 16, B 0 gives ff1000. No # is added here; loadbuttons
                                    // prepends it when it parses the value.
                                    String hex = String.format("%02x%02x%02x",
                                            selectedColorR,
                                            selectedColorG,
                                            selectedColorB);

                                    // commit writes synchronously, so the loadbuttons call below
                                    // already reads the new value.
                                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                            .putString(colorTop, hex).commit();

                                    // This log line commits the same value a second time and
                                    // prints whether that commit succeeded.
                                    Log.d("hexola", PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                            .putString(colorTop, hex).commit()+"");

                                    Log.d("hexola", hex);



                                    cp.dismiss();

                                    if(code == 0 || code == 1){


                                    }else if(code == 2){


                                    }

                                    // Rebuilds all nine backgrounds. reset is false on this path,
                                    // so loadbuttons reads the stored colors.
                                    loadbuttons();

                                }
                            });

                        }else if(which == 1){

                            // Same flow as the Top choice, except that the pick is stored under
                            // the center key.
                            code = 1;
                            dialog.dismiss();

                            cp.show();
                            Button okColor = cp.findViewById(R.id.okColorButton);
                            okColor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedColorR = cp.getRed();
                                    selectedColorG = cp.getGreen();
                                    selectedColorB = cp.getBlue();

                                    String hex = String.format("%02x%02x%02x",
                                            selectedColorR,
                                            selectedColorG,
                                            selectedColorB);

                                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                            .putString(colorCenter, hex).commit();

                                    Log.d("hexola", PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                            .putString(colorCenter, hex).commit()+"");

                                    Log.d("hexola", hex);
                                    cp.dismiss();

                                    if(code == 0 || code == 1){


                                    }else if(code == 2){


                                    }

                                    loadbuttons();

                                }
                            });

                        }else if(which == 2){

                            // Same flow again, with the pick stored under the bottom key.
                            code = 2;
                            dialog.dismiss();
                            cp.show();
                            Button okColor = cp.findViewById(R.id.okColorButton);
                            okColor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedColorR = cp.getRed();
                                    selectedColorG = cp.getGreen();
                                    selectedColorB = cp.getBlue();

                                    String hex = String.format("%02x%02x%02x",
                                            selectedColorR,
                                            selectedColorG,
                                            selectedColorB);

                                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                            .putString(colorBottom, hex).commit();

                                    Log.d("hexola", PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                            .putString(colorBottom, hex).commit()+"");

                                    Log.d("hexola", hex);
                                    cp.dismiss();

                                    if(code == 0 || code == 1){


                                    }else if(code == 2){


                                    }

                                    loadbuttons();

                                }
                            });

                        }else if(which == 3){

                               // Puts the six fields back to their # defaults before the
                               // preferences are written.
                               cent = "#3012A8";
                             top = "#2A83E8";
                             bottom = "#8100B0";

                             cent1 = "#1c6bf2";
                             top1 = "#2ff5ff";
                             bottom1 = "#da73ff";


                            // These writes store the # defaults, but because reset is set below,
                            // loadbuttons removes all three keys again before it parses anything.
                            // The net result is no stored colors at all.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                    .putString(colorCenter, cent).commit();


                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                    .putString(colorTop, top).commit();



                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                    .putString(colorBottom, bottom).commit();

                            // Tells loadbuttons to take its default branch; that branch clears the
                            // flag again.
                            reset = true;


                            loadbuttons();

                        }

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();

            }
        });



        // colortop receives the bottom string and colorbottom the top one, so the array below
        // lists top, center, bottom starting from the top edge of a TOP_BOTTOM gradient.
        colorcenter = Color.parseColor(cent);
        colortop = Color.parseColor(bottom);
        colorbottom = Color.parseColor(top);

        colorcenter1 = Color.parseColor(cent1);
        colortop1 = Color.parseColor(bottom1);
        colorbottom1 = Color.parseColor(top1);



        // Normal state: the top color sits at the top edge and the bottom color at the bottom
        // edge.
        GradientDrawable normalcolors = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {colorbottom, colorcenter, colortop});   //Set three color used
        // Corner radius in pixels, the same for both states.
        normalcolors.setCornerRadius(20);

        // The pressed state uses BOTTOM_TOP with the same array order, so the gradient is flipped
        // and the top color appears at the bottom edge while a pad is held.
        GradientDrawable pressedcolors = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{colorbottom1, colorcenter1, colortop1});   //Set three color used
        pressedcolors.setCornerRadius(20);


        // The -state_pressed entry matches whenever the button is not pressed and the other entry
        // only while it is pressed. The two never overlap, so the order of the entries does not
        // change which gradient shows.
        statebase1 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase1.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase1.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




        // Each pad gets its own StateListDrawable, but all nine wrap the same two
        // GradientDrawables.
        statebase2 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase2.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase2.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);





        statebase3 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase3.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase3.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




        statebase4 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase4.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase4.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


        statebase5 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase5.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase5.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


        statebase6 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase6.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase6.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


        statebase7 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase7.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase7.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




        statebase8 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase8.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase8.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




        statebase9 = new StateListDrawable();   //set state drawable normal - pressed
        //state == -pressed
        statebase9.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
        //state == pressed
        statebase9.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);



        // The pad backgrounds are first set here, not above. loadbuttons applies the stored
        // colors, or the defaults where none are stored, to all nine pads.
        loadbuttons();



        mModexpander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // replace removes this fragment from fragmentContainer. The transaction is not
                    // added to the back stack, so pressing Back does not bring this fragment back.
                    Modexpand modexpand = new Modexpand();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, modexpand);
                fragmentTransaction.commit();

            }
        });

        // Loads a banner with a default request into the layout's ad view.
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Reads the current and maximum music volume. Both are floats, so the division gives a
        // fraction between 0 and 1; for example, 7 of 15 gives about 0.47.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actVolume / maxVolume;
        //Hardware buttons setting to adjust the media sound
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);


        counter = 0;


        // AUDIO mSoundPool
        msoundpool = new SoundPool(maxSounds,AudioManager.STREAM_MUSIC,0);
        // The callback is set on mSoundPool after its nine loads were already queued. The first
        // completion it receives sets loaded, whatever the status argument says.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                loaded = true;
            }
        });


        //ORIENTATIONS Layout

        Resize();



        // The open button lets the user pick an audio file to replace the bundled backing track.
        ImageView mOpen = view.findViewById(R.id.btnopen);
        mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, a check runs before the picker. Below that the picker opens at
                // once.
                int apiVersion = Build.VERSION.SDK_INT;

                // ApiVersion tests for permissions
                if (apiVersion >= 23) {
                    //When ApiVersion is 23/Marshmallow the app needs special permissions
                    if (!Settings.System.canWrite(getActivity()))
                        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                                25);
                    else if (mplayer != null)
                        try {
                            initialize(soundUri);
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            );
                            startActivityForResult(intent, 1);

                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);

                        }

                    else {

                        try {
                            initialize(soundUri);
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            );
                            startActivityForResult(intent, 1);

                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);

                        }
                    }


                } else { //Older than marshmallow doesn't need special permissions

                    // Older releases skip the check. Both branches then run the same picker steps
                    // as above.
                    if (mplayer != null)
                        try {
                            initialize(soundUri);
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            );
                            startActivityForResult(intent, 1);

                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);

                        }

                    else {

                        try {
                            initialize(soundUri);
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            );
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

        // Toggles the mode that stopSound reads. The button text names the mode that is now in
        // force, so Hard means releases also stop the stream.
        mDifficulty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easy){
                    mDifficulty.setText("Hard");
                    easy = false;
                }else{
                    mDifficulty.setText("Easy");
                    easy = true;
                }
            }
        });


        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new player is created on each "Play" press, and the one it replaces is
                // released. A picked track (soundUri) wins when it opens. Otherwise set 1 uses the
                // faded track and every other set, including 0, uses eclipse.
                if(mPlayerstring == "Play") {
                    if(mplayer != null){
                        mplayer.release();
                    }
                    if(soundUri != null){
                        mplayer = MediaPlayer.create(getActivity(), soundUri);
                    }else if(setstate == 1){
                        mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                    }else{
                        mplayer = MediaPlayer.create(getActivity(), R.raw.eclipse);
                    }
                    // MediaPlayer.create returns null when it cannot prepare the source. This line
                    // lets a picked file that fails to open fall back to the bundled track for the
                    // current set.
                    if(mplayer == null) mplayer = MediaPlayer.create(getActivity(), setstate == 1 ? R.raw.faded : R.raw.eclipse);


                    // When the track finishes, the state returns to Play, the icon resets, and the
                    // player is reset and released, so the next press has to build a new one.
                    mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                        @Override
                        public void onCompletion(MediaPlayer mp){
                            mPlayerstring = "Play";
                            mplayer.reset();
                            mPlay.setImageResource(R.mipmap.iconplay);
                            mp.release();

                        }
                    });
                    Log.d("vlicked", "clicked");

                    // A failure in start is only logged; the icon and the state still move on to
                    // Pause.
                    try {
                        mplayer.start();
                    }catch (Exception ex){

                        ex.printStackTrace();
                    }


                    mPlay.setImageResource(R.mipmap.iconpause);
                    mPlayerstring = "Pause";

                } else if(mPlayerstring == "Pause"){

                    // Pausing keeps the prepared player, so Resume can restart it without creating
                    // another one.
                    mplayer.pause();
                    mPlayerstring = "Resume";

                    // Saves the position, for example 83500 ms, so Resume can seek back to it.
                    CurrentPos = mplayer.getCurrentPosition();

                    mPlay.setImageResource(R.mipmap.iconplay);

                } else if(mPlayerstring == "Resume"){


                    // Seeks to the saved position before restarting. After onPause or onStop the
                    // same field holds the point where the app left off.
                    mplayer.seekTo(CurrentPos);
                    try {
                        mplayer.start();
                    }catch (Exception ex){

                        ex.printStackTrace();
                    }

                    mPlay.setImageResource(R.mipmap.iconpause);
                    mPlayerstring = "Pause";
                }else if(mPlayerstring == "None"){
                    // First press, so there is no earlier player to release. The source is chosen
                    // the same way as in the Play branch.
                    if(soundUri != null){
                        mplayer = MediaPlayer.create(getActivity(), soundUri);
                    }else if(setstate == 1){
                        mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                    }else{
                        mplayer = MediaPlayer.create(getActivity(), R.raw.eclipse);
                    }

                    mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                        @Override
                        public void onCompletion(MediaPlayer mp){
                            mPlayerstring = "Play";
                            mplayer.reset();
                            mPlay.setImageResource(R.mipmap.iconplay);
                            mp.release();

                        }
                    });

                    try {
                        mplayer.start();
                    }catch (Exception ex){

                        ex.printStackTrace();
                    }



                    mPlay.setImageResource(R.mipmap.iconpause);
                    mPlayerstring = "Pause";

                }

            }

        });


        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is playing in "Play", so only the icon is reset. The "None" case matches
                // no branch and changes nothing.
                if(mPlayerstring == "Play") {

                    mPlayerstring = "Play";
                    mPlay.setImageResource(R.mipmap.iconplay);

                } else if(mPlayerstring == "Pause"){

                    // A stopped MediaPlayer has to be prepared again before it can start. Setting
                    // the state to Play sends the next press to the branch that creates a new
                    // player.
                    mplayer.stop();
                    mPlayerstring = "Play";

                    mPlay.setImageResource(R.mipmap.iconplay);

                } else if(mPlayerstring == "Resume"){


                    mplayer.stop();
                    mPlayerstring = "Play";

                    mPlay.setImageResource(R.mipmap.iconplay);
                }



            }

        });


        // TOUCH LISTENERS

        mButton1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN plays and ACTION_UP releases. Other actions, such as ACTION_MOVE or
                // ACTION_CANCEL, change nothing. Returning false hands the event on to the button
                // itself, which is what switches it to the pressed gradient.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(1);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(1); // Stop play
                return false;
            }
        });



        mButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Same pattern for pad 2. The number passed in selects map key number - 1, both in
                // playSound and in stopSound.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(2);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(2); // Stop play
                return false;
            }
        });



        mButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Pads 3 to 9 repeat the pattern with their own numbers.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(3);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(3); // Stop play
                        return false;}});


        mButton4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(4);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(4); // Stop play
                        return false;}});


        mButton5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(5);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(5); // Stop play
                        return false;}});


        mButton6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(6);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(6); // Stop play
                        return false;}});


        mButton7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(7);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(7); // Stop play
                        return false;}});


        mButton8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(8);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(8); // Stop play
                        return false;}});


        mButton9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    playSound(9);
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                    stopSound(9); // Stop play
                        return false;}});



        // Return the Layout for the Fragment
        return view;



    }

    @Override
    public void onResume() {
        super.onResume();

    }


    //PLAY SOUND
    @SuppressWarnings("deprecation")
    public void playSound(int sound) {

        // SOUND BUTTON
        float streamVolumeCurrent = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        // Until the first sample load completes, every press is dropped without a sound and
        // without touching counter or plays.
        if(loaded) {


            // Pad n plays the sample under key n - 1 once (loop 0), at priority 1 and at rate
            // soundfloat, with the same value for the left and right volume. Numbers outside 1 to
            // 9 match no branch and play nothing.
            if (sound == 1) {
                // sp.play(soundID, leftVolume, rightVolume, priority, loop,
                // rate)
                mSoundId = mSoundPool.play(mSoundPoolMap.get(0), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0, soundfloat);
                // plays is what lets the matching release through stopSound's check; counter
                // records which pad it was.
                counter = 1;
                plays = true;
            } else if (sound == 2) {
                mSoundId = mSoundPool.play(mSoundPoolMap.get(1), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0,soundfloat);
                counter = 2;
                plays = true;
            } else if (sound == 3) {
                mSoundId = mSoundPool.play(mSoundPoolMap.get(2), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0,soundfloat);
                counter = 3;
                plays = true;
            }else if (sound == 4) {
                mSoundId = mSoundPool.play(mSoundPoolMap.get(3), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0,soundfloat);
                counter = 4;
                plays = true;
            }else if (sound == 5) {
                mSoundId = mSoundPool.play(mSoundPoolMap.get(4), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0,soundfloat);
                counter = 5;
                Log.d("null", "lol" + counter);
                plays = true;
            }else if (sound == 6) {
                mSoundId = mSoundPool.play(mSoundPoolMap.get(5), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0,soundfloat);
                counter = 6;
                plays = true;
            }else if (sound == 7) {
                mSoundId = mSoundPool.play(mSoundPoolMap.get(6), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0,soundfloat);
                counter = 7;
                plays = true;
            }else if (sound == 8) {
                mSoundId =  mSoundPool.play(mSoundPoolMap.get(7), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0,soundfloat);
                counter = 8;
                plays = true;
            }else if (sound == 9) {
                mSoundId = mSoundPool.play(mSoundPoolMap.get(8), (int) streamVolumeCurrent,
                        (int) streamVolumeCurrent, 1, 0,soundfloat);
                counter = 9;
                plays = true;
            }

        }
    }

    /**
     * Sets plays only when samples are loaded and nothing is marked as playing. No stream is
     * started.
     */
    public void playLoop(View v) {
        // Is the sound loaded already?
        if (loaded && !plays) {

            counter = counter++;
            plays = true;
        }
    }

    /**
     * Only clears the plays flag; no pool call is made.
     */
    public void pauseSound(View v) {
        if (plays) {
            plays = false;
        }
    }




    // Releasing a button reloads its sample; in hard mode the playing sound is also stopped
    public void stopSound(int sound){


        // Acts only while plays is true, which means a playSound has happened with no release
        // handled since then.
        if (plays){

            // The sample the reload replaces is unloaded, so the pool keeps one per button.
            mSoundPool.unload(mSoundPoolMap.get(sound - 1));

            // SOUND BUTTON

            if(sound == 1){

                // Easy mode reloads the pad's sample from the current set and makes no stop call,
                // so the stream started by the press keeps going.
                if (easy){

                    if (setstate == 1){

                        // The new load gets a new sample ID, which overwrites the map entry. Like
                        // every load it decodes asynchronously before it can play.
                        mSoundPoolMap.put(set1sound1, mSoundPool.load(getActivity(), R.raw.set1btn1, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound1, mSoundPool.load(getActivity(), R.raw.set2btn1, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound1, mSoundPool.load(getActivity(), R.raw.set3btn1, 1));
                    }


                    // Clearing plays means later releases are skipped until the next successful
                    // press.
                    plays = false;

                }else {

                    // Hard mode stops mSoundId, the stream from the most recent press, and then
                    // reloads the sample.
                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound1, mSoundPool.load(getActivity(), R.raw.set1btn1, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound1, mSoundPool.load(getActivity(), R.raw.set2btn1, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound1, mSoundPool.load(getActivity(), R.raw.set3btn1, 1));
                    }

                    plays = false;
                }



            }else if(sound == 2){


                // Pad 2 repeats pad 1's steps with its own key and resources, and pads 3 to 9
                // follow the same pattern.
                if (easy){

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound2, mSoundPool.load(getActivity(), R.raw.set1btn2, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound2, mSoundPool.load(getActivity(), R.raw.set2btn2, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound2, mSoundPool.load(getActivity(), R.raw.set3btn2, 1));
                    }


                    plays = false;

                }else {

                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound2, mSoundPool.load(getActivity(), R.raw.set1btn2, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound2, mSoundPool.load(getActivity(), R.raw.set2btn2, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound2, mSoundPool.load(getActivity(), R.raw.set3btn2, 1));
                    }

                    plays = false;
                }



            } else if (sound == 3) {


                // Same easy and hard steps for pad 3, using key set1sound3.
                if (easy){

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound3, mSoundPool.load(getActivity(), R.raw.set1btn3, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound3, mSoundPool.load(getActivity(), R.raw.set2btn3, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound3, mSoundPool.load(getActivity(), R.raw.set3btn3, 1));
                    }


                    plays = false;

                }else {

                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound3, mSoundPool.load(getActivity(), R.raw.set1btn3, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound3, mSoundPool.load(getActivity(), R.raw.set2btn3, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound3, mSoundPool.load(getActivity(), R.raw.set3btn3, 1));
                    }

                    plays = false;
                }

            }
            else if (sound == 4) {


                if (easy){

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound4, mSoundPool.load(getActivity(), R.raw.set1btn4, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound4, mSoundPool.load(getActivity(), R.raw.set2btn4, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound4, mSoundPool.load(getActivity(), R.raw.set3btn4, 1));
                    }


                    plays = false;

                }else {

                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound4, mSoundPool.load(getActivity(), R.raw.set1btn4, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound4, mSoundPool.load(getActivity(), R.raw.set2btn4, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound4, mSoundPool.load(getActivity(), R.raw.set3btn4, 1));
                    }

                    plays = false;
                }

            }
            else if (sound == 5) {


                if (easy){

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound5, mSoundPool.load(getActivity(), R.raw.set1btn5, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound5, mSoundPool.load(getActivity(), R.raw.set2btn5, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound5, mSoundPool.load(getActivity(), R.raw.set3btn5, 1));
                    }


                    plays = false;

                }else {

                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound5, mSoundPool.load(getActivity(), R.raw.set1btn5, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound5, mSoundPool.load(getActivity(), R.raw.set2btn5, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound5, mSoundPool.load(getActivity(), R.raw.set3btn5, 1));
                    }

                    plays = false;
                }

            }
            else if (sound == 6) {


                if (easy){

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound6, mSoundPool.load(getActivity(), R.raw.set1btn6, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound6, mSoundPool.load(getActivity(), R.raw.set2btn6, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound6, mSoundPool.load(getActivity(), R.raw.set3btn6, 1));
                    }


                    plays = false;

                }else {

                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound6, mSoundPool.load(getActivity(), R.raw.set1btn6, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound6, mSoundPool.load(getActivity(), R.raw.set2btn6, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound6, mSoundPool.load(getActivity(), R.raw.set3btn6, 1));
                    }

                    plays = false;
                }

            }
            else if (sound == 7) {


                if (easy){

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound7, mSoundPool.load(getActivity(), R.raw.set1btn7, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound7, mSoundPool.load(getActivity(), R.raw.set2btn7, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound7, mSoundPool.load(getActivity(), R.raw.set3btn7, 1));
                    }


                    plays = false;

                }else {

                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound7, mSoundPool.load(getActivity(), R.raw.set1btn7, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound7, mSoundPool.load(getActivity(), R.raw.set2btn7, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound7, mSoundPool.load(getActivity(), R.raw.set3btn7, 1));
                    }

                    plays = false;
                }

            }
            else if (sound == 8) {


                if (easy){

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound8, mSoundPool.load(getActivity(), R.raw.set1btn8, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound8, mSoundPool.load(getActivity(), R.raw.set2btn8, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound8, mSoundPool.load(getActivity(), R.raw.set3btn8, 1));
                    }


                    plays = false;

                }else {

                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound8, mSoundPool.load(getActivity(), R.raw.set1btn8, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound8, mSoundPool.load(getActivity(), R.raw.set2btn8, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound8, mSoundPool.load(getActivity(), R.raw.set3btn8, 1));
                    }

                    plays = false;
                }

            }
            else if (sound == 9) {


                // Last pad; the same steps with key set1sound9.
                if (easy){

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound9, mSoundPool.load(getActivity(), R.raw.set1btn9, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound9, mSoundPool.load(getActivity(), R.raw.set2btn9, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound9, mSoundPool.load(getActivity(), R.raw.set3btn9, 1));
                    }


                    plays = false;

                }else {

                    mSoundPool.stop(mSoundId);

                    if (setstate == 1){

                        mSoundPoolMap.put(set1sound9, mSoundPool.load(getActivity(), R.raw.set1btn9, 1));

                    }else if (setstate == 2){

                        mSoundPoolMap.put(set1sound9, mSoundPool.load(getActivity(), R.raw.set2btn9, 1));

                    }else if (setstate == 3){

                        mSoundPoolMap.put(set1sound9, mSoundPool.load(getActivity(), R.raw.set3btn9, 1));
                    }

                    plays = false;
                }


            }


        }



    }

    /**
     * Filled in onCreateView. volume holds the ratio of the current to the maximum music volume.
     */
    AudioManager audioManager;
    float actVolume, maxVolume, volume;

    private SoundPool msoundpool;
    /**
     * Content URI from the last audio pick. Once it is set, the play button prefers it over the
     * bundled tracks.
     */
    private Uri soundUri;

    /**
     * Same steps as the completion listeners attached to each player: the state goes back to Play,
     * the icon resets, and the player is reset and released.
     */
    @Override
    public void onCompletion(MediaPlayer mp){
        mPlayerstring = "Play";
        mplayer.reset();
        mPlay.setImageResource(R.mipmap.iconplay);
        mp.release();

    }

    InterstitialAd mInterstitialAd;



    /**
     * Builds a request that carries a test device ID and loads it into the interstitial. The load
     * completes later.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }



    /**
     * Empty body. The set spinner uses its own anonymous listener, made in onCreateView.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Static instance reference that clear() empties.
     */
    private static MixFragment mSoundManager ;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so both picker variants, which use code 1, land here. A
        // canceled pick returns a different result code and leaves soundUri untouched.
        if (resultCode == getActivity().RESULT_OK){
            if (data!=null){

                Log.d("lol", "okricevuto");
                // The picked URI is kept for later play presses and also loaded into a player
                // right away.
                soundUri = Uri.parse(data.getData().toString());
                Log.i("lol", "Intent data "+data.getData().toString());
                try {
                    // The current player is released before it is replaced, so its resources are
                    // freed first.
                    if(mplayer != null){
                        mplayer.release();
                    }
                    mplayer = MediaPlayer.create(getActivity(), soundUri);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // mplayergo builds the player again from the same URI and ends in initialize,
                // which leaves the state at Play.
                mplayergo(soundUri);

            }
        }
    }

    public void initialize(Uri path){
        mPlayerstring = "Play";
        playSound(1);

    }

    /**
     * Rebuilds mplayer from playuri, releasing the old player. Each nested catch retries creation
     * after releasing more of the old player. Every path ends in initialize, so the next press of
     * the play button starts a fresh player.
     */
    public void mplayergo(Uri playuri){



        // When no player exists yet, nothing is rebuilt, but initialize still runs below.
        if (mplayer != null) {

            try {
                // The first attempt releases and creates directly. If either call throws, the next
                // catch stops, resets and releases the old player before trying again, and each
                // later catch calls fewer cleanup steps.
                mplayer.release();
                mplayer = MediaPlayer.create(getActivity(), playuri);

            } catch (Exception e1) {

                try {
                    mplayer.stop();
                    mplayer.reset();
                    mplayer.release();
                    mplayer = MediaPlayer.create(getActivity(), playuri);
                }catch (Exception e){

                    e.printStackTrace();

                    try {

                        mplayer.reset();
                        mplayer.release();
                        mplayer = MediaPlayer.create(getActivity(), playuri);


                    } catch (Exception e2){
                        e2.printStackTrace();

                        try {

                            mplayer.release();
                            mplayer = MediaPlayer.create(getActivity(), playuri);


                        } catch (Exception e3){
                            e3.printStackTrace();

                            try {

                                // The last attempt only creates. If it fails, the error is logged
                                // and mplayer keeps whatever it held before.
                                mplayer = MediaPlayer.create(getActivity(), playuri);
                            } catch (Exception e4) {

                                e4.printStackTrace();
                            }
                        }

                    }
                }

            }
        }
        initialize(playuri);

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {
            case 25:
                // Only the first grant result is checked, which is the write permission listed
                // first in the request array from the open button.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "Granted");

                    if (mplayer != null)
                        try {
                            // After a grant, the same picker steps run as in the open button.
                            initialize(soundUri);
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            );
                            startActivityForResult(intent, 1);

                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);

                        }

                    else {

                        try {
                            initialize(soundUri);
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            );
                            startActivityForResult(intent, 1);

                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);

                        }
                    }

                } else {
                    // A denial is only logged, and no picker opens.
                    Log.e("Permission", "Denied");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop(){
        super.onStop();


        // pause throws when there is no player or it is in a state that cannot pause, such as
        // after release. Because the assignments come after pause, a throw leaves mPlayerstring
        // unchanged. On success the state becomes Resume, so the play button seeks back to
        // CurrentPos.
        try {
            mplayer.pause();
            mPlayerstring = "Resume";
            CurrentPos = mplayer.getCurrentPosition();
            mPlay.setImageResource(R.mipmap.iconplay);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause(){
        super.onPause();


        // onPause runs before onStop, so onStop usually pauses a player that is already paused and
        // saves the same position a second time.
        try {
            mplayer.pause();
            mPlayerstring = "Resume";
            CurrentPos = mplayer.getCurrentPosition();
            mPlay.setImageResource(R.mipmap.iconplay);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The mode screen replaces this fragment for good, so its player is released.
        if (mplayer != null) {
            mplayer.release();
        }
    }



    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Resize();

    }





    /**
     * Drops the audio references of the instance held in the static field, then drops the static
     * reference itself.
     */
    public static void clear(){
        if(mSoundManager != null){
            mSoundManager.mSoundPool = null;
            mSoundManager.mAudioManager = null;
            mSoundManager.mSoundPoolMap = null;
        }
        mSoundManager = null;
    }

    public void Resize(){

    } //end Resize

    /**
     * Rebuilds both gradients and all nine pad backgrounds. With reset set, it removes the three
     * stored colors and uses the # defaults. Otherwise it reads each stored color and falls back
     * to the current field value when a key is absent. It needs the pad buttons, so it has to run
     * after they are found in onCreateView.
     */
    public void loadbuttons(){


        if(reset == true){


            cent = "#3012A8";
            top = "#2A83E8";
            bottom = "#8100B0";

            cent1 = "#1c6bf2";
            top1 = "#2ff5ff";
            bottom1 = "#da73ff";

            // putString with null removes the key, so later reads return the null default and the
            // stored-color branch falls back to the field values.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString(this.colorTop, null).commit();

            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString(this.colorCenter, null).commit();

            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString(this.colorBottom, null).commit();


            // The names are crossed as in onCreateView: colortop takes bottom and colorbottom
            // takes top, so the normal gradient reads top, center, bottom from its top edge.
            colorcenter = Color.parseColor(cent);
            colortop = Color.parseColor(bottom);
            Log.d("mixfragmentcolor", top);
            colorbottom = Color.parseColor(top);

            colorcenter1 = Color.parseColor(cent1);
            colortop1 = Color.parseColor(bottom1);
            Log.d("mixfragmentcolor", top1);
            colorbottom1 = Color.parseColor(top1);



            // The normal and pressed gradients are built exactly as in onCreateView, but now from
            // the reset colors.
            GradientDrawable normalcolors = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {colorbottom, colorcenter, colortop});   //Set three color used
            normalcolors.setCornerRadius(20);

            GradientDrawable pressedcolors = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{colorbottom1, colorcenter1, colortop1});   //Set three color used
            pressedcolors.setCornerRadius(20);


            // New StateListDrawables are made on each call. Only the setBackground calls below
            // make the change visible.
            statebase1 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase1.addState(new int[]{-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase1.addState(new int[]{android.R.attr.state_pressed}, pressedcolors);


            statebase2 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase2.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase2.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);





            statebase3 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase3.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase3.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




            statebase4 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase4.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase4.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            statebase5 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase5.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase5.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            statebase6 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase6.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase6.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            statebase7 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase7.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase7.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




            statebase8 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase8.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase8.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




            statebase9 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase9.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase9.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            mButton1.setBackground(statebase1);
            mButton2.setBackground(statebase2);
            mButton3.setBackground(statebase3);
            mButton4.setBackground(statebase4);
            mButton5.setBackground(statebase5);
            mButton6.setBackground(statebase6);
            mButton7.setBackground(statebase7);
            mButton8.setBackground(statebase8);
            mButton9.setBackground(statebase9);

            // Cleared so the next call reads the stored colors again.
            reset = false;


        }else{

            // Each stored value is read once into a local to test it for null, then read again
            // into the fields.
            String cent0 = "";
            String bottom0 = "";
            String top0 = "";

            try {
               top0 = PreferenceManager.getDefaultSharedPreferences(getActivity())
                       .getString(this.colorTop, null);
            }catch (Exception e){

                e.printStackTrace();
            }

            if(top0 != null){

                // A stored top color goes into both top and top1, so the normal and pressed
                // gradients use the same picked color and differ only in the alpha added below.
                top = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(this.colorTop, null);

                top1 = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(this.colorTop, null);
                Log.d("Sahare","il testo c'è");
            }else {
                Log.d("Sahare","il testo non c'è");
            }

            try {
                cent0 = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(this.colorCenter, null);
            }catch (Exception e){

                e.printStackTrace();
            }

            if(cent0 != null){

                // The center color follows the same rule: one stored value feeds both cent and
                // cent1.
                cent = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(this.colorCenter, null);

                cent1 = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(this.colorCenter, null);
                Log.d("Sahare","il testo c'è");
            }else {
                Log.d("Sahare","il testo non c'è");
            }

            try {
                bottom0 = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(this.colorBottom, null);
            }catch (Exception e){

                e.printStackTrace();
            }

            if(bottom0 != null){

                // Likewise, one stored bottom value feeds both bottom and bottom1.
                bottom = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(this.colorBottom, null);

                bottom1 = PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(this.colorBottom, null);
                Log.d("Sahare","il testo c'è");
            }else {
                Log.d("Sahare","il testo non c'è");
            }



            String end1String = "";
            String end2String = "";
            String end3String = "";

            String start1String = "";
            String start2String = "";
            String start3String = "";

            // Stored colors are plain hex; the normal state gets 50% alpha
            if(bottom0 != null){


                // A stored ff1000 becomes #80ff1000 for the normal state, which parseColor reads
                // as ARGB with alpha 0x80, and #ff1000 for the pressed state, which is fully
                // opaque.
                end1String = "#80" + bottom;
                end2String = "#" + bottom1;


            }else{

                // Without a stored value the field is used unchanged. It still starts with # here,
                // because the shown code only makes a field bare when its key exists, and the
                // reset branch that removes the keys also restores the defaults.
                end1String = bottom;
                end2String = bottom1;

            }

            if(top0 != null){


                start1String = "#80" + top;
                start2String = "#" + top1;


            }else{

                start1String = top;
                start2String = top1;

            }

            if(cent0 != null){


                end3String = "#80" + cent;
                start3String = "#" + cent1;


            }else{

                end3String = cent;
                start3String = cent1;

            }




            // end1String feeds colortop and start1String feeds colorbottom, so the normal array
            // below runs top, center, bottom from the top edge, just as in the reset branch.
            colorcenter = Color.parseColor(end3String);
            colortop = Color.parseColor(end1String);
            Log.d("mixfragmentcolor", start1String);
            colorbottom = Color.parseColor(start1String);

            colorcenter1 = Color.parseColor(start3String);
            colortop1 = Color.parseColor(end2String);
            Log.d("mixfragmentcolor", start2String);
            colorbottom1 = Color.parseColor(start2String);



            // Normal state: TOP_BOTTOM, with the half-transparent top color at the top edge.
            GradientDrawable normalcolors = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {colorbottom, colorcenter, colortop});   //Set three color used
            normalcolors.setCornerRadius(20);

            // Pressed state: BOTTOM_TOP with colorbottom1 first, so the opaque top color sits at
            // the bottom edge while a pad is held.
            GradientDrawable pressedcolors = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{colorbottom1, colorcenter1, colortop1});   //Set three color used
            pressedcolors.setCornerRadius(20);




            colorcenter = Color.parseColor(end3String);
            colortop = Color.parseColor(end1String);
            colorbottom = Color.parseColor(start1String);

            colorcenter1 = Color.parseColor(start3String);
            colortop1 = Color.parseColor(end2String);
            colorbottom1 = Color.parseColor(start2String);



            statebase1 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase1.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase1.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            statebase2 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase2.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase2.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);





            statebase3 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase3.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase3.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




            statebase4 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase4.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase4.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            statebase5 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase5.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase5.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            statebase6 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase6.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase6.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            statebase7 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase7.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase7.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




            statebase8 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase8.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase8.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);




            statebase9 = new StateListDrawable();   //set state drawable normal - pressed
            //state == -pressed
            statebase9.addState(new int[] {-android.R.attr.state_pressed}, normalcolors);
            //state == pressed
            statebase9.addState(new int[] {android.R.attr.state_pressed}, pressedcolors);


            // Each pad gets its own StateListDrawable, and all nine share the two gradients built
            // above.
            mButton1.setBackground(statebase1);
            mButton2.setBackground(statebase2);
            mButton3.setBackground(statebase3);
            mButton4.setBackground(statebase4);
            mButton5.setBackground(statebase5);
            mButton6.setBackground(statebase6);
            mButton7.setBackground(statebase7);
            mButton8.setBackground(statebase8);
            mButton9.setBackground(statebase9);


        }



    }


    /**
     * Empty interface method. The pitch bar uses its own anonymous listener, made in onCreateView.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
