/*
 * Exercises the quiz screen by opening questions through the "Qindx" string extra and tapping
 * letter buttons. spell presses letters in order, and the tests then check the answer text, the
 * count badge's background, the controls' enabled states and the stored progress file. Each test
 * builds fresh activities, so state carries over only through levels.txt in the application's
 * files. Ads are checked by reading AdView's package-private request field and Quiz's
 * mInterstitialAd field by reflection.
 */
package com.renremex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The ten letter buttons in layout order, which both spell and assertControlsEnabled walk.
     */
    private static final int[] LETTERS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10};

    @Before
    public void playSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens question n as chooselevel does. */
    private static Quiz open(int question) {
        Intent intent = new Intent().putExtra("Qindx", Integer.toString(question));
        return Robolectric.buildActivity(Quiz.class, intent).setup().get();
    }

    private static String answer(Quiz quiz, int question) {
        // Questions are 1-based while the qanswer array is 0-based, so question 3 reads element 2.
        return quiz.getResources().getStringArray(R.array.qanswer)[question - 1];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps, for each letter of word, a letter button not tapped yet that holds it. */
    private static void spell(Quiz quiz, String word) {
        // Each letter picks a button not yet pressed, so a repeated letter such as "aa" presses
        // two distinct buttons. A letter with no free button is skipped without error.
        List<View> unused = new ArrayList<>();
        for (int id : LETTERS) {
            unused.add(quiz.findViewById(id));
        }
        for (char letter : word.toCharArray()) {
            for (View button : unused) {
                if (((Button) button).getText().toString().equals(String.valueOf(letter))) {
                    button.performClick();
                    unused.remove(button);
                    break;
                }
            }
        }
    }

    private static View button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches labels containing the text regardless of case, and only the
        // first match is used.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static String progress(Quiz quiz) throws IOException {
        try (FileInputStream in = quiz.openFileInput("levels.txt")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void assertYellowCount(Quiz quiz, String answer) {
        TextView count = quiz.findViewById(R.id.txtQty);
        // The badge shows the answer length, a newline and a fixed word, on a plain yellow colour
        // background.
        assertEquals(answer.length() + "\nأحرف", count.getText().toString());
        assertEquals(Color.YELLOW, ((ColorDrawable) count.getBackground()).getColor());
    }

    private static void assertControlsEnabled(Quiz quiz, boolean enabled) {
        for (int id : LETTERS) {
            assertEquals(enabled, quiz.findViewById(id).isEnabled());
        }
        assertEquals(enabled, quiz.findViewById(R.id.btnhelp).isEnabled());
        assertEquals(enabled, quiz.findViewById(R.id.btndelete).isEnabled());
    }

    @Test
    public void questionOpensWithAnswerLettersAndDecoys() {
        Quiz quiz = open(1);
        String answer = answer(quiz, 1);
        assertEquals("1", text(quiz, R.id.qnum));
        assertEquals(quiz.getResources().getStringArray(R.array.qQuiz)[0], text(quiz, R.id.txtquiz));
        assertYellowCount(quiz, answer);
        assertEquals("", text(quiz, R.id.txtanswer));

        List<String> letters = new ArrayList<>();
        for (int id : LETTERS) {
            letters.add(text(quiz, id));
        }
        for (char letter : answer.toCharArray()) {
            // Every answer letter must be removed from the ten labels, one per occurrence, which
            // proves the answer's letters are all on the board.
            assertTrue(letters.remove(String.valueOf(letter)));
        }
        // The leftover labels are decoys: single characters, none in the answer, none repeated.
        for (String decoy : letters) {
            assertEquals(1, decoy.length());
            assertFalse(answer.contains(decoy));
        }
        assertEquals(letters.size(), letters.stream().distinct().count());
    }

    @Test
    public void rightAnswerShowsRightAndRaisesProgressOnly() throws IOException {
        Quiz quiz = open(3);
        spell(quiz, answer(quiz, 3));
        assertEquals(answer(quiz, 3), text(quiz, R.id.txtanswer));
        assertEquals(R.drawable.right, ChooseScreensTest.drawableOf(quiz.findViewById(R.id.txtQty)));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.imgcorrect).getVisibility());
        assertControlsEnabled(quiz, false);
        // Solving question 3 stores 4, the next question to reach.
        assertEquals("4", progress(quiz));

        // Solving an earlier question still shows the right badge but leaves the stored progress
        // at 4.
        Quiz replay = open(2);
        spell(replay, answer(replay, 2));
        assertEquals(R.drawable.right, ChooseScreensTest.drawableOf(replay.findViewById(R.id.txtQty)));
        assertEquals("4", progress(replay));
    }

    @Test
    public void wrongAnswerShowsWrongAndDeleteRestoresCount() {
        Quiz quiz = open(1);
        String answer = answer(quiz, 1);
        // A reversed answer is wrong as long as the answer is not a palindrome.
        String reversed = new StringBuilder(answer).reverse().toString();
        spell(quiz, reversed);
        assertEquals(R.drawable.wrong, ChooseScreensTest.drawableOf(quiz.findViewById(R.id.txtQty)));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.imgcorrect).getVisibility());
        assertControlsEnabled(quiz, true);
        // A wrong answer writes no progress file at all.
        assertFalse(Arrays.asList(quiz.fileList()).contains("levels.txt"));

        // Once the answer holds as many letters as the solution, further taps add nothing.
        quiz.findViewById(R.id.btn1).performClick();
        assertEquals(reversed, text(quiz, R.id.txtanswer));

        quiz.findViewById(R.id.btndelete).performClick();
        // Delete removes only the last letter and puts the yellow count back.
        assertEquals(reversed.substring(0, reversed.length() - 1), text(quiz, R.id.txtanswer));
        assertYellowCount(quiz, answer);
    }

    @Test
    public void helpLeavesOnlyAnswerLettersEnabled() {
        Quiz quiz = open(1);
        String answer = answer(quiz, 1);
        quiz.findViewById(R.id.btnhelp).performClick();
        assertFalse(quiz.findViewById(R.id.btnhelp).isEnabled());
        for (int id : LETTERS) {
            // After help, a letter button stays enabled only if its letter occurs in the answer.
            assertEquals(answer.contains(text(quiz, id)), quiz.findViewById(id).isEnabled());
        }
    }

    @Test
    public void nextLevelShowsWhenSoundEndsAndOpensNextQuestion() {
        Quiz quiz = open(1);
        spell(quiz, answer(quiz, 1));
        assertEquals(View.GONE, quiz.findViewById(R.id.nextlevel).getVisibility());
        // Idling the main looper for one second lets the sound played on a right answer finish;
        // the next-level button appears only after that.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.nextlevel).getVisibility());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.viewletter).getVisibility());

        quiz.findViewById(R.id.nextlevel).performClick();
        assertEquals("2", text(quiz, R.id.qnum));
        assertEquals(quiz.getResources().getStringArray(R.array.qQuiz)[1], text(quiz, R.id.txtquiz));
        assertEquals(View.GONE, quiz.findViewById(R.id.nextlevel).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.viewletter).getVisibility());
        assertYellowCount(quiz, answer(quiz, 2));
        assertControlsEnabled(quiz, true);
    }

    @Test
    public void groupEndAndLastQuestionShowThePanel() throws IOException {
        // Question 25 ends the first group, so the panel shows as soon as the answer is right,
        // without idling the looper.
        Quiz quiz = open(25);
        spell(quiz, answer(quiz, 25));
        View panel = quiz.findViewById(R.id.bounsVW);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("مبارك الفوز في المجموعة الأولى", text(quiz, R.id.bounstxt));
        button(quiz, "إغلاق").performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // Closing the panel enables help again.
        assertTrue(quiz.findViewById(R.id.btnhelp).isEnabled());

        Quiz last = open(100);
        spell(last, answer(last, 100));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, last.findViewById(R.id.bounsVW).getVisibility());
        assertEquals("مبارك الفوز في التحدي", text(last, R.id.bounstxt));
        // Solving the last question, 100, stores 101.
        assertEquals("101", progress(last));
    }

    @Test
    public void shareSendsQuestionThroughChooser() {
        Quiz quiz = open(7);
        button(quiz, "مشاركة").performClick();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(quiz.getString(R.string.app_name) + "\n" + text(quiz, R.id.txtquiz)
                        + " \n https://play.google.com/store/apps/details?id=com.renremex",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOpensLevelsOfTheQuestionsGroup() {
        // Question 60 falls in 51 to 75, the third group of 25.
        Quiz quiz = open(60);
        quiz.onBackPressed();
        Intent levels = shadowOf(quiz).getNextStartedActivity();
        assertEquals(chooselevel.class.getName(), levels.getComponent().getClassName());
        assertEquals(3, levels.getIntExtra("grp", 0));
    }

    @Test
    public void everyScreenLoadsItsBannerAndEachQuestionAnInterstitial() throws Exception {
        Field request = AdView.class.getDeclaredField("request");
        request.setAccessible(true);
        // mInterstitialAd is private in Quiz, so the test reads it by reflection.
        Field interstitial = Quiz.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);

        Quiz quiz = open(1);
        InterstitialAd first = (InterstitialAd) interstitial.get(quiz);
        assertTrue(first.isLoaded());
        // gotonext creates and loads a new interstitial rather than reusing the old one.
        quiz.gotonext();
        assertNotSame(first, interstitial.get(quiz));
        assertTrue(((InterstitialAd) interstitial.get(quiz)).isLoaded());

        Intent levels = new Intent().putExtra("grp", 1);
        for (Activity screen : new Activity[]{quiz, Robolectric.setupActivity(choosegroup.class),
                Robolectric.buildActivity(chooselevel.class, levels).setup().get()}) {
            // A non-null request shows that loadAd was called on that screen's banner.
            assertNotNull(request.get(screen.findViewById(R.id.adView)));
        }
    }
}
