/*
 * Decodes from disk the file at CreationAdapter.pos in Glob1.IMAGEALLARY and shows it. Both
 * statics must be set before this activity starts.
 */
package magic.photography.backgroundchanger.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import magic.photography.backgroundchanger.Extra.Glob1;
import magic.photography.backgroundchanger.R;

/**
 * Shows the creation tapped in the grid.
 */
public class cration extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cration);
        ((ImageView) findViewById(R.id.ivCreation)).setImageBitmap(
                BitmapFactory.decodeFile(Glob1.IMAGEALLARY.get(CreationAdapter.pos)));
    }
}
