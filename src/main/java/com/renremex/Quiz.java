/*
 * Runs a letter-puzzle quiz screen: the question number arrives as an intent extra, the question
 * and answer come from two parallel string-array resources, and ten letter buttons are filled with
 * the answer's letters plus random filler letters in shuffled positions. Clicked letters are
 * appended to an answer text, which is checked once it reaches the answer's length. A correct
 * answer plays a sound, stores the highest unlocked level in a private file, and when the sound
 * ends shows a next-level button that shows an interstitial ad or goes straight on. The ad's close
 * or its absence leads to gotonext, which advances qindx and rebuilds the screen through
 * CreateNewQuiz. The comma-delimited allfinalchar list is shared by the random generators and the
 * help action, and mp holds the single active sound player.
 */
package com.renremex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class Quiz  extends AppCompatActivity {

    /**
     * One-based question number: the resource arrays are read at qindx-1, and values above 100
     * show the final panel instead of a question.
     */
    int qindx = 0;
    /**
     * Answer of the current question; its length decides how many of the ten button slots hold
     * answer letters.
     */
    String qanswer = "";
    String othertxt = "";
    /**
     * Comma-wrapped token list such as ",a,b,". Membership is tested with contains(","+token+","),
     * so the surrounding commas stop one token from matching inside another. After CreateNewQuiz
     * it holds the answer's letters, which makeHelpButtons relies on.
     */
    String allfinalchar = ",";
    /**
     * Daily help and bonus limits; updateHelpCount adds them together as the total allowance.
     */
    int maxhelpnumber = 5;
    int maxBounsnumber = 0;
    private InterstitialAd mInterstitialAd;
    int newhelpcnt=1;
    /**
     * Counts questions built by CreateNewQuiz; btns_click sets it back to 0 once it reaches 4.
     */
    int adscount=0;
    /**
     * The only sound player; playsound releases the previous one before creating the next, and
     * onDestroy releases what is left.
     */
    MediaPlayer mp;
    int adscount_fail=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Log.d("onCreate", "started");

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Bundle extras = getIntent().getExtras();
        // Precondition: the launching intent must carry "Qindx" as a numeric String, not an int
        // extra.
        qindx=Integer.parseInt(extras.getString("Qindx"));
        CreateNewQuiz();
    }



    void CreateNewQuiz()
    {
        // A new interstitial is created and requested for every question, so one may have loaded
        // by the time the next-level button is pressed; its close listener is what advances the
        // quiz.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        Log.d("CreateNewQuiz", "started");
        adscount++;
        adscount_fail = 1;
        // Emptied so the filler-letter generator starts with no exclusions for this question.
        allfinalchar=",";
        // Resets the screen left by the previous question: letters panel shown, next-level button
        // and bonus panel hidden.
        LinearLayout vw = (LinearLayout) findViewById(R.id.viewletter);
        vw.setVisibility(View.VISIBLE);
        ImageButton nl = (ImageButton)findViewById(R.id.nextlevel);
        nl.setVisibility(View.GONE);
        RelativeLayout bounsvw=(RelativeLayout)findViewById(R.id.bounsVW);
        bounsvw.setVisibility(View.INVISIBLE);
           // Past question 100 only the final message panel is shown, with its video button
           // hidden, and the method returns before indexing the arrays.
           if(qindx>100)
           {
               bounsvw.setVisibility(View.VISIBLE);
               TextView bounstxt= (TextView)findViewById(R.id.bounstxt);

               bounstxt.setText("مبارك الفوز في التحدي");
               Button bounsvideo=(Button)findViewById(R.id.bounsvideo);
               bounsvideo.setVisibility(View.INVISIBLE);
               return;
           }

        ImageView correct=(ImageView)findViewById(R.id.imgcorrect);
        correct.setVisibility(View.INVISIBLE);
        TextView qno=(TextView)findViewById(R.id.qnum);
        qno.setText(Integer.toString(qindx));

        String[] questions=getResources().getStringArray(R.array.qQuiz);

        String[] answers = getResources().getStringArray(R.array.qanswer);

        TextView txt_quiz=(TextView)findViewById(R.id.txtquiz);
        // Question and answer arrays are parallel; question 1 reads element 0 of both.
        txt_quiz.setText(questions[qindx-1]);
        qanswer=answers[qindx-1];


        TextView txtqty=(TextView)findViewById(R.id.txtQty);
        txtqty.setBackgroundColor(Color.YELLOW);
        // Shows the answer length above a fixed word, e.g. a four-letter answer shows "4" on one
        // line and the word on the next.
        txtqty.setText(Integer.toString(qanswer.length())+"\n"+"أحرف");

        TextView txtanswer=(TextView)findViewById(R.id.txtanswer);
        txtanswer.setText("");
        // One slot per letter button; answers must be at most ten characters, because slot h is
        // written for every answer character.
        String[] allbtn=new String[10];
        char[] qanswerarr=qanswer.toCharArray();

        //جلب الإجابة العشوائية من الإجابة
        for(Integer h=0;h<qanswer.length();h++) {
            allbtn[h] = Character.valueOf(qanswerarr[h]).toString();

            allfinalchar=allfinalchar+allbtn[h]+",";
        }

        // Snapshot of the answer-letter list, restored at the end of the method for the help
        // action.
        String finalchar=allfinalchar;
        //إنشاء حروف عشوائية ممزوجة بأحرف الإجابة
        for(Integer h=qanswer.length();h<10;h++) {
            allbtn[h] =getrandom();
            allfinalchar=allfinalchar+allbtn[h]+",";
        }


        // The list is reused as the set of button numbers already taken, so each of the ten
        // buttons receives exactly one slot.
        allfinalchar=",";
        for(Integer z=0;z<10;z++)
        {
            // Slot z goes to a randomly chosen free button, e.g. if the first draw is 7, the first
            // answer letter appears on btn7, which scatters the answer across the grid.
            int ReqNumber=getrandomNumber();
            allfinalchar=allfinalchar+Integer.toString(ReqNumber)+",";
            //جلب المعرف الخاص بالبوتون والانتقال لإظهار الحروف عليه
            int resId = getResources().getIdentifier("btn"+Integer.toString(ReqNumber), "id", getPackageName());
            Button _btn=(Button)findViewById(resId);
            _btn.setText(allbtn[z]);
        }
            // Restores the answer-letter list built before the fillers were added.
            allfinalchar=finalchar;
    }

    /**
     * Draws an index with nextInt(23)+2, giving 2 to 24 of the 27 entries, so the first two and
     * last two letters are never chosen. On a repeat the recursive call's return value is dropped,
     * but it overwrites the othertxt field, which this call then returns, so the letter returned
     * is the one from the deepest call and passed the check. At most nine tokens are excluded at
     * any call, so a free letter always exists.
     */
    String getrandom() // generate rundom alphabet
    {
        String[] strArray = new String[] {
                "أ","ا","ب","ت","ث","ج","ح","خ","د","ذ","ر","ز",
                "س","ش","ص","ض","ع","غ","ف","ق","ك","ل","م",
                "ن","ه","و","ي"
        };
        Random rand = new Random();
        Integer min = 2;
        Integer max = 24;
        Integer num_r = rand.nextInt(max-min+1) + min;
        othertxt = strArray[num_r];
        if(allfinalchar.contains(","+othertxt+",")){getrandom();}
        return  othertxt;
    }
    /**
     * Picks a button number 1 to 10 not yet in the list, retrying through recursion and returning
     * the field value in the same way as getrandom. On the tenth call of CreateNewQuiz's loop only
     * one number is free, so draws repeat until that one comes up.
     */
    int getrandomNumber()
    {
        Random rand = new Random();
        Integer min = 1;
        Integer max = 10;

        Integer num_r = rand.nextInt(max-min+1) + min;
        othertxt = Integer.toString(num_r);
        if(allfinalchar.contains(","+othertxt+",")){getrandomNumber();}

        return Integer.parseInt(othertxt);
    }

    public void btns_click(View view) {


        TextView txtqty = (TextView) findViewById(R.id.txtQty);
        String[] answers = getResources().getStringArray(R.array.qanswer);
        TextView txtanswer = (TextView) findViewById(R.id.txtanswer);
        // Ignores further letters once the typed text is as long as the answer; backspace_click
        // frees room again.
        if (txtanswer.getText().toString().length() < answers[qindx - 1].length()) {

            Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
            view.startAnimation(alphaAnimation);
            Button _btn = (Button) findViewById(view.getId());

            playsound(false,"click1");

            txtanswer.setText(txtanswer.getText().toString() + _btn.getText().toString());
            // The answer is only judged when the lengths match, and then contains is the same as
            // equality.
            if (txtanswer.length() == answers[qindx - 1].length()) {

                if (txtanswer.getText().toString().contains(answers[qindx - 1])) {
                    // Locks every letter, help, delete and bonus button until gotonext re-enables
                    // them, so nothing can be typed while the sound and the next-level step run.
                    SetControlsEnabled(false);
                    checkgroupfinish();
                    if(adscount>=4) {
                        adscount = 0;

                    }
                    // Passing true registers the completion listener that moves the quiz on once
                    // the sound ends.
                    playsound(true,"correct");
                    txtqty.setBackgroundResource(R.drawable.right);
                    txtqty.setText("");

                    ImageView correct=(ImageView)findViewById(R.id.imgcorrect);
                    correct.setVisibility(View.VISIBLE);

                    Animation slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_in);
                    correct.startAnimation(slideInAnimation);

                    // levels.txt holds the highest unlocked level; readFromFile's not-found
                    // default is mapped to level 1 here.
                    String lvl=readFromFile("levels.txt");
                    lvl=lvl=="0"?"1":lvl;
                    int level=Integer.parseInt(lvl);
                    // Only raises the stored level: with 5 stored, solving question 7 writes 8,
                    // while solving question 3 leaves 5.
                    if(level<qindx+1) {
                        writeToFile("levels.txt",Integer.toString(qindx+1));
                    }
                    // If no ad has loaded yet, another request is made so one may be ready when
                    // the next-level button is pressed.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        Log.d("btns_click_ads_load", "load ads");
                    } else {
                        Log.d("btns_click_ads_not_load", "try to load ads again");
                        loadInterstitial();
                    }

                } else {

                    // On a wrong answer the typed letters stay, so the player must use backspace
                    // before the length check can run again.
                    playsound(false,"wrong3");
                    txtqty.setBackgroundResource(R.drawable.wrong);
                    txtqty.setText("");
                }
            }
        }

    }
    void playsound(boolean next,String strfname)
    {
        // On the first call mp is still null, so StopSound throws; the exception is caught and
        // logged here and playback still goes ahead.
        try {
            StopSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sound is looked up by raw resource name, so strfname must match a file in res/raw.
        mp = MediaPlayer.create(this, getResources().getIdentifier(strfname, "raw", getPackageName()));
        if(next){
        // Only the correct-answer sound gets this listener. After question 100 it calls gotonext,
        // which shows the final panel; otherwise it clears the question, hides the letters and
        // reveals the next-level button.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // code to execute when the wave audio is going to finish

                if(qindx==100) {
                    gotonext();
                }
                else{
                    TextView txt_quiz=(TextView)findViewById(R.id.txtquiz);
                    txt_quiz.setText("");
                    LinearLayout vw = (LinearLayout) findViewById(R.id.viewletter);
                    vw.setVisibility(View.INVISIBLE);
                    ImageButton Nlvl=(ImageButton)findViewById(R.id.nextlevel);

                    // The click sound here also releases the finished correct-answer player.
                    // showInterstitial then leads to gotonext either through the ad's close or
                    // directly.
                    Nlvl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playsound(false,"click1");
                            showInterstitial();
                        }
                    });

                    Nlvl.setVisibility(View.VISIBLE);
                }
            }
        });
        }
        mp.start();
    }
    void StopSound() throws IllegalArgumentException, SecurityException, IllegalStateException, Exception {
// stop any currently playing sound here
        if(mp.isPlaying())
        {
            mp.stop();
        }
        mp.release();
        mp = null;
    }
    void gotonext()
    {


        ImageView correct=(ImageView)findViewById(R.id.imgcorrect);
        // Fades out the correct-answer image and re-enables the controls locked in btns_click.
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        correct.startAnimation(fadeOutAnimation);
        SetControlsEnabled(true);

        RelativeLayout bounsvw=(RelativeLayout)findViewById(R.id.bounsVW);
        bounsvw.setVisibility(View.INVISIBLE);
        // At 100 or more the final panel replaces the advance; otherwise qindx moves up by one and
        // CreateNewQuiz builds that question.
        if(qindx>=100)
        {
            bounsvw.setVisibility(View.VISIBLE);
            TextView bounstxt= (TextView)findViewById(R.id.bounstxt);

            bounstxt.setText("مبارك الفوز في التحدي");
            Button bounsvideo=(Button)findViewById(R.id.bounsvideo);
            bounsvideo.setVisibility(View.INVISIBLE);
        }
        else {
        correct.setVisibility(View.INVISIBLE);
        qindx++;
            CreateNewQuiz();
        }

        }
    public void backspace_click(View view) {

        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        view.startAnimation(alphaAnimation);
        playsound(false,"click1");
        TextView txtanswer=(TextView)findViewById(R.id.txtanswer);
        String olduser= txtanswer.getText().toString();
        // Removes only the last typed letter; on an empty answer the text is left unchanged.
        if(olduser.length()>0) {
            txtanswer.setText(olduser.substring(0, olduser.length() - 1));
        }
        TextView txtqty=(TextView)findViewById(R.id.txtQty);
        String[] answers = getResources().getStringArray(R.array.qanswer);
        // Restores the yellow length label, replacing any right or wrong image left by the last
        // check.
        txtqty.setBackgroundColor(Color.YELLOW);
        txtqty.setText(answers[qindx-1].length()+"\n"+"أحرف");

    }
    void SetControlsEnabled(Boolean EnabledOrDisabled)
    {


        Button btn1=(Button)findViewById(R.id.btn1);
        Button btn2=(Button)findViewById(R.id.btn2);
        Button btn3=(Button)findViewById(R.id.btn3);
        Button btn4=(Button)findViewById(R.id.btn4);
        Button btn5=(Button)findViewById(R.id.btn5);
        Button btn6=(Button)findViewById(R.id.btn6);
        Button btn7=(Button)findViewById(R.id.btn7);
        Button btn8=(Button)findViewById(R.id.btn8);
        Button btn9=(Button)findViewById(R.id.btn9);
        Button btn10=(Button)findViewById(R.id.btn10);
        Button btnhelp=(Button)findViewById(R.id.btnhelp);
        Button btndelete=(Button)findViewById(R.id.btndelete);
        Button bounsvideo=(Button)findViewById(R.id.bounsvideo);
        btn1.setEnabled(EnabledOrDisabled);
        btn2.setEnabled(EnabledOrDisabled);
        btn3.setEnabled(EnabledOrDisabled);
        btn4.setEnabled(EnabledOrDisabled);
        btn5.setEnabled(EnabledOrDisabled);
        btn6.setEnabled(EnabledOrDisabled);
        btn7.setEnabled(EnabledOrDisabled);
        btn8.setEnabled(EnabledOrDisabled);
        btn9.setEnabled(EnabledOrDisabled);
        btn10.setEnabled(EnabledOrDisabled);
        btnhelp.setEnabled(EnabledOrDisabled);
        btndelete.setEnabled(EnabledOrDisabled);
        bounsvideo.setEnabled(EnabledOrDisabled);
        // An instant full-opacity animation replaces the persisting half-opacity animation that
        // the help action puts on buttons, so re-enabled buttons no longer look dimmed.
        if(EnabledOrDisabled) {
            AlphaAnimation alpha = new AlphaAnimation(1, 1);
            alpha.setDuration(0); // Make animation instant

            btn1.startAnimation(alpha);
            btn2.startAnimation(alpha);
            btn3.startAnimation(alpha);
            btn4.startAnimation(alpha);
            btn5.startAnimation(alpha);
            btn6.startAnimation(alpha);
            btn7.startAnimation(alpha);
            btn8.startAnimation(alpha);
            btn9.startAnimation(alpha);
            btn10.startAnimation(alpha);
            btnhelp.startAnimation(alpha);
            btndelete.startAnimation(alpha);
            bounsvideo.startAnimation(alpha);

        }
    }


    public boolean isInternetAvailable_old() throws InterruptedException, IOException {
        // Runs a single ping as a shell process and reports success only when it exits with 0;
        // waitFor blocks the calling thread until it finishes.
        String command = "ping -c 1 google.com";
        return (Runtime.getRuntime().exec(command).waitFor() == 0);
    }
    /**
     * Reports true only when an active network exists and is connected; any exception while asking
     * yields false.
     */
    public boolean isInternetAvailable() {
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
   }
    public  void btnhelp_click(View view) throws IOException, InterruptedException {
        playsound(false,"click1");
        MakeHelpAction();
        // Counter wraps back to 1 once it passes 4.
        if(newhelpcnt>4) {
            newhelpcnt=1;
        }


    }


    void makeanime()
    {

    }
    public  void btnhelp_click_old(View view) {
        Toast.makeText(getBaseContext(), "this is btnhelp -1)", Toast.LENGTH_LONG).show();
        playsound(false,"click1");
        Toast.makeText(getBaseContext(), "this is btnhelp 0)", Toast.LENGTH_LONG).show();
        AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        view.startAnimation(alpha);
        Toast.makeText(getBaseContext(), "this is btnhelp 0.5)", Toast.LENGTH_LONG).show();

        Button btn = (Button) findViewById(view.getId());
        btn.setEnabled(false);

        Toast.makeText(getBaseContext(), "this is btnhelp 1)", Toast.LENGTH_LONG).show();
        Integer helpcount=Integer.parseInt(GetHelpNumber());
        Toast.makeText(getBaseContext(), "this is btnhelp 2)", Toast.LENGTH_LONG).show();

        if(maxhelpnumber<=helpcount) {
            Toast.makeText(getBaseContext(), "this is GetBounsNumber is "+GetBounsNumber(), Toast.LENGTH_LONG).show();

            showvideo();
            Integer Bounscount=Integer.parseInt(GetBounsNumber());

            if (Bounscount >= maxBounsnumber) {
                maxhelpnumber = maxhelpnumber + 2;
                maxBounsnumber = maxBounsnumber + 2;
                //إعادة تفعيل المساعدة
                String str = Integer.toString(Bounscount);
                Toast.makeText(getApplicationContext(), "bouncnt=  "+str, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        makeHelpButtons();
        writeHelpNumber();
        updateHelpCount();

    }
    void makeHelpButtons()
    {
        // The zero-length animation with setFillAfter keeps each button at half opacity after it
        // ends.
        AlphaAnimation disabledalpha = new AlphaAnimation(0.5F, 0.5F);
        disabledalpha.setDuration(0); // Make animation instant
        disabledalpha.setFillAfter(true); // Tell it to persist after the animation ends

        for (Integer z = 0; z < 10; z++) {

            int resId = getResources().getIdentifier("btn"+Integer.toString(z+1), "id", getPackageName());
            Button _btn=(Button)findViewById(resId);
            // Every button is first disabled and dimmed, so !isEnabled() is always true in the
            // test below. Only buttons whose letter is in the answer list are then re-enabled at
            // full opacity. For answer "abc", a button showing "b" comes back while filler buttons
            // stay dim, because getrandom never draws an answer letter.
            _btn.setEnabled(false);
            _btn.startAnimation(disabledalpha);

            if(allfinalchar.contains(","+_btn.getText().toString()+",")&!_btn.isEnabled())
            {
                _btn.setEnabled(true);
                AlphaAnimation alpha = new AlphaAnimation(1, 1);
                alpha.setDuration(0); // Make animation instant
                _btn.startAnimation(alpha);

            }

        }

    }

    void showvideo()
    {
    }
    public void onAdColonyAdAvailabilityChange(final boolean available, String zone_id) {

        final Button btnhelp=(Button)findViewById(R.id.btnhelp);
        // The availability callback may arrive off the main thread, so the button change is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() { // UI code goes here
                if( available ) {
                    btnhelp.setEnabled(true);



                } else { btnhelp.setEnabled(false); }
            }
        });
    }
    public void bouns_click(View view) {

       showvideo();
    }

    /**
     * Closes the bonus panel and gives back a usable, fully opaque help button; setFillAfter keeps
     * the restored opacity.
     */
    public void btnclose_click(View view)
    {
        RelativeLayout bounsvw=(RelativeLayout)findViewById(R.id.bounsVW);
        bounsvw.setVisibility(View.INVISIBLE);
        Button btnhlp=(Button)findViewById(R.id.btnhelp);
        btnhlp.setEnabled(true);
        AlphaAnimation alpha = new AlphaAnimation(1, 1);
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        btnhlp.startAnimation(alpha);
    }
   private void writeToFile(String filename, String content) {
       try {
           // MODE_PRIVATE replaces any earlier content, so the file holds just the latest value; a
           // failed write is only logged.
           OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(filename, Context.MODE_PRIVATE));
           outputStreamWriter.write(content);
           outputStreamWriter.close();
       } catch (IOException e) {
           Log.e("Exception", "File write failed: " + e.toString());
       }
   }

    /**
     * Joins all lines without separators and returns "0" when the file is missing or cannot be
     * read; an empty file returns an empty string.
     */
    private String readFromFile(String filename) {

        String ret = "0";
        try {
            InputStream inputStream = openFileInput(filename);

            if ( inputStream != null ) {
                InputStreamReader isr = new InputStreamReader ( inputStream );
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String receiveString = "";
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    sb.append(receiveString);
                }

                inputStream.close();
                ret = sb.toString();
            }
        }
        catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
            ret = "0";
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
            ret = "0";
        }

        return ret;
    }
    @Override
    public void onBackPressed() {
        try {
            StopSound();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // super finishes this screen; the chooser started below opens for the group that contains
        // the current question.
        super.onBackPressed();

        int grp=0;
        // Groups of 25 questions: 0 to 25 gives 1, 26 to 50 gives 2, 51 to 75 gives 3, above 75
        // gives 4, and a negative index falls back to 1. For example qindx 60 gives group 3.
        grp=(qindx>=0&qindx<=25)?1:
                (qindx>25&qindx<=50)?2:
                        (qindx>50&qindx<=75)?3:
                                qindx>75?4:
                                        1;
        Intent data=new Intent(getApplicationContext(),chooselevel.class);
        data.putExtra("grp",grp);

        startActivity(data);

        return;

    }
    @Override
    protected void onDestroy() {
        // Rotation or the system can destroy this screen without onBackPressed, so the player is
        // released here too.
        if(mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }
  /**
   * The file is read as a count and a ddMMyyyy date joined by a hyphen; the count is returned only
   * when the date part contains today's date, otherwise "0", so the count starts over each day.
   * Stored content must contain a hyphen for parts[1] to exist.
   */
  String   GetHelpNumber()
    {
        String info=readFromFile("help.txt");
        if(info!="0")
        {
            Calendar cal = Calendar.getInstance();
            System.out.println("Current time => "+cal.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
            String formattedDate = sdf.format(cal.getTime());
            String[] parts = info.split("-");
            info=parts[0];
            if(!parts[1].contains(formattedDate))//if not today
            {
                info="0";
            }

        }
        return info;

    }
    void writeHelpNumber()
    {
       String info = GetHelpNumber();
        info=Integer.toString(Integer.parseInt(info)+1);//add help number + 1

        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => "+cal.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        String formattedDate = sdf.format(cal.getTime());
    }
    /**
     * Same daily-count rule as GetHelpNumber, applied to Bouns.txt.
     */
    String   GetBounsNumber()
    {
        String info=readFromFile("Bouns.txt");
        if(info!="0")
        {
            Calendar cal = Calendar.getInstance();
            System.out.println("Current time => "+cal.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
            String formattedDate = sdf.format(cal.getTime());
            String[] parts = info.split("-");
            info=parts[0];
            if(!parts[1].contains(formattedDate))//if not today
            {
                info="0";
            }

        }
        return info;

    }
    void writeBounsNumber()
    {
        String info = GetBounsNumber();
        info=Integer.toString(Integer.parseInt(info)+1);//add bouns number + 1

        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => "+cal.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        String formattedDate = sdf.format(cal.getTime());
    }
    Integer updateHelpCount()
    {
        Button btnhelp=(Button)findViewById(R.id.btnhelp);
        Integer  helpcnt=Integer.parseInt(GetHelpNumber());
        Integer BOUNScnt=Integer.parseInt(GetBounsNumber());

        // Remaining help is the two limits minus the two daily counts, e.g. 5 + 0 - 2 - 0 = 3; the
        // label is set to "?" whatever the result.
        Integer RemainHelpCnt=maxhelpnumber+maxBounsnumber-helpcnt-BOUNScnt;
        btnhelp.setText("?");
        return  RemainHelpCnt;
    }

    public void btnshare_click(View view) {
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        view.startAnimation(alphaAnimation);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String[] questions = getResources().getStringArray(R.array.qQuiz);

        String appName= getResources().getString(R.string.app_name);
        // The shared text is the app name, the current question and a store address, each on its
        // own line.
        String shareBody = appName+"\n"+questions[qindx-1] +" \n https://play.google.com/store/apps/details?id=com.renremex";


        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(share, "Share via"));
     }

    void checkgroupfinish()
    {
        String strTxt="";
        // Only the last questions of the first three groups (25, 50, 75) set a label and open the
        // bonus panel with a group message; for any other question nothing is shown.
        if(qindx==25)
        {
            strTxt="الأولى";
        }
        else if(qindx==50)
        {
            strTxt="الثانية";
        }
        else if(qindx==75)
        {
            strTxt="الثالثة";
        }

        if(strTxt!="") {

            RelativeLayout bounsvw = (RelativeLayout) findViewById(R.id.bounsVW);
            bounsvw.setVisibility(View.VISIBLE);
            TextView bounstxt = (TextView) findViewById(R.id.bounstxt);

            bounstxt.setText("مبارك الفوز في المجموعة " + strTxt);
            Button bounsvideo = (Button) findViewById(R.id.bounsvideo);
            bounsvideo.setVisibility(View.INVISIBLE);
        }
    }
    void MakeHelpAction()
    {

        Button btnhlp=(Button)findViewById(R.id.btnhelp);
        // The help button stays disabled and dimmed for the rest of the question; gotonext's
        // SetControlsEnabled(true) is what restores it.
        btnhlp.setEnabled(false);
        AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        btnhlp.startAnimation(alpha);
        makeHelpButtons();

    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        // A failed load is only logged, so showInterstitial later finds no loaded ad and moves on
        // directly; closing a shown ad advances through gotonext.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("ads_load","mNextLevelButton");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("onAdFailedToLoad",Integer.toString(errorCode));
            }

            @Override
            public void onAdClosed() {
                gotonext();

            }
        });
        return interstitialAd;
    }
    private void showInterstitial() {

        // Show the ad if it's ready. Otherwise go straight to the next question.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            gotonext();
        }
    }
    /**
     * Precondition: mInterstitialAd must already exist, which CreateNewQuiz ensures by calling
     * newInterstitialAd first.
     */
    private void loadInterstitial(){


        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(adRequest);


    }

}
