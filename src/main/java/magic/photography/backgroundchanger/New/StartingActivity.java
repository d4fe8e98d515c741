/*
 * Start opens the system picker for any image type. A picked image is decoded into
 * Constant.bitmap, MainActivity.flag is set to 0, and CutImageActivity opens. Every onResume
 * rebuilds the shared Glob1.IMAGEALLARY from the app folder and gives the grid a new
 * CreationAdapter over it. That keeps the grid in step with files saved while away. Back starts
 * CloseActivity rather than closing.
 */
package magic.photography.backgroundchanger.New;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.IOException;

import magic.photography.backgroundchanger.Constant;
import magic.photography.backgroundchanger.CutImageActivity;
import magic.photography.backgroundchanger.Extra.Glob1;
import magic.photography.backgroundchanger.MainActivity;
import magic.photography.backgroundchanger.R;
import magic.photography.backgroundchanger.adapter.CreationAdapter;

/**
 * Start screen: Start picks a photo to cut, and the grid shows the saved creations.
 */
public class StartingActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult.
     */
    private static final int PICK_FROM_FILE = 1;
    GridView gridCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);
        gridCreation = (GridView) findViewById(R.id.gridCreation);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setType("image/*");
                // createChooser always shows a chooser, even when only one app can answer.
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), PICK_FROM_FILE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listed again each time, so a creation saved meanwhile shows up.
        Glob1.IMAGEALLARY.clear();
        Glob1.listAllImages(new File(Environment.getExternalStorageDirectory(), Glob1.cut_Folder_name));
        gridCreation.setAdapter(new CreationAdapter(this, Glob1.IMAGEALLARY));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing data intent leaves everything
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == PICK_FROM_FILE && data != null) {
            try {
                // openInputStream throws FileNotFoundException, an IOException, when the uri can't
                // be opened. In that case nothing starts and the stack trace is printed.
                Constant.bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                // 0 marks a fresh pick, unlike the 2 that CropActivity reads as a re-crop asked
                // for by the editor.
                MainActivity.flag = 0;
                startActivity(new Intent(StartingActivity.this, CutImageActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back doesn't finish this activity; CloseActivity opens on top of
        // it.
        startActivity(new Intent(StartingActivity.this, CloseActivity.class));
    }
}
