/*
 * Shows the 25 levels of the group passed in the grp extra as a grid and marks each one open or
 * locked from the saved progress number. onCreate reads lastnum from levels.txt, maps grp to a
 * level range, and fills the parallel label and background arrays. It hands them to
 * cusgridrowAdapter, which disables tiles drawn with btn2. Tapping an enabled tile plays a click,
 * starts Quiz with the tile's level number and finishes this screen. Pressing back reopens
 * choosegroup, which finished itself when this screen opened.
 */
package com.renremex;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class chooselevel extends AppCompatActivity {
    MediaPlayer mp;
    GridView gridView;
    Integer lastnum;
    /**
     * Parallel arrays with one entry per grid tile: the shown level number and its background
     * drawable id. Their length fixes the grid at 25 tiles.
     */
    String[] strarry = new String[25];
    Integer[] residarry = new Integer[25];
    Integer grp = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chooselevel);


        lastnum = Integer.parseInt(readFromFile());

        gridView = (GridView) findViewById(R.id.gridView1);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        grp = getIntent().getExtras().getInt("grp");

        // Ranges are zero-based and inclusive, 25 levels each, and the labels below add one. So
        // group 2 covers indices 25 to 49 and shows 26 to 50.
        Integer start = 1;
        Integer end = 1;
        if (grp == 1) {
            start = 0;
            end = 24;
        } else if (grp == 2) {
            start = 25;
            end = 49;
        } else if (grp == 3) {
            start = 50;
            end = 74;
        } else if (grp == 4) {
            start = 75;
            end = 99;
        }
        int ix = 0;
        for (int i = start; i <= end; i++) {
            strarry[ix] = Integer.toString(i + 1);

            Integer resourceId = getResources().getIdentifier("btn2", "drawable", getPackageName());

            // A level is open when it is at or below lastnum. Example: lastnum 30 in group 2 gives
            // btn1 to labels 26 to 30 and btn2 to labels 31 to 50.
            if (lastnum >= (i + 1)) {
                resourceId = getResources().getIdentifier("btn1", "drawable", getPackageName());
            }
            residarry[ix] = resourceId;
            ix++;
        }


        gridView.setAdapter(new cusgridrowAdapter(chooselevel.this, strarry, residarry));


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                LinearLayout btn = (LinearLayout) view.findViewById(R.id.Layoutbtn);
                // The adapter already disabled locked tiles. An opened tile is disabled here as
                // well, so a repeat tap cannot start a second quiz.
                if (btn.isEnabled()) {
                    btn.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
                    btn.setEnabled(false);

                    playsound(false, "click1");

                    Intent i = new Intent(getApplicationContext(), Quiz.class);
                    TextView txtgridview = (TextView) view.findViewById(R.id.txtnum);
                    // Quiz receives the one-based level number as text, such as "27", taken from
                    // the tile label instead of computed from position.
                    i.putExtra("Qindx", txtgridview.getText().toString());
                    startActivity(i);

                    finish();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // This call finishes this screen. choosegroup is started again because it finished itself
        // when it opened this one.
        super.onBackPressed();
        Intent it = new Intent(getApplicationContext(),choosegroup.class);
        startActivity(it);
    }

    @Override
    protected void onDestroy() {
        // The screen finishes right after a tap starts the click, so its player is released here.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }



    private String readFromFile() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("levels.txt");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();

                ret = stringBuilder.toString();

            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
            ret = "1";
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
            ret = "1";
        }

        return ret;
    }

    /**
     * Works the same way as on the group screen: it releases the old player, loads the named raw
     * sound, starts it, and keeps it in mp for onDestroy.
     */
    void playsound(boolean islooping, String strfname) {
        try {
            StopSound();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int resource = getResources().getIdentifier(strfname, "raw", getPackageName());
        mp = MediaPlayer.create(chooselevel.this, resource);
        if (islooping)
        {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp1) {
                }
            });
        }
        mp.start(); //start playing of the sound

    }

    void StopSound() throws IllegalArgumentException, SecurityException,
            IllegalStateException, Exception {
        //stop the currently playing song

        if (mp.isPlaying()) {
            mp.stop();
        }
        mp.release();
        mp = null;
    }
}
