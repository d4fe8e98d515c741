package magic.photography.backgroundchanger;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import magic.photography.backgroundchanger.Extra.Glob1;

/**
 * What the tests share: the app folder, photos made on the fly, finger traces and view look-ups.
 */
class Screens {

    /**
     * Under external storage; several tests check that it does not yet exist.
     */
    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), Glob1.cut_Folder_name);
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File png(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always 8 by 8, so (7, 7) is the far corner.
            solid(8, 8, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Moves a finger through the points x0, y0, x1, y1, ... */
    static void trace(View view, int... xy) {
        // Only the first point is a down; no up is sent, so the gesture stays open. An odd count
        // runs past the end.
        for (int i = 0; i < xy.length; i += 2) {
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
    }

    /** One touch event with a finger at each of the points x0, y0, x1, y1, ... */
    static void touch(View view, int action, float... xy) {
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids 0 to n - 1, so a finger's id matches its index.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The views with this id under root, in drawing order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root itself counts; View.NO_ID matches every view without an id.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    static Bitmap shown(View imageView) {
        // Fails unless the view is an ImageView showing a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }
}
