/*
 * Drives the group and level pickers in Robolectric, with progress written into the private
 * levels.txt file beforehand. The stored progress decides which of the four group buttons are
 * enabled, which background each gets and whether it dims. It also decides which level cells in a
 * group open a quiz. Tests reuse saveProgress and drawableOf, and QuizTest calls drawableOf too.
 */
package com.renremex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseScreensTest {

    /**
     * Gives every media source an empty media info, so the shadow MediaPlayer accepts the sounds
     * the screens play instead of failing on an unknown source.
     */
    @Before
    public void playSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Overwrites levels.txt in the application's private files with the given text, so each
     * activity set up afterwards reads that progress.
     */
    static void saveProgress(String level) throws IOException {
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("levels.txt", Context.MODE_PRIVATE)) {
            out.write(level.getBytes());
        }
    }

    /**
     * Returns the resource id the view's background drawable was inflated from, so backgrounds
     * compare as R.drawable ids.
     */
    static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Each group button as "enabled,background,dimmed". */
    private static String groups(choosegroup activity) {
        StringBuilder states = new StringBuilder();
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            Button button = activity.findViewById(id);
            int drawable = drawableOf(button);
            states.append(button.isEnabled() ? "open," : "locked,")
                    .append(drawable == R.drawable.btngroup1 ? "current," : drawable == R.drawable.btngroup3 ? "done," : "closed,")
                    .append(button.getAnimation() != null ? "dimmed " : "bright ");
        }
        // Drops the space left after the fourth button's state.
        return states.toString().trim();
    }

    @Test
    public void groupsUnlockByProgress() throws IOException {
        // With no progress file, only the first group is open and current.
        assertEquals("open,current,bright locked,closed,dimmed locked,closed,dimmed locked,closed,dimmed",
                groups(Robolectric.setupActivity(choosegroup.class)));
        // Progress 30 lies in the second group of 25 levels (26 to 50), so group 1 reads done and
        // group 2 current.
        saveProgress("30");
        assertEquals("open,done,bright open,current,bright locked,closed,dimmed locked,closed,dimmed",
                groups(Robolectric.setupActivity(choosegroup.class)));
        // Progress 80 lies in 76 to 100, the fourth group.
        saveProgress("80");
        assertEquals("open,done,bright open,done,bright open,done,bright open,current,bright",
                groups(Robolectric.setupActivity(choosegroup.class)));
    }

    @Test
    public void groupOpensItsLevels() throws IOException {
        saveProgress("30");
        choosegroup groupScreen = Robolectric.setupActivity(choosegroup.class);
        groupScreen.findViewById(R.id.button2).performClick();
        Intent levels = shadowOf(groupScreen).getNextStartedActivity();
        assertEquals(chooselevel.class.getName(), levels.getComponent().getClassName());
        // The group number travels as the int extra "grp", 1-based.
        assertEquals(2, levels.getIntExtra("grp", 0));

        chooselevel levelScreen = Robolectric.buildActivity(chooselevel.class, levels).setup().get();
        GridView grid = levelScreen.findViewById(R.id.gridView1);
        ListAdapter cells = grid.getAdapter();
        assertEquals(25, cells.getCount());
        View[] views = new View[25];
        for (int position = 0; position < 25; position++) {
            views[position] = cells.getView(position, null, grid);
            // Group 2 starts at level 26, so cell 0 shows 26 and cell 24 shows 50.
            int level = position + 26;
            assertEquals(Integer.toString(level), ((TextView) views[position].findViewById(R.id.txtnum)).getText());
            // With progress 30, levels 26 to 30 get the open background and 31 onward the closed
            // one.
            assertEquals(level <= 30 ? R.drawable.btn1 : R.drawable.btn2, drawableOf(views[position]));
        }

        // Cell 5 is level 31, past progress, so tapping it starts nothing.
        grid.performItemClick(views[5], 5, 5);
        assertNull(shadowOf(levelScreen).getNextStartedActivity());
        grid.performItemClick(views[0], 0, 0);
        Intent quiz = shadowOf(levelScreen).getNextStartedActivity();
        assertEquals(Quiz.class.getName(), quiz.getComponent().getClassName());
        // The level number goes to the quiz as a string extra, not an int.
        assertEquals("26", quiz.getStringExtra("Qindx"));

        // Back from the level grid returns to the group screen.
        levelScreen.onBackPressed();
        assertEquals(choosegroup.class.getName(),
                shadowOf(levelScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
