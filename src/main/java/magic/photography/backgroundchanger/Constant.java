package magic.photography.backgroundchanger;

import android.graphics.Bitmap;

/**
 * The photo being worked on, handed from screen to screen.
 */
public class Constant {
    /**
     * Static, so every screen shares it and it outlives any one of them.
     */
    public static Bitmap bitmap;
}
