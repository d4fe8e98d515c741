/*
 * Builds a CropingView over Constant.bitmap, which must be set before this screen starts, and
 * fills the crop layout with it. On Done, the trimmed cut-out is kept in the static
 * highResolutionOutput. If cropBitmap returns null, the whole bitmap is kept instead.
 * MainActivity.flag then picks the exit: 2 returns RESULT_OK to the caller and closes, and any
 * other value starts MainActivity.
 */
package magic.photography.backgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Trims the cut-out subject with an optional second trace; Done hands the result to the editor.
 */
public class CropActivity extends Activity {
    /**
     * Static, so it outlives this activity; only the Done handler sets it.
     */
    public static Bitmap highResolutionOutput;
    private CropingView cropingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropingView = new CropingView(this);
        cropingView.setBitmap(Constant.bitmap);
        ((RelativeLayout) findViewById(R.id.crop)).addView(cropingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap trimmed = cropingView.cropBitmap();
                // cropBitmap gives null when nothing is traced, the trace misses the bitmap or the
                // PNG can't be written. The fallback keeps this non-null whenever Constant.bitmap
                // is.
                highResolutionOutput = trimmed != null ? trimmed : Constant.bitmap;
                // 2: the editor asked for this re-crop and takes the result back.
                if (MainActivity.flag == 2) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // There is no finish here, so this screen stays on the back stack under
                    // MainActivity.
                    startActivity(new Intent(CropActivity.this, MainActivity.class));
                }
            }
        });
    }
}
