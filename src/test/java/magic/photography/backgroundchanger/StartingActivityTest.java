/*
 * Robolectric tests of the start screen: picking a photo through the start button, the grid of
 * saved creations in the app folder, and the back key. Files are written with Screens.png before
 * the activity is set up, and the picker's result is fed back through the shadow activity.
 */
package magic.photography.backgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import magic.photography.backgroundchanger.New.CloseActivity;
import magic.photography.backgroundchanger.New.StartingActivity;
import magic.photography.backgroundchanger.adapter.cration;

import static magic.photography.backgroundchanger.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    @Test
    public void startPicksAPhotoAndOpensTheCut() throws Exception {
        // The photo sits beside the app folder rather than in it, so it is not listed as a
        // creation.
        File photo = png(new File(appFolder().getParentFile(), "photo.png"), Color.RED);
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        activity.findViewById(R.id.start).performClick();
        ShadowActivity screen = shadowOf(activity);
        Intent pick = screen.getNextStartedActivity();
        // The start button starts a chooser, and the GET_CONTENT request travels inside it as
        // EXTRA_INTENT.
        Intent asked = pick.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());

        screen.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Neither a cancel nor an OK with no data may start anything.
        screen.receiveResult(pick, Activity.RESULT_OK, null);
        assertNull(screen.getNextStartedActivity());

        // The flag is set to 2 so the check below can show that a new pick resets it to 0.
        MainActivity.flag = 2;
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(CutImageActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        // The 8 by 8 photo becomes Constant.bitmap, and (7,7) is its last pixel.
        assertEquals(Color.RED, Constant.bitmap.getPixel(7, 7));
        assertEquals(0, MainActivity.flag);
    }

    @Test
    public void theGridShowsTheCreationsAndOpensTheTappedOne() throws Exception {
        png(new File(appFolder(), "a.png"), Color.BLUE);
        png(new File(appFolder(), "b.png"), Color.GREEN);
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        GridView grid = activity.findViewById(R.id.gridCreation);
        // The grid has one cell per file in the app folder.
        assertEquals(2, grid.getChildCount());

        // The second cell is expected to be b.png, the green one.
        grid.getChildAt(1).findViewById(R.id.imgIcon).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(cration.class.getName(), open.getComponent().getClassName());
        // The activity is built with the intent, so cration gets the file it was asked to show.
        cration creation = Robolectric.buildActivity(cration.class, open).setup().get();
        assertEquals(Color.GREEN, shown(creation.findViewById(R.id.ivCreation)).getPixel(0, 0));
    }

    @Test
    public void aMissingFolderListsNothingUntilACreationIsSaved() throws Exception {
        ActivityController<StartingActivity> controller = Robolectric.buildActivity(StartingActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.gridCreation);
        // Nothing has been written to the app folder in this test, so the grid is empty.
        assertEquals(0, grid.getAdapter().getCount());

        png(new File(appFolder(), "new.png"), Color.BLUE);
        // The grid is expected to read the folder again after the pause and resume.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void backOpensTheExitScreen() {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        activity.onBackPressed();
        assertEquals(CloseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
