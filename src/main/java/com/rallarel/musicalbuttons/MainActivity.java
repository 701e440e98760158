package com.rallarel.musicalbuttons;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Launcher activity. Its layout is the fragmentContainer that the screens replace each other in,
 * and it starts on the Mix screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new MixFragment())
                    .commit();
        }
    }
}
