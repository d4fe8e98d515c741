/*
 * Robolectric tests for CloseActivity against a local HTTP server. Each test points Apis.Host at
 * the server's port before starting the activity, then idles the main looper until the catalog
 * answer is handled. They check three things: the exit grid lists what CatalogServer serves and a
 * tap opens the app's link; back opens a dialog of nine apps whose store, rate and exit controls
 * work; and a reply not in catalog form leaves the grid and Apis.apps_list untouched.
 */
package magic.photography.backgroundchanger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import catalog.CatalogServer;
import magic.photography.backgroundchanger.New.CloseActivity;
import magic.photography.backgroundchanger.New.StartingActivity;
import magic.photography.backgroundchanger.moreapps.Apis;
import magic.photography.backgroundchanger.moreapps.MoreHolder;

import static magic.photography.backgroundchanger.Screens.all;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {
    /**
     * Set by open(), so each test must reach open for stopServer to find it.
     */
    HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    private CloseActivity open(HttpServer catalog) {
        server = catalog;
        // Apis.Host is static and is set before setupActivity, so the activity created there asks
        // this port.
        Apis.Host = "http://localhost:" + catalog.getAddress().getPort() + "/";
        return Robolectric.setupActivity(CloseActivity.class);
    }

    /** Runs the main looper until the catalog's answer has been handled, or for 10 seconds. */
    private static void await(GridView grid) throws InterruptedException {
        // 200 rounds of 50 ms make the 10-second cap. idle() runs whatever was posted to the main
        // looper meanwhile, and a set adapter marks the answer as handled. If no answer comes, the
        // loop ends quietly and the test's later assertion fails.
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theGridListsTheCatalogAndATapOpensTheLink() throws Exception {
        CloseActivity activity = open(CatalogServer.start(0));
        GridView grid = activity.findViewById(R.id.list_exit);
        await(grid);
        // The served catalog is expected to hold 12 apps.
        assertEquals(12, grid.getAdapter().getCount());
        // A null view and id 0 still reach the grid's item-click listener for position 0.
        grid.performItemClick(null, 0, 0);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Apis.apps_list.get(0).getUrl(), link.getDataString());
        assertTrue(link.getDataString().startsWith("https://apps.example/"));
    }

    @Test
    public void backShowsAtMostNineAppsAndItsControlsWork() throws Exception {
        CloseActivity activity = open(CatalogServer.start(0));
        await(activity.findViewById(R.id.list_exit));
        // The shadow records started activities in order; each getNextStartedActivity takes the
        // oldest not yet taken.
        ShadowActivity screen = shadowOf(activity);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> apps = all(dialog.findViewById(R.id.moreAppsRec), R.id.app_name);
        // 9 out of the 12 served apps, so the dialog caps its list.
        assertEquals(9, apps.size());

        ((View) apps.get(4).getParent()).performClick();
        // The parent of the fifth name is its row, whose tap should open the fifth app's link in
        // thankyouArrayList.
        assertEquals(CloseActivity.thankyouArrayList.get(4).getUrl(), screen.getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.lyHome).performClick();
        // Home opens this app's own store page.
        assertEquals("market://details?id=magic.photography.backgroundchanger", screen.getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.lyYes).performClick();
        // Yes opens a second dialog, recognised by its submit view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.submit));

        dialog.findViewById(R.id.lyNo).performClick();
        Intent home = screen.getNextStartedActivity();
        assertEquals(StartingActivity.class.getName(), home.getComponent().getClassName());
        // The exit returns to StartingActivity with the task cleared.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aBodyThatIsNotTheCatalogKeepsTheOldList() throws Exception {
        MoreHolder old = new MoreHolder("Old", "https://apps.example/old", "old.png");
        Apis.apps_list.clear();
        Apis.apps_list.add(old);
        AtomicInteger asked = new AtomicInteger();
        HttpServer bad = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        bad.createContext("/", exchange -> {
            // A length of 0 makes the body chunked, so any length can follow. The body is an empty
            // apps array that the activity must not take as a catalog.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"apps\":[]}".getBytes());
            exchange.close();
            // Counted after close, so a non-zero count means the whole answer was sent.
            asked.incrementAndGet();
        });
        bad.start();
        GridView grid = open(bad).findViewById(R.id.list_exit);
        // Waits up to 10 s for the request. The extra 500 ms and one idle let any handling of the
        // answer finish before the checks.
        for (int i = 0; i < 200 && asked.get() == 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.get());
        // A null adapter means the grid was never filled.
        assertNull(grid.getAdapter());
        assertEquals(List.of(old), Apis.apps_list);
    }
}
