/*
 * Robolectric tests of the editor screen. The static CropActivity.highResolutionOutput is set to a
 * 40 by 40 blue bitmap before the activity opens, and the tests then drive its buttons, lists and
 * touch gestures. Checks read the bitmaps that image views show, the intents the shadow activity
 * records, and pixels of drawn views. The background list holds a colour picker at index 0, the
 * gallery at index 1, and drawables from index 2 onward.
 */
package magic.photography.backgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import magic.photography.backgroundchanger.New.StartingActivity;
import magic.photography.backgroundchanger.sticker.StickerView;

import static magic.photography.backgroundchanger.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    ShadowActivity screen;
    ImageView background, subject;
    List<View> backgrounds;

    @Before
    public void openEditor() {
        // The subject image is expected to show this bitmap, and the save test looks for its blue.
        CropActivity.highResolutionOutput = solid(40, 40, Color.BLUE);
        activity = Robolectric.setupActivity(MainActivity.class);
        screen = shadowOf(activity);
        background = activity.findViewById(R.id.selectedframe);
        subject = activity.findViewById(R.id.img1);
        backgrounds = all(activity.findViewById(R.id.bg), R.id.iv_frameitem);
    }

    @Test
    public void aLaterItemShowsItsDrawable() {
        // Drawable items start at index 2 with bg1, so index 4 is bg3.
        assertEquals(22, backgrounds.size());
        backgrounds.get(4).performClick();
        Bitmap bg3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg3);
        assertEquals(bg3.getPixel(0, 0), shown(background).getPixel(0, 0));
    }

    @Test
    public void theFirstItemPaintsThePickedColour() {
        // A drawable is shown first so that the check below can see the colour replace it.
        backgrounds.get(4).performClick();
        backgrounds.get(0).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Calling all() with View.NO_ID collects the views that have no id, and the hex field is
        // the first EditText among them.
        EditText hex = (EditText) all(picker.getWindow().getDecorView(), View.NO_ID).stream()
                .filter(v -> v instanceof EditText).findFirst().get();
        // The first swatch is red; a hex that does not parse keeps it.
        ((ViewGroup) ((LinearLayout) hex.getParent()).getChildAt(0)).getChildAt(0).performClick();
        // Five hex digits match neither the six-digit nor the eight-digit form of a colour.
        hex.setText("#12345");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever is queued on the main looper, so any work the button posted is finished
        // before the background is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());
        assertNull(shown(background));
    }

    @Test
    public void theSecondItemShowsTheGalleryPhotoAndNoPhotoKeepsTheBackground() throws Exception {
        backgrounds.get(4).performClick();
        Bitmap before = shown(background);
        backgrounds.get(1).performClick();
        Intent pick = screen.getNextStartedActivity();
        // An OK result with no data must leave the very same bitmap object shown.
        screen.receiveResult(pick, Activity.RESULT_OK, null);
        assertSame(before, shown(background));

        File photo = png(new File(appFolder().getParentFile(), "photo.png"), Color.GREEN);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertNotSame(before, shown(background));
    }

    @Test
    public void theSubjectMovesWithOneFingerAndScalesAndTurnsWithTwo() {
        // A down at (10,10) and a move to (30,25) shift the subject by (20,15).
        trace(subject, 10, 10, 30, 25);
        assertEquals(20, subject.getTranslationX(), 0.01f);
        assertEquals(15, subject.getTranslationY(), 0.01f);
        // Pointer index 1 goes into the action's index bits, and the second finger lands 10 pixels
        // to the right of the first.
        touch(subject, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 20, 10);
        // The second finger moves to 20 pixels below the first. The distance between the fingers
        // doubles from 10 to 20 and the angle turns from 0 to 90 degrees, which gives scale 2 and
        // rotation 90.
        touch(subject, MotionEvent.ACTION_MOVE, 10, 10, 10, 30);
        assertEquals(2, subject.getScaleX(), 0.01f);
        assertEquals(90, subject.getRotation(), 0.01f);
    }

    @Test
    public void opacitySetsTheSubjectsAlpha() {
        activity.findViewById(R.id.ll6).performClick();
        SeekBar seek = activity.findViewById(R.id.seek1);
        assertEquals(View.VISIBLE, seek.getVisibility());
        seek.setProgress(51);
        // The expected 0.2 is 51/255.
        assertEquals(0.2f, subject.getAlpha(), 0.001f);
    }

    @Test
    public void reCropShowsTheNewOutput() {
        activity.findViewById(R.id.ll1).performClick();
        // The static flag tells CropActivity's done button to return a result; CropActivityTest
        // covers that path.
        assertEquals(2, MainActivity.flag);
        Intent crop = screen.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The output is replaced before the result arrives, and the subject must then show that
        // exact object.
        CropActivity.highResolutionOutput = solid(20, 20, Color.YELLOW);
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        assertSame(CropActivity.highResolutionOutput, shown(subject));
    }

    @Test
    public void backGoesToTheStartScreen() {
        activity.findViewById(R.id.ivback).performClick();
        assertEquals(StartingActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(StartingActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEffectFiltersTheSubjectAndNoneClearsIt() {
        activity.findViewById(R.id.ll2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlEffect).getVisibility());
        List<View> effects = all(activity.findViewById(R.id.rvEffect), R.id.iv_effectitem);
        assertEquals(23, effects.size());
        // Index 0 is left out of the comparison because it is the item that clears the filter.
        // Every other pair of items must differ.
        for (int i = 1; i < effects.size(); i++) {
            for (int j = 1; j < i; j++) {
                assertFalse(Arrays.equals(matrix((ImageView) effects.get(i)), matrix((ImageView) effects.get(j))));
            }
        }
        effects.get(3).performClick();
        // Zero tolerance: the subject gets exactly the matrix of the item that was tapped.
        assertArrayEquals(matrix((ImageView) effects.get(3)), matrix(subject), 0);
        effects.get(0).performClick();
        assertNull(subject.getColorFilter());
    }

    @Test
    public void aStickerIsAddedInEditAndSavedWithoutItsBorder() {
        activity.findViewById(R.id.ll3).performClick();
        GridView stickers = activity.findViewById(R.id.gvSticker);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        stickers.performItemClick(stickers.getAdapter().getView(3, null, stickers), 3, 0);
        ViewGroup picture = activity.findViewById(R.id.frm1);
        StickerView sticker = (StickerView) picture.getChildAt(picture.getChildCount() - 1);
        // The new sticker may still have zero size, and snapshot cannot create a zero-width
        // bitmap.
        layOut();
        // The ring sticker's corner shows only the border, and its hole the subject.
        assertEquals(Color.WHITE, snapshot(sticker).getPixel(3, 3));

        backgrounds.get(2).performClick();
        // A single touch on the main layout, away from the sticker, ends editing, so the corner of
        // the border turns fully transparent.
        trace(activity.findViewById(R.id.activity_main), 5, 100);
        assertEquals(0, snapshot(sticker).getPixel(3, 3));

        activity.findViewById(R.id.ivsave).performClick();
        Intent saved = screen.getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), saved.getComponent().getClassName());
        // Setting up MainActivity1 with the save intent writes the PNG that is then read back from
        // the app folder.
        Robolectric.buildActivity(MainActivity1.class, saved).setup();
        Bitmap png = BitmapFactory.decodeFile(appFolder().listFiles()[0].getPath());
        int bg1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg1).getPixel(0, 0);
        // Where the border was, the saved image shows the background, so the border is not saved.
        assertEquals(bg1, png.getPixel(sticker.getLeft() + 3, sticker.getTop() + 3));
        assertEquals(Color.BLUE, png.getPixel(subject.getLeft() + 5, subject.getTop() + 5));
        assertEquals(bg1, png.getPixel(1, 1));
    }

    /**
     * Measures the decor view at exactly its current size and lays it out again, so views added
     * since the last pass get their bounds.
     */
    private void layOut() {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
    }

    private static Bitmap snapshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /**
     * Reads the 20-value array of a ColorMatrixColorFilter. A view with no filter, or with another
     * kind of filter, makes this throw.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }
}
