/*
 * Shows four level-group buttons and unlocks them from the saved progress number in the app's
 * private levels.txt. onCreate parses that number into lastnum and loads a banner ad. It then sets
 * every button to disabled with the btngroup2 background. One range branch enables the groups
 * reached, marks the newest with btngroup1 and earlier ones with btngroup3, and dims the rest. A
 * tap on an enabled button plays a click through playsound, which shares the mp player with
 * StopSound and onDestroy, then opens chooselevel with the group number and finishes this screen.
 */
package com.renremex;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class choosegroup extends AppCompatActivity {

    MediaPlayer mp;
    /**
     * Highest reached level number from levels.txt. Each group covers 25 levels, so 0 to 25 opens
     * group one, 26 to 50 opens groups one and two, and so on.
     */
    Integer lastnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choosegroup);

        lastnum = Integer.parseInt(readFromFile());

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        Button btn1 = (Button) findViewById(R.id.button1);
        Button btn2 = (Button) findViewById(R.id.button2);
        Button btn3 = (Button) findViewById(R.id.button3);
        Button btn4 = (Button) findViewById(R.id.button4);


        // Every button starts disabled with the locked look, so each branch below only turns on
        // the groups reached. A negative lastnum matches no branch and leaves all four this way.
        btn1.setBackgroundResource(R.drawable.btngroup2);
        btn2.setBackgroundResource(R.drawable.btngroup2);
        btn3.setBackgroundResource(R.drawable.btngroup2);
        btn4.setBackgroundResource(R.drawable.btngroup2);

        btn1.setEnabled(false);
        btn2.setEnabled(false);
        btn3.setEnabled(false);
        btn4.setEnabled(false);

        // dims the groups that are still locked
        AlphaAnimation dimanimation = new AlphaAnimation(0.8F, 0.8F);
        dimanimation.setDuration(0);
        dimanimation.setFillAfter(true); // Keep changes

        // Example: lastnum 30 fails this test and takes the next branch, which enables buttons one
        // and two, shows two as the current group and dims three and four.
        if ((lastnum >= 0) & (lastnum <= 25)) {

            btn1.setBackgroundResource(R.drawable.btngroup1);
            btn1.setEnabled(true);
            btn2.startAnimation(dimanimation);
            btn3.startAnimation(dimanimation);
            btn4.startAnimation(dimanimation);

        } else if ((lastnum > 25) & (lastnum <= 50)) {

            btn1.setBackgroundResource(R.drawable.btngroup3);
            btn2.setBackgroundResource(R.drawable.btngroup1);
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.startAnimation(dimanimation);
            btn4.startAnimation(dimanimation);
        } else if ((lastnum > 50) & (lastnum <= 75)) {

            btn1.setBackgroundResource(R.drawable.btngroup3);
            btn2.setBackgroundResource(R.drawable.btngroup3);
            btn3.setBackgroundResource(R.drawable.btngroup1);
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
            btn4.startAnimation(dimanimation);
        } else if (lastnum > 75) {
            btn1.setBackgroundResource(R.drawable.btngroup3);
            btn2.setBackgroundResource(R.drawable.btngroup3);
            btn3.setBackgroundResource(R.drawable.btngroup3);
            btn4.setBackgroundResource(R.drawable.btngroup1);
            btn1.setEnabled(true);
            btn2.setEnabled(true);
            btn3.setEnabled(true);
            btn4.setEnabled(true);
        }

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


    /**
     * Click handler for the four group buttons; it maps the tapped view's id to a group number
     * from 1 to 4.
     */
    public void btns_click(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha));
        // Disabling the tapped button keeps a second tap from starting another chooselevel before
        // finish takes effect.
        view.setEnabled(false);

        playsound(false, "click1");
        // Stays 1 when the id matches none of the four buttons.
        Integer grp = 1;
        if (view.getId() == R.id.button1) {

            grp = 1;
        } else if (view.getId() == R.id.button2) {

            grp = 2;
        } else if (view.getId() == R.id.button3) {
            grp = 3;
        } else if (view.getId() == R.id.button4) {
            grp = 4;
        }
        Intent intent = new Intent(getApplicationContext(), chooselevel.class);
        // chooselevel reads this back under the key grp to pick its 25-level range.
        intent.putExtra("grp", grp);
        startActivity(intent);

        finish();
    }

    /**
     * Reads levels.txt from app-private storage and joins all its lines with no separator. A
     * missing or unreadable file yields "1", so a fresh install opens only group one.
     */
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
     * Replaces any previous sound. On the first call mp is still null, so StopSound throws and the
     * exception is only printed. The sound is then looked up by name among the raw resources, such
     * as click1, and started. mp keeps the new player so onDestroy can release it.
     */
    void playsound(boolean islooping, String strfname) {
        try {
            StopSound();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int resource = getResources().getIdentifier(strfname, "raw", getPackageName());
        mp = MediaPlayer.create(choosegroup.this, resource);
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

    /**
     * Stops the current player if it plays, releases it, then drops the reference. It throws if
     * mp is null, so callers must catch.
     */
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
