package magic.photography.backgroundchanger;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static magic.photography.backgroundchanger.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutImageActivityTest {
    CutImageActivity activity;
    CropingView cropingView;

    @Before
    public void openPhoto() {
        Constant.bitmap = solid(100, 100, Color.RED);
        activity = Robolectric.setupActivity(CutImageActivity.class);
        cropingView = (CropingView) ((ViewGroup) activity.findViewById(R.id.crop)).getChildAt(0);
    }

    @Test
    public void cutSavesTheTracedShapeAndOpensTheTrim() {
        // A right triangle: its bounds' lower right half lies outside it.
        trace(cropingView, 40, 40, 240, 40, 40, 240);
        activity.findViewById(R.id.cut).performClick();

        assertEquals(CropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int half = CutImageActivity.screenWidth / 2;
        assertEquals(half, Constant.bitmap.getWidth());
        assertEquals(half, Constant.bitmap.getHeight());
        assertEquals(Color.RED, Constant.bitmap.getPixel(half / 4, half / 4));
        assertEquals(0, Color.alpha(Constant.bitmap.getPixel(half - 10, half - 10)));
        File[] saved = appFolder().listFiles();
        assertEquals(1, saved.length);
        assertEquals(half, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void cutWithoutATraceAsksForOneAndSavesNothing() {
        activity.findViewById(R.id.cut).performClick();
        assertEquals("Please select area to crop", ShadowToast.getTextOfLatestToast());
        assertFalse(appFolder().exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetEmptiesTheTrace() {
        trace(cropingView, 10, 10, 50, 50);
        assertEquals(2, cropingView.getP().size());
        activity.findViewById(R.id.reset).performClick();
        assertTrue(cropingView.getP().isEmpty());
    }
}
