/*
 * Runs a sixteen-pad screen where pressing any pad plays short bursts of one shared song and
 * lights a random wave of other pads. Each press goes from a touch listener into playSound, which
 * steps a string state machine over a single MediaPlayer, and into pauseSound, which keeps the
 * song playing only while presses keep arriving inside 600 ms windows. Randomize and its helpers
 * evidence and clean swap pad backgrounds on timed Handler posts, with one executing flag per pad.
 * loadbuttons builds the pad backgrounds from three gradient colors kept in default shared
 * preferences, which the palette dialog edits. The open button picks another song, which
 * onActivityResult and mplayergo load into the player.
 */
package com.rallarel.musicalbuttons;

import android.Manifest;
import android.app.AlertDialog;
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;

import java.util.Random;

/**
 * Player, pad and color state all live in fields shared by the touch callbacks and the posted
 * Runnables. The Handlers created inside those callbacks post to the UI thread's looper, so
 * presses and timed steps run one at a time and never overlap.
 */
public class LaunchpadFragment extends Fragment implements AdapterView.OnItemSelectedListener,MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    private LinearLayout mMainLayout;
    private LinearLayout mPlayerLayout;
    private Button mMode;
    private int imgSize;
    private int counter;
    private SoundPool sp;
    int defaultColorB;
    int defaultColorR;
    int defaultColorG;
    int selectedColorR;
    int selectedColorG;
    int selectedColorB;
    String spinnerselection;
    /**
     * Player state read by playSound. "None" means no player has been built yet. "Play" means the
     * song ended or was stopped. "Initialize" asks for a silent rebuild. "Pause" and "Resume"
     * decide whether the next pass reopens a window on a running player or starts a paused one.
     * Every check compares with == against these same literals, which match because string
     * literals are interned. A value built at runtime, for example by concatenation, would match
     * no branch.
     */
    private String mPlayerstring = "None";
    /**
     * Playback position in milliseconds, read from getCurrentPosition when a window pauses the
     * player. It stays 0 until the first such pause.
     */
    private int CurrentPos = 0;
    private ImageView mPalette;
    public TextView songName;
    public TextView duration;
    boolean plays = false;
    private SoundPool msoundpool;
    private MediaPlayer mplayer;
    boolean loaded = false;
    /**
     * True while a 600 ms window opened by pauseSound is pending. While it is set, playSound makes
     * no player calls and only records the press in goPlay. Only the window's own Runnable clears
     * it.
     */
    boolean pausing = false;
    private Uri soundUri;
    public static final int maxSounds=10;
    private int mButtonsounder;
    private int mFaded;
    private boolean easy = true;
    private Button mButton1;
    private Button mButton2;
    private Button mButton3;
    private Button mButton4;
    private Button mButton5;
    private Button mButton6;
    private Button mButton7;
    private Button mButton8;
    private Button mButton9;
    private Button mButton10;
    private Button mButton11;
    private Button mButton12;
    private Button mButton13;
    private Button mButton14;
    private Button mButton15;
    private Button mButton16;
    private ImageView mModexpander;
    private ImageView mStop;
    /**
     * Set by a press that lands inside an open window. When the window ends, it reads this flag to
     * choose between keeping the song running and pausing it, and clears it on the keep-running
     * path.
     */
    private boolean goPlay = false;
    private boolean goTime = false;
    private boolean goStop = false;
    private boolean playSound=false;
    InterstitialAd mInterstitialAd;
    /**
     * One flag per pad, set while that pad's Randomize wave is scheduling its steps. While it is
     * set, another press on the same pad lights only that pad and starts no new wave. Each flag is
     * cleared by its own wave's 500 ms step, not by the last step at 600 ms.
     */
    boolean executing1 = false;
    boolean executing2= false;
    boolean executing3= false;
    boolean executing4= false;
    boolean executing5= false;
    boolean executing6= false;
    boolean executing7= false;
    boolean executing8= false;
    boolean executing9= false;
    boolean executing10 = false;
    boolean executing11= false;
    boolean executing12= false;
    boolean executing13= false;
    boolean executing14= false;
    boolean executing15= false;
    boolean executing16= false;
    /**
     * One Handler per pad, so that ACTION_UP on a pad removes only the repeats that pad posted.
     * removeCallbacksAndMessages(null) on one handler leaves the messages of the other pads, of
     * the pause windows and of the Randomize steps in the queue.
     */
    Handler button1handler = new Handler();
    Handler button2handler = new Handler();
    Handler button3handler = new Handler();
    Handler button4handler = new Handler();
    Handler button5handler = new Handler();
    Handler button6handler = new Handler();
    Handler button7handler = new Handler();
    Handler button8handler = new Handler();
    Handler button9handler = new Handler();
    Handler button10handler = new Handler();
    Handler button11handler = new Handler();
    Handler button12handler = new Handler();
    Handler button13handler = new Handler();
    Handler button14handler = new Handler();
    Handler button15handler = new Handler();
    Handler button16handler = new Handler();


    /**
     * Scratch reference that clean and evidence point at the pad they restyle. It keeps its last
     * value between calls, which matters when neither method recognises its argument.
     */
    private Button Placeholder;
    /**
     * Idle backgrounds that loadbuttons creates, one StateListDrawable per pad, all built from the
     * same two gradients. clean always puts statebase1 back, whichever pad it is handling.
     */
    private StateListDrawable statebase1;
    private StateListDrawable statebase2;
    private StateListDrawable statebase3;
    private StateListDrawable statebase4;
    private StateListDrawable statebase5;
    private StateListDrawable statebase6;
    private StateListDrawable statebase7;
    private StateListDrawable statebase8;
    private StateListDrawable statebase9;
    private StateListDrawable statebase10;
    private StateListDrawable statebase11;
    private StateListDrawable statebase12;
    private StateListDrawable statebase13;
    private StateListDrawable statebase14;
    private StateListDrawable statebase15;
    private StateListDrawable statebase16;
    /**
     * Highlight background that evidence gives a pad. Both of its states hold the second gradient,
     * so a lit pad looks the same whether or not it is being pressed.
     */
    private StateListDrawable stateactive;
    /**
     * Inflates the layout and wires the ad, mode, palette and open controls and the sixteen pads,
     * then applies the saved colors. loadbuttons must run after the sixteen findViewById calls,
     * because it sets a background on each pad.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the framework,
        // which uses the returned view.
        View view = inflater.inflate(R.layout.launchpadfragment, container, false);
        mMainLayout = view.findViewById(R.id.mainlayout);
        mPlayerLayout = view.findViewById(R.id.playerlayout);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        // After each close the interstitial loads another, so that a later show has one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
        // The interstitial is shown only if it already reports loaded at this point; nothing in
        // this method waits for the request made just above.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }


        mButton1 = view.findViewById(R.id.button1);
        mButton2 = view.findViewById(R.id.button2);
        mButton3 = view.findViewById(R.id.button3);
        mButton4 = view.findViewById(R.id.button4);
        mButton5 = view.findViewById(R.id.button5);
        mButton6 = view.findViewById(R.id.button6);
        mButton7 = view.findViewById(R.id.button7);
        mButton8 = view.findViewById(R.id.button8);
        mButton9 = view.findViewById(R.id.button9);
        mButton10 = view.findViewById(R.id.button10);
        mButton11 = view.findViewById(R.id.button11);
        mButton12 = view.findViewById(R.id.button12);
        mButton13 = view.findViewById(R.id.button13);
        mButton14 = view.findViewById(R.id.button14);
        mButton15 = view.findViewById(R.id.button15);
        mButton16 = view.findViewById(R.id.button16);


        mModexpander = view.findViewById(R.id.modexpander);
        mModexpander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Modexpand fragment = new Modexpand();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // replace removes this fragment, so its onPause and onStop pause the song and its
                // onDestroy releases it. The transaction is not added to the back stack.
                ft.replace(R.id.fragmentContainer, fragment);
                ft.commit();
            }
        });



        mPalette = view.findViewById(R.id.palette);
        // loadbuttons runs before the palette listener exists and before any pad can be touched.
        // This way every pad has a background, and statebase1 and stateactive are built before
        // clean or evidence use them.
        loadbuttons();
        mPalette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorPicker cp = new ColorPicker(getActivity(), defaultColorR, defaultColorG, defaultColorB);

                // Positions 0 to 2 pick the gradient layer to recolor and position 3 restores the
                // built-in colors. The click handler below branches on these positions, so
                // reordering the array changes which preference key gets written.
                final CharSequence[] items = {"Top", "Center", "Bottom","Reset Colors"};


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.selectlayer);
                builder.setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // code records the chosen layer index (0 top, 1 center, 2 bottom) in a
                            // public field.
                            code = 0;
                            dialog.dismiss();
                            cp.show();
                            // The layer dialog is dismissed before the picker shows. The OK button
                            // found in the picker's view gets the listener set here, so pressing
                            // OK runs the save below.
                            Button okColor = cp.findViewById(R.id.okColorButton);
                            okColor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    selectedColorR = cp.getRed();
                                    selectedColorG = cp.getGreen();
                                    selectedColorB = cp.getBlue();
                                    // Each channel becomes two lowercase hex digits with no '#'.
                                    // For example, red 255, green 128 and blue 0 give "ff8000".
                                    // loadbuttons adds the '#' when it reads the value back, with
                                    // an extra alpha prefix for the idle gradient.
                                    String hexola = String.format("%02x%02x%02x", selectedColorR,selectedColorG,selectedColorB);
                                    // commit updates the stored value before it returns, so the
                                    // loadbuttons call a few lines down reads the new color.
                                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorTop,hexola).commit();
                                    Log.d("hexola", ""+PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorTop,hexola).commit());
                                    Log.d("hexola", hexola);
                                    cp.dismiss();
                                    // loadbuttons rebuilds every pad background, so the new color
                                    // shows at once and replaces any highlight still on a pad.
                                    loadbuttons();
                                }
                            });
                        } else if (which == 1) {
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
                                    String hexola = String.format("%02x%02x%02x", selectedColorR,selectedColorG,selectedColorB);
                                    // Same save as the Top branch, but under the center key, which
                                    // loadbuttons uses for the middle stop of both gradients.
                                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorCenter,hexola).commit();
                                    Log.d("hexola", ""+PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorCenter,hexola).commit());
                                    Log.d("hexola", hexola);
                                    cp.dismiss();
                                    loadbuttons();
                                }
                            });
                        } else if (which == 2) {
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
                                    String hexola = String.format("%02x%02x%02x", selectedColorR,selectedColorG,selectedColorB);
                                    // Same save again, under the bottom key, which loadbuttons
                                    // uses for the last stop of each gradient.
                                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorBottom,hexola).commit();
                                    Log.d("hexola", ""+PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorBottom,hexola).commit());
                                    Log.d("hexola", hexola);
                                    cp.dismiss();
                                    loadbuttons();
                                }
                            });
                        } else if (which == 3) {
                            // Puts the built-in strings back into the fields and saves them with
                            // their '#'. Setting reset then makes loadbuttons delete all three
                            // keys and rebuild from these fields, so the saved strings do not
                            // outlive this call.
                            cent = "#3012A8";
                            top = "#2A83E8";
                            bottom = "#8100B0";
                            cent1 = "#1c6bf2";
                            top1 = "#2ff5ff";
                            bottom1 = "#da73ff";
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorCenter,cent).commit();
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorTop,top).commit();
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorBottom,bottom).commit();
                            reset = true;

                            loadbuttons();

                        }
                    }


                });
                // Cancel closes the layer dialog and leaves the saved colors and the pads as they
                // were.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        });



        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The banner ad loads on its own, separately from the interstitial requests above.
        mAdView.loadAd(adRequest);

        // While this activity is in front, the hardware volume keys change the music stream
        // volume.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ImageView mOpen = view.findViewById(R.id.btnopen);
        mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // From API 23 the flow first checks Settings.System.canWrite. When that is false,
               // the storage permissions are requested under code 25, and
               // onRequestPermissionsResult runs the same initialize-and-pick steps once the first
               // one is granted.
               if (Build.VERSION.SDK_INT >= 23) {
                       if (!Settings.System.canWrite(getActivity())) {
                           requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 25);
                       } else {
                           if (mplayer != null) {
                               try {
                                   // initialize rebuilds the player before the picker opens. If
                                   // initialize or the launch of the ACTION_PICK intent throws,
                                   // the catch offers a generic audio chooser through
                                   // ACTION_GET_CONTENT instead, with the same request code 1.
                                   initialize(soundUri);
                                   Intent browseStorage = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                   startActivityForResult(browseStorage, 1);
                               } catch (Exception e1) {
                                   Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                   intent.setType("audio/*");
                                   startActivityForResult(intent, 1);
                               }
                           } else {
                               try {
                                   initialize(soundUri);
                                   Intent browseStorage = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                                   startActivityForResult(browseStorage, 1);
                               } catch (Exception e1) {
                                   Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                   intent.setType("audio/*");
                                   startActivityForResult(intent, 1);
                               }
                           }
                       }
               }  else {
                   // Before API 23 there is no runtime permission step, so the initialize-and-pick
                   // steps run straight away, with the same ACTION_GET_CONTENT fallback.
                   if (mplayer != null) {
                       try {
                           initialize(soundUri);
                           Intent browseStorage = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                           startActivityForResult(browseStorage, 1);
                       } catch (Exception e1) {
                           Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                           intent.setType("audio/*");
                           startActivityForResult(intent, 1);
                       }
                   } else {
                       try {
                           initialize(soundUri);
                           Intent browseStorage = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                           startActivityForResult(browseStorage, 1);
                       } catch (Exception e1) {
                           Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                           intent.setType("audio/*");
                           startActivityForResult(intent, 1);
                       }
                   }
               }
            }

        });



        // On a press, clean resets the pad before Randomize highlights it, and playSound(1) plays
        // once. Three chained 600 ms posts then repeat the play at 600, 1200 and 1800 ms while the
        // finger stays down. On release, the pad's pending repeats are removed and its idle
        // background is restored. Returning false leaves the event unconsumed, so the Button still
        // runs its own touch handling and pressed state.
        mButton1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton1);
                    playSound(1);
                    Randomize(1);
                    // playSound posted its 600 ms window just before this repeat, so the window is
                    // queued first for about the same moment. At 600 ms the window pauses the
                    // song, and this repeat then resumes it from "Resume". Holding the pad
                    // therefore keeps the song going in 600 ms steps until about 2.4 s after the
                    // press, when the last window closes.
                    button1handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(1);
                            button1handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSound(1);
                                    button1handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playSound(1);
                                        }
                                    }, 600);
                                }
                            }, 600);
                        }
                    }, 600);
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    // removeCallbacksAndMessages(null) drops this pad's pending repeat whichever
                    // step of the chain is waiting. The pause window and the wave steps were
                    // posted on other Handlers and still run.
                    button1handler.removeCallbacksAndMessages(null);
                    clean(mButton1);
                }
                return false;
            }

        });
        // Pad 2 follows pad 1's press, repeat and release steps on button2handler and starts
        // Randomize(2). Like every pad it calls playSound(1), so all sixteen pads drive the one
        // shared song.
        mButton2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton2);
                    playSound(1);
                    Randomize(2);
                    button2handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(1);
                            button2handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSound(1);
                                    button2handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playSound(1);
                                        }
                                    }, 600);
                                }
                            }, 600);
                        }
                    }, 600);
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    button2handler.removeCallbacksAndMessages(null);
                    clean(mButton2);
                }
                return false;
            }

        });
        // Pad 3 uses the same steps with button3handler and Randomize(3). Presses on two pads at
        // once share one pause window, so the second press only sets goPlay and extends the song.
        mButton3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton3);
                    playSound(1);
                    Randomize(3);
                    button3handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(1);
                            button3handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSound(1);
                                    button3handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playSound(1);
                                        }
                                    }, 600);
                                }
                            }, 600);
                        }
                    }, 600);

                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    button3handler.removeCallbacksAndMessages(null);
                    clean(mButton3);
                }
                return false;
                }

        });
        // Pad 4 uses the same steps on button4handler with Randomize(4). Only ACTION_DOWN and
        // ACTION_UP are acted on; any other action, such as a move, falls through and returns
        // false.
        mButton4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton4);
                    playSound(1);
                    Randomize(4);
                    button4handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(1);
                            button4handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSound(1);
                                    button4handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playSound(1);
                                        }
                                    }, 600);
                                }
                            }, 600);
                        }
                    }, 600);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    button4handler.removeCallbacksAndMessages(null);
                    clean(mButton4);
                }
                return false;
            }

        });
        // Pad 5 uses the same steps with button5handler and Randomize(5). The three repeats end
        // 1800 ms after the press, so holding any longer adds no more plays.
        mButton5.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton5);
                    playSound(1);
                    Randomize(5);
                    button5handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(1);
                            button5handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSound(1);
                                    button5handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playSound(1);
                                        }
                                    }, 600);
                                }
                            }, 600);
                        }
                    }, 600);
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    button5handler.removeCallbacksAndMessages(null);
                    clean(mButton5);
                }
                return false;
            }
        });
        // Pad 6 uses the same steps with button6handler and Randomize(6). clean comes before
        // Randomize, so the pad is first reset and then lit, and it stays lit until its own
        // release.
        mButton6.setOnTouchListener(new View.OnTouchListener() {

        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clean(mButton6);
                playSound(1);
                Randomize(6);
                button6handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button6handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button6handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);

            } else if(event.getAction() == MotionEvent.ACTION_UP){
                button6handler.removeCallbacksAndMessages(null);
                clean(mButton6);
            }
            return false;
        }
    });
        // Pad 7 uses the same steps with button7handler and Randomize(7). Releasing before 600 ms
        // cancels all three repeats, so a tap makes one playSound call, and the song pauses when
        // that call's window ends unless other presses land in it.
        mButton7.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton7);
                    playSound(1);
                    Randomize(7);
                    button7handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(1);
                            button7handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSound(1);
                                    button7handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playSound(1);
                                        }
                                    }, 600);
                                }
                            }, 600);
                        }
                    }, 600);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    button7handler.removeCallbacksAndMessages(null);
                    clean(mButton7);
                }
                return false;
            }
        });
        // Pad 8 uses the same steps with button8handler and Randomize(8). On release, clean
        // installs statebase1, the shared idle drawable that any pad may receive.
        mButton8.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton8);
                    playSound(1);
                    Randomize(8);
                    button8handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSound(1);
                            button8handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSound(1);
                                    button8handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playSound(1);
                                        }
                                    }, 600);
                                }
                            }, 600);
                        }
                    }, 600);

                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                button8handler.removeCallbacksAndMessages(null);
                clean(mButton8);
                }
                return false;
            }
        });
        // Pad 9 uses the same steps with button9handler and Randomize(9). Each repeat posts the
        // next one only when it runs, so removing callbacks at any point also stops the rest of
        // the chain.
        mButton9.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton9);
                    playSound(1);
                    Randomize(9);
                button9handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button9handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button9handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);

            } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button9handler.removeCallbacksAndMessages(null);
            clean(mButton9);
            }
            return false;
        }
        });
        // Pad 10 uses the same steps with button10handler and Randomize(10). A wave started by
        // another pad may clear this pad while it is held, and the release restores it anyway.
        mButton10.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton10);
                    playSound(1);
                    Randomize(10);
                button10handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button10handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button10handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button10handler.removeCallbacksAndMessages(null);
        clean(mButton10);
        }
            return false;
            }
        });
        // Pad 11 uses the same steps with button11handler and Randomize(11). All its posts go to
        // its own handler, so pad 10's release does not cancel pad 11's repeats.
        mButton11.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton11);
                   playSound(1);
                   Randomize(11);
                button11handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button11handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button11handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button11handler.removeCallbacksAndMessages(null);
            clean(mButton11);
            }
                return false;
            }
        });
        // Pad 12 uses the same steps with button12handler and Randomize(12). A press here while
        // pad 12's wave is still running lights only this pad, because executing12 blocks a second
        // wave.
        mButton12.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton12);
                    playSound(1);
                    Randomize(12);
                button12handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button12handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button12handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button12handler.removeCallbacksAndMessages(null);
            clean(mButton12);

            }
            return false;
            }

        });
        // Pad 13 uses the same steps with button13handler and Randomize(13). The first play
        // happens in the press callback itself, before any timed post.
        mButton13.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton13);
                    playSound(1);
                    Randomize(13);
                button13handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button13handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button13handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button13handler.removeCallbacksAndMessages(null);
            clean(mButton13);
            }
            return false;
            }
        });
        // Pad 14 uses the same steps with button14handler and Randomize(14). Returning false keeps
        // the Button's own pressed-state drawing working during the press.
        mButton14.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton14);
                   playSound(1);
                   Randomize(14);
                button14handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button14handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button14handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button14handler.removeCallbacksAndMessages(null);
            clean(mButton14);
            }
                return false;
            }
        });
        // Pad 15 uses the same steps with button15handler and Randomize(15). Presses inside an
        // open window only extend the song, whichever pad they come from.
        mButton15.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton15);
                    playSound(1);
                    Randomize(15);
                button15handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button15handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button15handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button15handler.removeCallbacksAndMessages(null);
            clean(mButton15);
            }
            return false;
            }
        });
        // Pad 16 uses the same steps with button16handler and Randomize(16), which is the last pad
        // branch that Randomize handles.
        mButton16.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clean(mButton16);
                    playSound(1);
                    Randomize(16);
                button16handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(1);
                        button16handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(1);
                                button16handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSound(1);
                                    }
                                }, 600);
                            }
                        }, 600);
                    }
                }, 600);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button16handler.removeCallbacksAndMessages(null);
            clean(mButton16);
            }
            return false;
            }
        });


        Resize();
        return view;
    }
    /**
     * Runs one press through the player states. When no window is open, the branch for
     * mPlayerstring acts on the player, and every one of these branches ends by opening a new
     * window through pauseSound. Inside a window the press is only recorded in goPlay. A state
     * that matches none of the five literals changes nothing.
     */
    public void playSound (int counter) {
        if (pausing == false) {
            if (mPlayerstring == "Play") {
                // "Play" is the state after the song ended or was stopped. A stopped and reset
                // player needs a new data source before it can start again, so it is released and
                // a new one is built from the chosen song, else from R.raw.faded, which also
                // stands in for a chosen song that cannot open.
                mplayer.release();
                if (soundUri != null) {
                    mplayer = MediaPlayer.create(getActivity(), soundUri);
                } else {
                    mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                }
                if (mplayer == null) mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                // Each new player gets this listener. At the end of the song it sets "Play" and
                // stops and resets the player, so the next press lands in the branch above, and it
                // shows the end-of-song toast.
                mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mPlayerstring = "Play";
                        Toast.makeText(getActivity(), "Song ended", Toast.LENGTH_LONG).show();
                        mplayer.stop();
                        mplayer.reset();
                    }
                });
                // start followed by pauseSound means the song plays for one 600 ms window and then
                // pauses, unless another press lands inside that window.
                mplayer.start();
                mPlayerstring = "Pause";
                pauseSound(1);

                goPlay = false;
            } else if (mPlayerstring == "Pause") {
                pauseSound(1);
                mPlayerstring = "Resume";
                goPlay = false;
            } else if (mPlayerstring == "Resume") {
                // start sits in a try, so a null player or one whose state rejects start only
                // logs, and the window below still opens.
                try {
                    mplayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPlayerstring = "Pause";
                pauseSound(1);
                goPlay = false;
            } else if (mPlayerstring == "None") {
                mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mPlayerstring = "Play";
                        Toast.makeText(getActivity(), "Song ended", Toast.LENGTH_LONG).show();
                        mplayer.stop();
                        mplayer.reset();
                    }
                });
                mplayer.start();
                mPlayerstring = "Pause";
                pauseSound(1);
            }

             else if (mPlayerstring == "Initialize") {
                if (mplayer != null) {
                    mplayer.release();
                }
                if (soundUri != null) {
                    mplayer = MediaPlayer.create(getActivity(), soundUri);
                } else {
                    mplayer = MediaPlayer.create(getActivity(), R.raw.faded);
                }
                if (mplayer == null) mplayer = MediaPlayer.create(getActivity(), R.raw.faded);

                mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mPlayerstring = "Play";
                        Toast.makeText(getActivity(), "Song ended", Toast.LENGTH_LONG).show();
                        mplayer.stop();
                        mplayer.reset();
                    }
                });
                mPlayerstring = "Pause";
                mplayer.start();
                mplayer.pause();
                pauseSound(1);

            }

        } else {
            if (pausing == true) {
                // a press during the pause window replays once the pause ends
                goPlay = true;
                goTime = false;
            }
        }

    }
    /**
     * Each press opens a 600 ms window with pausing set, and presses inside it only set goPlay.
     * When the window ends, a pending goPlay keeps the song running and opens another window.
     * Otherwise the player is paused, the state becomes "Resume", unless the song's end set
     * "Play", and the position goes to CurrentPos. So one tap yields about 600 ms of music,
     * extended by every press that lands inside the window.
     */
    public void pauseSound(int counter) {
        pausing = true;
        // A new Handler is made for each window. pauseSound is only reached from playSound
        // branches that require pausing to be false, and pausing is set on the next line, so at
        // most one window is pending at any time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (goPlay) {
                    // The state is set to "Pause" before calling playSound, which routes it to the
                    // branch that reopens the window without restarting the player. A "Play" that
                    // the song's end set is kept, so a new player is built. pausing must be
                    // cleared first, or playSound would only set goPlay again and the song would
                    // stop at the next window.
                    if (mPlayerstring != "Play") {
                        mPlayerstring = "Pause";
                    }
                    goTime = false;
                    goPlay = false;
                    pausing = false;
                    playSound(1);
                } else if (goPlay != true) {
                    // pause and getCurrentPosition each have their own try, so a null or released
                    // player still lets the state move to "Resume" and clears pausing. If pausing
                    // stayed true, every later press would only set goPlay and no window would run
                    // it. A "Play" that the song's end set is kept, so the next press builds a new
                    // player rather than start the reset one.
                    try {
                        mplayer.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mPlayerstring != "Play") {
                        mPlayerstring = "Resume";
                    }
                    try {
                        CurrentPos = mplayer.getCurrentPosition();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pausing = false;
                }
            }
            }, 600 );

        new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
        }
        }, 700);
    }

    /**
     * Stops the song outright. From "Pause" or "Resume" the player is stopped and reset, and the
     * state becomes "Play", so the next press builds a new player through playSound's first
     * branch. In the other states nothing happens, and pausing is not touched.
     */
    public void stopSound(int counter) {
        if (mPlayerstring == "Play") {
            //Nothing is playing but ok

        } else if (mPlayerstring == "Pause") {
            mplayer.stop();
            mplayer.reset();
            mPlayerstring = "Play";
        } else if (mPlayerstring == "Resume") {
            mplayer.stop();
            mplayer.reset();
            mPlayerstring = "Play";
        } else if (mPlayerstring == "Initialize") {

        }

    }


        /**
         * Same end-of-song handling as the listeners that playSound puts on each player: the state
         * becomes "Play" and the player is stopped and reset so that the next press rebuilds it.
         */
        @Override
        public void onCompletion (MediaPlayer mp){
        mPlayerstring = "Play";
        Toast.makeText(getActivity(), "Song ended", Toast.LENGTH_LONG).show();
        mplayer.stop();
        mplayer.reset();
    }

    @Override
    public void onItemSelected (AdapterView < ?>parent, View selectedView,int position, long id){
    }
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStart ()
    {
        super.onStart();
    }

    @Override
    public void onResume ()
    {
            super.onResume();
        Resize();
    }


    public void Resize(){
    }


    /**
     * Builds a request with a test device entry and starts loading the interstitial; the load
     * completes later. onCreateView calls this once, and the ad's close listener calls it after
     * each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }



    /**
     * Matches the button by reference and gives it statebase1, the idle background. A button that
     * is none of the sixteen leaves Placeholder at the last pad handled, and that pad is reset
     * instead.
     */
    public void clean(Button whichButton) {
        if (whichButton == mButton1) {
            Placeholder = mButton1;
        } else if (whichButton == mButton2) {
            Placeholder = mButton2;
        } else if (whichButton == mButton3) {
            Placeholder = mButton3;
        } else if (whichButton == mButton4) {
            Placeholder = mButton4;
        } else if (whichButton == mButton5) {
            Placeholder = mButton5;
        } else if (whichButton == mButton6) {
            Placeholder = mButton6;
        } else if (whichButton == mButton7) {
            Placeholder = mButton7;
        } else if (whichButton == mButton8) {
            Placeholder = mButton8;
        } else if (whichButton == mButton9) {
            Placeholder = mButton9;
        } else if (whichButton == mButton10) {
            Placeholder = mButton10;
        } else if (whichButton == mButton11) {
            Placeholder = mButton11;
        } else if (whichButton == mButton12) {
            Placeholder = mButton12;
        } else if (whichButton == mButton13) {
            Placeholder = mButton13;
        } else if (whichButton == mButton14) {
            Placeholder = mButton14;
        } else if (whichButton == mButton15) {
            Placeholder = mButton15;
        } else if (whichButton == mButton16) {
            Placeholder = mButton16;
        }
        Placeholder.setBackground(statebase1);
    }


    /**
     * Maps a pad number from 1 to 16 to its button and gives it the highlight background. A number
     * outside that range leaves Placeholder unchanged, so the last pad handled by clean or
     * evidence is highlighted instead.
     */
    public void evidence(int number) {
        if (number == 1) {
            Placeholder = mButton1;
        } else if (number == 2) {
            Placeholder = mButton2;
        } else if (number == 3) {
            Placeholder = mButton3;
        } else if (number == 4) {
            Placeholder = mButton4;
        } else if (number == 5) {
            Placeholder = mButton5;
        } else if (number == 6) {
            Placeholder = mButton6;
        } else if (number == 7) {
            Placeholder = mButton7;
        } else if (number == 8) {
            Placeholder = mButton8;
        } else if (number == 9) {
            Placeholder = mButton9;
        } else if (number == 10) {
            Placeholder = mButton10;
        } else if (number == 11) {
            Placeholder = mButton11;
        } else if (number == 12) {
            Placeholder = mButton12;
        } else if (number == 13) {
            Placeholder = mButton13;
        } else if (number == 14) {
            Placeholder = mButton14;
        } else if (number == 15) {
            Placeholder = mButton15;
        } else if (number == 16) {
            Placeholder = mButton16;
        }
        Placeholder.setBackground(stateactive);
    }

    /**
     * Lights the pressed pad. If that pad has no wave in progress, it picks one of two directions
     * with equal chance and posts four steps at 300, 400, 500 and 600 ms. Each step clears the
     * group lit by the step before and lights the next group, and the last step only clears. Waves
     * from different pads can overlap, and a step that clears a pad also removes a highlight given
     * by another wave or a held press.
     */
    public void Randomize(int wichButton) {
        Random decider = new Random();
        if (wichButton == 1) {
            evidence(1);
            // nextInt(2) returns 0 or 1, so pickone is 1 or 2, and that picks the direction of the
            // wave.
            int pickone = decider.nextInt(2)+1;
            // A second press while executing1 is set only relights pad 1. The flag is cleared at
            // the 500 ms step, so a new wave can begin while this wave's 600 ms clear is still
            // pending.
            if (executing1 == false) {
                if (pickone == 1) {
                    executing1 = true;
                    // Direction 1 for pad 1 lights pads 4 and 13 at 300 ms, then 3 and 9 at 400
                    // ms, then 2 and 5 at 500 ms, and clears them all by 600 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(4);
                            evidence(13);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton4);
                            clean(mButton13);
                            evidence(3);
                            evidence(9);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            clean(mButton9);
                            evidence(2);
                            evidence(5);
                            executing1 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            clean(mButton5);
                        }
                    }, 600);
                } else if (pickone == 2){
                    // Direction 2 runs the same groups in reverse order: 2 and 5, then 3 and 9,
                    // then 4 and 13.
                    executing1 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(2);
                            evidence(5);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            clean(mButton5);
                            evidence(3);
                            evidence(9);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            clean(mButton9);
                            evidence(4);
                            evidence(13);
                            executing1 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton4);
                            clean(mButton13);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 2) {
            // Pad 2 lights single pads in a line. Direction 1 goes 7, then 10, then 15, and
            // direction 2 goes 15, 10, 7. Each pad is cleared 100 ms after it is lit.
            evidence(2);
            int pickone = decider.nextInt(2)+1;
            if (executing2 == false) {
                if (pickone == 1) {
                    executing2 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(7);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            evidence(10);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton10);
                            evidence(15);
                            executing2 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton15);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing2 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(15);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton15);
                            evidence(10);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton10);
                            evidence(7);
                            executing2 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 3) {
            // Pad 3's wave goes 6, then 11, then 14, or in reverse, 14, 11, 6. It lights one pad
            // per step.
            evidence(3);
            int pickone = decider.nextInt(2)+1;
            if (executing3 == false) {
                if (pickone == 1) {
                    executing3 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(6);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            evidence(11);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton11);
                            evidence(14);
                            executing3 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton14);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing3 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(14);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton14);
                            evidence(11);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton11);
                            evidence(6);
                            executing3 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 4) {
            // Pad 4's wave lights pairs: 3 and 8, then 2 and 12, then 1 and 16, or the reverse.
            // Direction 1 clears pad 1 at 600 ms, even while pad 1 is held down.
            evidence(4);
            int pickone = decider.nextInt(2)+1;
            if (executing4 == false) {
                if (pickone == 1) {
                    executing4 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(3);
                            evidence(8);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            clean(mButton8);
                            evidence(2);
                            evidence(12);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            clean(mButton12);
                            evidence(1);
                            evidence(16);
                            executing4 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton1);
                            clean(mButton16);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing4 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(1);
                            evidence(16);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton1);
                            clean(mButton16);
                            evidence(2);
                            evidence(12);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            clean(mButton12);
                            evidence(3);
                            evidence(8);
                            executing4 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            clean(mButton8);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 5) {
            // Pad 5's wave goes 10, then 7, then 12, or in reverse, 12, 7, 10. Each lit pad is
            // cleared at the next step.
            evidence(5);
            int pickone = decider.nextInt(2)+1;
            if (executing5 == false) {
                if (pickone == 1) {
                    executing5 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(10);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton10);
                            evidence(7);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            evidence(12);
                            executing5 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton12);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing5 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(12);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton12);
                            evidence(7);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            evidence(10);
                            executing5 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton10);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 6) {
            // Pad 6's wave widens and narrows. Direction 1 lights 7 and 10, then 8, 11 and 14,
            // then 12 and 15; direction 2 runs the same groups in reverse.
            evidence(6);
            int pickone = decider.nextInt(2)+1;
            if (executing6 == false) {
                if (pickone == 1) {
                    executing6 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(7);
                            evidence(10);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            clean(mButton10);
                            evidence(8);
                            evidence(11);
                            evidence(14);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton8);
                            clean(mButton11);
                            clean(mButton14);
                            evidence(12);
                            evidence(15);
                            executing6 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton12);
                            clean(mButton15);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing6 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(12);
                            evidence(15);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton12);
                            clean(mButton15);
                            evidence(8);
                            evidence(11);
                            evidence(14);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton8);
                            clean(mButton11);
                            clean(mButton14);
                            evidence(7);
                            evidence(10);
                            executing6 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            clean(mButton10);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 7) {
            // Pad 7's wave lights 6 and 11, then 5, 10 and 15, then 9 and 14, or the same groups
            // in reverse. The three-pad middle group appears in both directions.
            evidence(7);
            int pickone = decider.nextInt(2)+1;
            if (executing7 == false) {
                if (pickone == 1) {
                    executing7 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(6);
                            evidence(11);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            clean(mButton11);
                            evidence(5);
                            evidence(10);
                            evidence(15);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton5);
                            clean(mButton10);
                            clean(mButton15);
                            evidence(9);
                            evidence(14);
                            executing7 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton9);
                            clean(mButton14);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing7 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(9);
                            evidence(14);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton9);
                            clean(mButton14);
                            evidence(5);
                            evidence(10);
                            evidence(15);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton5);
                            clean(mButton10);
                            clean(mButton15);
                            evidence(6);
                            evidence(11);
                            executing7 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            clean(mButton11);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 8) {
            // Pad 8's wave goes 11, then 6, then 9, or in reverse, 9, 6, 11. It lights one pad per
            // step.
            evidence(8);
            int pickone = decider.nextInt(2)+1;
            if (executing8 == false) {
                if (pickone == 1) {
                    executing8 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(11);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton11);
                            evidence(6);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            evidence(9);
                            executing8 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton9);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing8 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(9);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton9);
                            evidence(6);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            evidence(11);
                            executing8 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton11);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 9) {
            // Pad 9's wave goes 6, then 11, then 8, or in reverse, 8, 11, 6. It shares pads 6 and
            // 11 with pad 8's wave, so the two can clear each other's highlights.
            evidence(9);
            int pickone = decider.nextInt(2)+1;
            if (executing9 == false) {
                if (pickone == 1) {
                    executing9 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(6);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            evidence(11);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton11);
                            evidence(8);
                            executing9 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton8);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing9 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(8);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton8);
                            evidence(11);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton11);
                            evidence(6);
                            executing9 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 10) {
            // Pad 10's wave lights 6 and 11, then 2, 7 and 12, then 3 and 8, or the same groups in
            // reverse. It lights seven different pads in all.
            evidence(10);
            int pickone = decider.nextInt(2)+1;
            if (executing10 == false) {
                if (pickone == 1) {
                    executing10 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(6);
                            evidence(11);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            clean(mButton11);
                            evidence(2);
                            evidence(7);
                            evidence(12);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            clean(mButton7);
                            clean(mButton12);
                            evidence(3);
                            evidence(8);
                            executing10 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            clean(mButton8);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing10 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(3);
                            evidence(8);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            clean(mButton8);
                            evidence(2);
                            evidence(7);
                            evidence(12);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            clean(mButton7);
                            clean(mButton12);
                            evidence(6);
                            evidence(11);
                            executing10 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            clean(mButton11);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 11) {
            // Pad 11's wave lights 7 and 10, then 3, 6 and 9, then 2 and 5, or the same groups in
            // reverse.
            evidence(11);
            int pickone = decider.nextInt(2)+1;
            if (executing11 == false) {
                if (pickone == 1) {
                    executing11 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(7);
                            evidence(10);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            clean(mButton10);
                            evidence(3);
                            evidence(6);
                            evidence(9);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            clean(mButton6);
                            clean(mButton9);
                            evidence(2);
                            evidence(5);
                            executing11 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            clean(mButton5);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing11 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(2);
                            evidence(5);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            clean(mButton5);
                            evidence(3);
                            evidence(6);
                            evidence(9);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            clean(mButton6);
                            clean(mButton9);
                            evidence(7);
                            evidence(10);
                            executing11 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            clean(mButton10);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 12) {
            // Pad 12's wave goes 7, then 10, then 5, or in reverse, 5, 10, 7. It lights one pad
            // per step.
            evidence(12);
            int pickone = decider.nextInt(2)+1;
            if (executing12 == false) {
                if (pickone == 1) {
                    executing12 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(7);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            evidence(10);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton10);
                            evidence(5);
                            executing12 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton5);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing12 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(5);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton5);
                            evidence(10);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton10);
                            evidence(7);
                            executing12 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 13) {
            // Pad 13's wave lights pairs: 9 and 14, then 5 and 15, then 1 and 16, or the same
            // pairs in reverse.
            evidence(13);
            int pickone = decider.nextInt(2)+1;
            if (executing13 == false) {
                if (pickone == 1) {
                    executing13 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(9);
                            evidence(14);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton9);
                            clean(mButton14);
                            evidence(5);
                            evidence(15);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton5);
                            clean(mButton15);
                            evidence(1);
                            evidence(16);
                            executing13 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton1);
                            clean(mButton16);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing13 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(1);
                            evidence(16);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton1);
                            clean(mButton16);
                            evidence(5);
                            evidence(15);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton5);
                            clean(mButton15);
                            evidence(9);
                            evidence(14);
                            executing13 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton9);
                            clean(mButton14);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 14) {
            // Pad 14's wave goes 11, then 6, then 3, or in reverse, 3, 6, 11. These are the same
            // pads as pad 3's wave, in the opposite order.
            evidence(14);
            int pickone = decider.nextInt(2)+1;
            if (executing14 == false) {
                if (pickone == 1) {
                    executing14 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(11);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton11);
                            evidence(6);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            evidence(3);
                            executing14 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing14 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(3);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton3);
                            evidence(6);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton6);
                            evidence(11);
                            executing14 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton11);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 15) {
            // Pad 15's wave goes 10, then 7, then 2, or in reverse, 2, 7, 10. These are the same
            // pads as pad 2's wave, in the opposite order.
            evidence(15);
            int pickone = decider.nextInt(2)+1;
            if (executing15 == false) {
                if (pickone == 1) {
                    executing15 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(10);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton10);
                            evidence(7);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            evidence(2);
                            executing15 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing15 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(2);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton2);
                            evidence(7);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton7);
                            evidence(10);
                            executing15 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton10);
                        }
                    }, 600);
                }
            }
        } else if (wichButton == 16) {
            // Pad 16's wave lights pairs: 12 and 15, then 8 and 14, then 4 and 13, or the same
            // pairs in reverse.
            evidence(16);
            int pickone = decider.nextInt(2)+1;
            if (executing16 == false) {
                if (pickone == 1) {
                    executing16 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(12);
                            evidence(15);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton12);
                            clean(mButton15);
                            evidence(8);
                            evidence(14);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton8);
                            clean(mButton14);
                            evidence(4);
                            evidence(13);
                            executing16 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton4);
                            clean(mButton13);
                        }
                    }, 600);
                } else if (pickone == 2){
                    executing16 = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            evidence(4);
                            evidence(13);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton4);
                            clean(mButton13);
                            evidence(8);
                            evidence(14);
                        }
                    }, 400);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton8);
                            clean(mButton14);
                            evidence(12);
                            evidence(15);
                            executing16 = false;
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clean(mButton12);
                            clean(mButton15);
                        }
                    }, 600);
                }
            }
        }



        goTime = true;

    }





    /**
     * Handles the result of the picker opened by the open button. On RESULT_OK with data, the
     * chosen content Uri becomes soundUri and the current player is replaced by one built from it.
     * requestCode is not checked, so any result this fragment receives is treated as a song
     * choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            if (data != null) {
                Log.d("lol", "okricevuto");
                // soundUri is kept, so later "Play" and "Initialize" passes in playSound rebuild
                // from the chosen song.
                soundUri = Uri.parse(data.getData().toString());
                Log.i("lol", "Intent data " + data.getData().toString());
                // The try means a null or already released player only logs. MediaPlayer.create
                // returns null when the Uri cannot be opened, which leaves mplayer null.
                try {
                    mplayer.stop();
                    mplayer.reset();
                    mplayer.release();
                    mplayer = MediaPlayer.create(getActivity(),soundUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // mplayergo then replaces the player built just above a second time, from the same
                // Uri.
                mplayergo(soundUri);
            }
        }
    }

    /**
     * Replaces a non-null player with a new one built from the Uri, trying four ways in turn:
     * stop, reset and release; then reset and release; then release alone; then only create. Each
     * later try runs only when the one before threw, so a player whose state rejects stop still
     * gets released. When mplayer is null, nothing happens.
     */
    public void mplayergo(Uri soundUri) {
        if(mplayer != null) {
            try {
                mplayer.stop();
                mplayer.reset();
                mplayer.release();
                mplayer = MediaPlayer.create(getActivity(),soundUri);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    mplayer.reset();
                    mplayer.release();
                    mplayer = MediaPlayer.create(getActivity(),soundUri);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    try {
                        mplayer.release();
                        mplayer = MediaPlayer.create(getActivity(),soundUri);
                    } catch (Exception e3) {
                        e3.printStackTrace();

                        try {
                            mplayer = MediaPlayer.create(getActivity(), soundUri);
                            Log.d("done", "done" );
                            // The success toast shows only on this last path, which is reached
                            // only when the three earlier tries each threw.
                            Toast.makeText(getActivity(),"Song chosen succesfully", Toast.LENGTH_SHORT).show();
                        } catch (Exception e4) {
                            e4.printStackTrace();

                        }
                    }
                }
            }

        }
    }

    /**
     * "Initialize" makes playSound release the old player and build one from soundUri, or from
     * R.raw.faded while soundUri is null or cannot open, and leave it prepared and silent.
     */
    public void initialize(Uri soundUri) {
        // playSound acts on this state only when no window is open. Inside a window it just sets
        // goPlay and the state stays "Initialize". The window's end then overwrites it with
        // "Pause" and keeps the current player running rather than rebuilding it.
        mPlayerstring = "Initialize";
        playSound(1);

    }

    /**
     * Only request code 25 from the open button is handled. Just the first result is checked,
     * which is the write permission as listed in the request. When it is granted, the same
     * initialize-and-pick steps run as on the button itself; a denial is only logged, and no
     * picker opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 25: {
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.e("Permission", "Granted");
                    if(mplayer != null) {
                        try {
                            initialize(soundUri);
                            Intent browseStorage = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(browseStorage, 1);
                        } catch (Exception e1) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        try {
                            initialize(soundUri);
                            Intent browseStorage = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(browseStorage, 1);
                        } catch (Exception e1) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("audio/*");
                            startActivityForResult(intent, 1);
                        }
                    }

                } else{
                    Log.e("Permission", "Denied");
                }
                return;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The song pauses when the fragment stops. The try means a null player, before the
            // first press, only logs. mPlayerstring is left unchanged.
            mplayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pausing here as well as in onStop silences the song as soon as the fragment loses
            // the foreground. A player that rejects pause only logs.
            mplayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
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
     * Preference keys for the three saved layer colors in the default shared preferences. The
     * palette saves six hex digits without '#' under them, and the reset branch of loadbuttons
     * deletes them.
     */
    private String colorTop = "colortoplaunchpad";
    private String colorCenter = "colorcenterlaunchpad";
    private String colorBottom = "colorbottomlaunchpad";
    /**
     * Builds two three-stop gradients, an idle one for the pads and a highlight one for
     * stateactive, and gives every pad a fresh idle background. With reset set it deletes the
     * saved colors and uses the built-in strings; otherwise it reads each saved color and falls
     * back to the field value when a key is missing. Either way, every pad loses any highlight it
     * had.
     */
    public void loadbuttons() {
        if (reset == true) {
            cent = "#3012A8";
            top = "#2A83E8";
            bottom = "#8100B0";
            cent1 = "#1c6bf2";
            top1 = "#2ff5ff";
            bottom1 = "#da73ff";
            // putString with a null value removes the key, so the next ordinary load finds no
            // saved color and uses the field strings.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorTop,null).commit();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorCenter,null).commit();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(colorBottom,null).commit();
            // The names cross over: colortop gets the bottom string and colorbottom gets the top
            // string. The array lists colorbottom first, so with TOP_BOTTOM the top string sits at
            // the top edge, the center string in the middle and the bottom string at the bottom
            // edge.
            colorcenter = Color.parseColor(cent);
            colortop = Color.parseColor(bottom);
            Log.d("mixfragmentcolor", top);
            colorbottom = Color.parseColor(top);
            colorcenter1 = Color.parseColor(cent1);
            colortop1 = Color.parseColor(bottom1);
            Log.d("mixfragmentcolor", top1);
            colorbottom1 = Color.parseColor(top1);

            GradientDrawable gd =
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{colorbottom,colorcenter , colortop});
            gd.setCornerRadius(20f);
            // gd2 lists top1, cent1 and bottom1 in that order with BOTTOM_TOP, so the highlight
            // gradient is flipped: top1 sits at the bottom edge and bottom1 at the top edge.
            GradientDrawable gd2 =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{colorbottom1,colorcenter1 , colortop1});
            gd2.setCornerRadius(20f);

            // In this branch a pad shows gd when idle and gd2 while a finger presses it. The entry
            // without state_pressed matches only unpressed, and each pad gets its own
            // StateListDrawable.
            statebase1 = new StateListDrawable();
            statebase1.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase1.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase2 = new StateListDrawable();
            statebase2.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase2.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase3 = new StateListDrawable();
            statebase3.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase3.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase4 = new StateListDrawable();
            statebase4.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase4.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase5 = new StateListDrawable();
            statebase5.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase5.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase6 = new StateListDrawable();
            statebase6.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase6.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase7 = new StateListDrawable();
            statebase7.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase7.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase8 = new StateListDrawable();
            statebase8.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase8.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase9 = new StateListDrawable();
            statebase9.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase9.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase10 = new StateListDrawable();
            statebase10.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase10.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase11 = new StateListDrawable();
            statebase11.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase11.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase12 = new StateListDrawable();
            statebase12.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase12.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase13 = new StateListDrawable();
            statebase13.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase13.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase14 = new StateListDrawable();
            statebase14.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase14.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase15 = new StateListDrawable();
            statebase15.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase15.addState(new int[]{android.R.attr.state_pressed}, gd2);
            statebase16 = new StateListDrawable();
            statebase16.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase16.addState(new int[]{android.R.attr.state_pressed}, gd2);
            stateactive = new StateListDrawable();
            // The highlight uses gd2 in both states, so a lit pad looks the same whether or not it
            // is pressed.
            stateactive.addState(new int[]{-android.R.attr.state_pressed}, gd2);
            stateactive.addState(new int[]{android.R.attr.state_pressed}, gd2);


            mButton1.setBackground(statebase1);
            mButton2.setBackground(statebase2);
            mButton3.setBackground(statebase3);
            mButton4.setBackground(statebase4);
            mButton5.setBackground(statebase5);
            mButton6.setBackground(statebase6);
            mButton7.setBackground(statebase7);
            mButton8.setBackground(statebase8);
            mButton9.setBackground(statebase9);
            mButton10.setBackground(statebase10);
            mButton11.setBackground(statebase11);
            mButton12.setBackground(statebase12);
            mButton13.setBackground(statebase13);
            mButton14.setBackground(statebase14);
            mButton15.setBackground(statebase15);
            mButton16.setBackground(statebase16);
            // reset is cleared so that later calls read the saved colors, which the palette writes
            // from then on.
            reset = false;
            }
        else {

            // saved colors are stored as "rrggbb" without the leading '#'
            String top="", bottom="",cent="";
            // The local top, cent and bottom shadow the fields. Each local holds the saved value
            // or null, and the matching this-qualified field takes the saved value only when one
            // exists.
            try {
                top = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorTop,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (top != null ) {
                this.top = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorTop,null);
                // top1 takes the same saved value, so the highlight gradient shows the saved color
                // at full opacity while the idle gradient gets it with an alpha prefix.
                top1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorTop,null);
                Log.d("Sahare", "il testo c'è");
            }else {

                Log.d("Sahare", "il testo non c'è");
            }
            try {
                cent = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorCenter,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cent != null ) {
                this.cent = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorCenter,null);
                cent1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorCenter,null);
                Log.d("Sahare", "il testo c'è");
            }else {

                Log.d("Sahare", "il testo non c'è");
            }
            try {
                bottom = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorBottom,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bottom != null ) {
                this.bottom = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorBottom,null);
                bottom1 = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(colorBottom,null);
                Log.d("Sahare", "il testo c'è");
            }else {

                Log.d("Sahare", "il testo non c'è");
            }
            // With a saved value, the idle stop becomes "#80" plus the six digits, an eight-digit
            // ARGB string with alpha 0x80, which is 128 of 255. The highlight stop becomes "#"
            // plus the digits at full opacity. For example, a saved "ff8000" gives "#80ff8000" and
            // "#ff8000". Without a saved value the field strings are used as they are.
            String cent2, cent3, top2, top3, bottom2, bottom3;
            if (bottom != null ) {
                bottom2="#80"+this.bottom;
                bottom3="#"+bottom1;
            } else {
                bottom2=this.bottom;
                bottom3=bottom1;
            }
            if (top != null ) {
                top2="#80"+ this.top;
                top3="#"+top1;
            } else {
                top2=this.top;
                top3=top1;
            }
            if (cent != null ) {
                cent2="#80"+this.cent;
                cent3="#"+cent1;
            }
            else {
                cent2=this.cent;
                cent3=cent1;
            }

            // Color.parseColor throws IllegalArgumentException for text that is not a valid color.
            // A malformed saved value therefore stops loadbuttons here, before any pad background
            // changes.
            colorcenter = Color.parseColor(cent2);
            colortop = Color.parseColor(bottom2);
            Log.d("mixfragmentcolor", top2);
            colorbottom = Color.parseColor(top2);
            colorcenter1 = Color.parseColor(cent3);
            colortop1 = Color.parseColor(bottom3);
            Log.d("mixfragmentcolor", top3);
            colorbottom1 = Color.parseColor(top3);

            GradientDrawable gd =
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{colorbottom,colorcenter , colortop});
            gd.setCornerRadius(20f);
            GradientDrawable gd2 =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{colorbottom1,colorcenter1 , colortop1});
            gd2.setCornerRadius(20f);

            colorcenter = Color.parseColor(cent2);
            colortop = Color.parseColor(bottom2);
            colorbottom = Color.parseColor(top2);
            colorcenter1 = Color.parseColor(cent3);
            colortop1 = Color.parseColor(bottom3);
            colorbottom1 = Color.parseColor(top3);

            // Unlike the reset branch, here each pad shows gd whether pressed or not, so the
            // background gives no pressed feedback. Only stateactive uses gd2.
            statebase1 = new StateListDrawable();
            statebase1.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase1.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase2 = new StateListDrawable();
            statebase2.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase2.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase3 = new StateListDrawable();
            statebase3.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase3.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase4 = new StateListDrawable();
            statebase4.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase4.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase5 = new StateListDrawable();
            statebase5.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase5.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase6 = new StateListDrawable();
            statebase6.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase6.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase7 = new StateListDrawable();
            statebase7.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase7.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase8 = new StateListDrawable();
            statebase8.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase8.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase9 = new StateListDrawable();
            statebase9.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase9.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase10 = new StateListDrawable();
            statebase10.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase10.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase11 = new StateListDrawable();
            statebase11.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase11.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase12 = new StateListDrawable();
            statebase12.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase12.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase13 = new StateListDrawable();
            statebase13.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase13.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase14 = new StateListDrawable();
            statebase14.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase14.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase15 = new StateListDrawable();
            statebase15.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase15.addState(new int[]{android.R.attr.state_pressed}, gd);
            statebase16 = new StateListDrawable();
            statebase16.addState(new int[]{-android.R.attr.state_pressed}, gd);
            statebase16.addState(new int[]{android.R.attr.state_pressed}, gd);
            stateactive = new StateListDrawable();
            stateactive.addState(new int[]{-android.R.attr.state_pressed}, gd2);
            stateactive.addState(new int[]{android.R.attr.state_pressed}, gd2);

            // The backgrounds are set last, so afterwards clean and evidence only swap between
            // these drawables: clean gives a pad statebase1 and evidence gives it stateactive.
            mButton1.setBackground(statebase1);
            mButton2.setBackground(statebase2);
            mButton3.setBackground(statebase3);
            mButton4.setBackground(statebase4);
            mButton5.setBackground(statebase5);
            mButton6.setBackground(statebase6);
            mButton7.setBackground(statebase7);
            mButton8.setBackground(statebase8);
            mButton9.setBackground(statebase9);
            mButton10.setBackground(statebase10);
            mButton11.setBackground(statebase11);
            mButton12.setBackground(statebase12);
            mButton13.setBackground(statebase13);
            mButton14.setBackground(statebase14);
            mButton15.setBackground(statebase15);
            mButton16.setBackground(statebase16);
        }
    }
    /**
     * Parsed gradient stops used by both branches of loadbuttons. The names cross over with the
     * strings as traced in the reset branch.
     */
    private int colortop,colortop1, colorcenter,colorcenter1,colorbottom,colorbottom1;
    /**
     * Built-in color strings, each with a leading '#', used when nothing is saved and restored by
     * a reset. cent, top and bottom feed the idle gradient, and cent1, top1 and bottom1 feed the
     * highlight one. An ordinary loadbuttons call overwrites them with saved six-digit values.
     */
    private String cent = "#3012A8";
    private String top = "#2A83E8";
    private String bottom = "#8100B0";
    private String cent1 = "#1c6bf2";
    private String top1 = "#2ff5ff";
    private String bottom1 = "#da73ff";
    /**
     * Set by the palette's reset choice for the next loadbuttons call, which clears it again.
     */
    private boolean reset = false;
    /**
     * Index of the layer last chosen in the palette dialog: 0 top, 1 center, 2 bottom.
     */
    public int code = 0;
}
