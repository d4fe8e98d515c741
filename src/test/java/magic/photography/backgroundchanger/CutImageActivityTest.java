/*
 * Robolectric tests of the tracing screen. Each test puts a 100 by 100 red Constant.bitmap in
 * place and opens the activity. It then traces a shape with synthetic touch events and presses cut
 * or reset, or calls setCropImg directly. Traced points are kept in the static SomeView.points
 * list, so the list is emptied before each test. ReadingMedia is registered through @Config for
 * every test in the class.
 */
package magic.photography.backgroundchanger;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import static magic.photography.backgroundchanger.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CutImageActivityTest.ReadingMedia.class)
public class CutImageActivityTest {
    CutImageActivity activity;
    CropingView cropingView;

    @Before
    public void openPhoto() {
        Constant.bitmap = solid(100, 100, Color.RED);
        activity = Robolectric.setupActivity(CutImageActivity.class);
        // The CropingView is the first child of the crop container, and the traces for cut and
        // reset are sent to it.
        cropingView = (CropingView) ((ViewGroup) activity.findViewById(R.id.crop)).getChildAt(0);
        SomeView.points.clear();
    }

    /** Reads the photo, as the framework does, where Robolectric's getBitmap gives a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // A missing file makes openInputStream throw FileNotFoundException, and bytes that are
            // not an image make decodeStream return null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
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
        // Taking the shape's bounds as the output, the hypotenuse lies where x + y = half. So
        // half/4 + half/4 = half/2 is inside the triangle, and (half-10) + (half-10) is outside it
        // and must be transparent.
        assertEquals(Color.RED, Constant.bitmap.getPixel(half / 4, half / 4));
        assertEquals(0, Color.alpha(Constant.bitmap.getPixel(half - 10, half - 10)));
        // Exactly one PNG is written to the app folder, and it has the cut's width.
        File[] saved = appFolder().listFiles();
        assertEquals(1, saved.length);
        assertEquals(half, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void cutWithoutATraceAsksForOneAndSavesNothing() {
        activity.findViewById(R.id.cut).performClick();
        assertEquals("Please select area to crop", ShadowToast.getTextOfLatestToast());
        // When there is no trace, not even the folder is created.
        assertFalse(appFolder().exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetEmptiesTheTrace() {
        trace(cropingView, 10, 10, 50, 50);
        // One point is recorded for each touch event: here the down and one move.
        assertEquals(2, cropingView.getP().size());
        activity.findViewById(R.id.reset).performClick();
        assertTrue(cropingView.getP().isEmpty());
    }

    @Test
    public void setCropImgCutsTheTracedShapeAloneFromThePhoto() throws IOException {
        File photo = png(new File(activity.getCacheDir(), "photo.png"), Color.RED);
        // A right triangle with 50-pixel legs is traced on the photo view, so the cut shown at the
        // end is expected to be 50 wide.
        trace(activity.findViewById(R.id.ivImg), 100, 100, 150, 100, 100, 150);
        activity.setCropImg(true, 1, 1, Uri.fromFile(photo).toString());

        assertEquals(CropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap cut = shown(activity.findViewById(R.id.drawing));
        assertEquals(50, cut.getWidth());
        assertEquals(Color.RED, cut.getPixel(5, 5));
    }

    @Test
    public void setCropImgCutsNothingFromAnEmptyAreaOrAnUnreadablePhoto() throws IOException {
        File clear = png(new File(activity.getCacheDir(), "clear.png"), Color.TRANSPARENT);
        trace(activity.findViewById(R.id.ivImg), 100, 100, 150, 100, 100, 150);
        // A fully transparent photo leaves nothing inside the trace, and gone.png is never
        // written, so it cannot be opened. Neither call may start the trim screen.
        activity.setCropImg(true, 1, 1, Uri.fromFile(clear).toString());
        activity.setCropImg(true, 1, 1, Uri.fromFile(new File(activity.getCacheDir(), "gone.png")).toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
