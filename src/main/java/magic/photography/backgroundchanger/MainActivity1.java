/*
 * Shows MainActivity.frmbitmap and writes it as a quality-100 PNG into the "Background Changer"
 * folder under external storage. StartingActivity lists that same folder for its grid. Each
 * opening adds one file, named by the current millisecond time. A write failure is only logged,
 * and the image still shows.
 */
package magic.photography.backgroundchanger;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import magic.photography.backgroundchanger.Extra.Glob1;

/**
 * Shows the editor's snapshot and saves it as a PNG in the app folder, among the creations.
 */
public class MainActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        ((ImageView) findViewById(R.id.ivfinal)).setImageBitmap(MainActivity.frmbitmap);
        File folder = new File(Environment.getExternalStorageDirectory(), Glob1.cut_Folder_name);
        // The result is ignored. An existing folder returns false harmlessly, and a real failure
        // surfaces as the IOException below.
        folder.mkdirs();
        // Millisecond names differ between saves, and sorting by name in listAllImages puts them
        // in save order.
        File file = new File(folder, "BC_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            MainActivity.frmbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.d("ContentValues", "Error saving creation: " + e.getMessage());
        }
    }
}
