/*
 * Robolectric tests of the crop screen's done button. Each test sets the static Constant.bitmap
 * and MainActivity.flag before the activity is set up, then reads the static
 * CropActivity.highResolutionOutput and what the screen does next.
 */
package magic.photography.backgroundchanger;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static magic.photography.backgroundchanger.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void doneWithATraceTrimsItAndOpensTheEditor() {
        Constant.bitmap = solid(50, 50, Color.BLUE);
        MainActivity.flag = 0;
        CropActivity activity = Robolectric.setupActivity(CropActivity.class);
        // The finger goes round a square 20 pixels a side, from (10,10) to (30,30), which is the
        // width the output check expects.
        trace(((ViewGroup) activity.findViewById(R.id.crop)).getChildAt(0), 10, 10, 30, 10, 30, 30, 10, 30);
        activity.findViewById(R.id.done).performClick();

        assertEquals(20, CropActivity.highResolutionOutput.getWidth());
        assertEquals(Color.BLUE, CropActivity.highResolutionOutput.getPixel(10, 10));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void doneWithoutATraceKeepsTheCutAndReturnsItToTheEditorThatAsked() {
        Constant.bitmap = solid(50, 50, Color.BLUE);
        // Flag 2 is the value the editor's re-crop button sets in MainActivityTest. With it, done
        // returns RESULT_OK to the caller instead of starting MainActivity.
        MainActivity.flag = 2;
        CropActivity activity = Robolectric.setupActivity(CropActivity.class);
        activity.findViewById(R.id.done).performClick();

        assertSame(Constant.bitmap, CropActivity.highResolutionOutput);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
