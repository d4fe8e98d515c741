/*
 * Runs as a single Robolectric test. The catalog server starts before the start screen is set up
 * and stops in finally, so its port is freed even when setup or drawing throws.
 */
package magic.photography.backgroundchanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.net.URI;

import catalog.CatalogServer;
import magic.photography.backgroundchanger.New.StartingActivity;
import magic.photography.backgroundchanger.moreapps.Apis;

/**
 * The start: mvn -B test -Dtest=Launch. Starts the catalog stand-in on Apis.Host's port, opens the
 * start screen and writes a screenshot of it to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The port comes from Apis.Host, so the app's catalog requests reach this server. Host
        // must name a port, since getPort gives -1 when it has none.
        HttpServer catalog = CatalogServer.start(URI.create(Apis.Host).getPort());
        try {
            View window = Robolectric.setupActivity(StartingActivity.class).getWindow().getDecorView();
            Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screenshot));
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                // PNG is lossless, so the quality value of 100 is ignored.
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            catalog.stop(0);
        }
    }
}
