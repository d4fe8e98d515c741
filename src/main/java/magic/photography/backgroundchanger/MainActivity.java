/*
 * Builds a composite picture in which the subject bitmap from CropActivity sits in img1 on top of
 * a background ImageView (selectedframe), both inside frm1. From this screen the user can pick a
 * background from a horizontal strip (a solid colour, a gallery image or a bundled drawable), fade
 * the subject, apply effects, crop again and drop stickers on top. Saving draws the whole of frm1
 * into the public static frmbitmap and then starts MainActivity1. An interstitial ad is created
 * and loaded in onCreate, and it is only shown at save time or after a gallery pick, and only if
 * it has finished loading.
 */
package magic.photography.backgroundchanger;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

import magic.photography.backgroundchanger.New.StartingActivity;
import magic.photography.backgroundchanger.adapter.EffectAdapter;
import magic.photography.backgroundchanger.adapter.Effects;
import magic.photography.backgroundchanger.adapter.FrameListAdapter;
import magic.photography.backgroundchanger.adapter.Stickerlistview;
import magic.photography.backgroundchanger.gettersetter.DataList;
import magic.photography.backgroundchanger.helper.FrameItemClickListener;
import magic.photography.backgroundchanger.helper.MultiTouchListener;
import magic.photography.backgroundchanger.helper.OnTouch;
import magic.photography.backgroundchanger.sticker.StickerView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, FrameItemClickListener, EffectAdapter.OnrvEffectItemClick {
    RecyclerView texture;
    private RecyclerView.LayoutManager framelayoutManager;
    private FrameListAdapter frameListAdapter;
    private DataList dataList;
    /**
     * The order of this array is fixed by onframeItemClick: position 0 opens the colour picker,
     * position 1 opens the gallery, and every later entry is set directly as the background.
     */
    int[] img_id = {
            R.drawable.color1,R.drawable.gallery1,
            R.drawable.bg1,R.drawable.bg2,R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12,
            R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
            R.drawable.bgback2, R.drawable.bgback16,
            R.drawable.bgback19, R.drawable.bgback24,
            R.drawable.b68};
    private ArrayList<DataList> arrayList = new ArrayList<>();
    public static Uri imageUri;
    /**
     * Request code for the gallery chooser. The crop screen uses the literal 5, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int PICK_FROM_FILE = 9;
    private Bitmap bitmap;
    LinearLayout ll1,ll2,ll3,ll6;
    GridView gvSticker;
    int[] stickers = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};
    ImageView ivback;
    RelativeLayout activity_main;
    ImageView selectedframe;
    public static Bitmap frmbitmap,subjectBitmap;
    ImageView ivsave;
    private ImageView img1;
    /**
     * Set to 1 when saving and to 2 when starting or returning from a crop; it is public and
     * static so that it outlives this instance.
     */
    public static int flag=0;
    FrameLayout frm1;
    SeekBar seek1;
    RelativeLayout rlEffect;
    StickerView mCurrentView;
    /**
     * Kept so that the colour picker reopens on the colour last applied, which starts as white.
     */
    private int currentBackgroundColor = Color.WHITE;
    InterstitialAd mInterstitialAdMob;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.bitmap = CropActivity.highResolutionOutput;
        setContentView(R.layout.activity_main);
        // The ad object must exist before loadAdmobAd runs, because loadAdmobAd calls loadAd on
        // mInterstitialAdMob directly.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        // Must run before img1 and texture are used below, because it fills in those fields.
        setupviews();
        subjectBitmap = CropActivity.highResolutionOutput;
        img1.setImageBitmap(subjectBitmap);

        framelayoutManager = new LinearLayoutManager(this);
        framelayoutManager.scrollToPosition(0);
        texture.setLayoutManager(framelayoutManager);
        // This horizontal manager replaces the vertical one set just above, so the background list
        // scrolls sideways.
        texture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        texture.setHasFixedSize(true);
        frameListAdapter = new FrameListAdapter(arrayList, this);
        // Adds one DataList per drawable id in img_id order, so list position 0 is the colour tile
        // and position 1 is the gallery tile, which are the cases onframeItemClick branches on.
        for (int aImg_id : img_id) {
            dataList = new DataList();
            dataList.setImg_id(aImg_id);
            arrayList.add(dataList);
        }
        texture.setAdapter(frameListAdapter);
        framelayoutManager = new LinearLayoutManager(this);
        framelayoutManager.scrollToPosition(0);

        // The subject can be dragged and scaled, and onTouch lets the listener clear the border of
        // the current sticker.
        img1.setOnTouchListener(new MultiTouchListener(onTouch));
        // A touch on empty space clears the sticker's edit border; returning false leaves the
        // event unconsumed so other handling still runs.
        activity_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouch.removeBorder();
                return false;
            }
        });

    }
    /**
     * Finds the views and registers this activity as the click handler for ll1, ll2, ll3, ll6,
     * ivsave and ivback. It also builds the effect strip from the effect_names string array and
     * the sticker grid from the stickers array.
     */
    public void setupviews() {
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll2.setOnClickListener(this);
        ll6 = (LinearLayout) findViewById(R.id.ll6);
        ll6.setOnClickListener(this);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll1.setOnClickListener(this);
        frm1 = (FrameLayout) findViewById(R.id.frm1);
        activity_main = (RelativeLayout) findViewById(R.id.activity_main);
        selectedframe = (ImageView) findViewById(R.id.selectedframe);
        ivsave = (ImageView) findViewById(R.id.ivsave);
        ivsave.setOnClickListener(this);
        img1 = (ImageView) findViewById(R.id.img1);
        ivback = (ImageView) findViewById(R.id.ivback);
        ivback.setOnClickListener(this);
        texture = (RecyclerView) findViewById(R.id.bg);
        seek1 = (SeekBar) findViewById(R.id.seek1);


        rlEffect = findViewById(R.id.rlEffect);
        RecyclerView rvEffect = (RecyclerView) findViewById(R.id.rvEffect);
        rvEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvEffect.setAdapter(new EffectAdapter(this, this, getResources().getStringArray(R.array.effect_names)));

        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll3.setOnClickListener(this);
        gvSticker = (GridView) findViewById(R.id.gvSticker);
        gvSticker.setAdapter(new Stickerlistview(this, stickers));
        gvSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's image carries the sticker's drawable id as its tag.
                StickerView stickerView = new StickerView(MainActivity.this);
                // The tag is unboxed with an Integer cast, so each row must set an Integer tag on
                // stickerimag.
                stickerView.setImageResource((Integer) view.findViewById(R.id.stickerimag).getTag());
                stickerView.setOnTouchListener(new MultiTouchListener(onTouch));
                // Only mCurrentView is tracked, so the previous sticker's border is cleared before
                // the new sticker becomes current.
                onTouch.removeBorder();
                // The new sticker is a square one third of frm1's width, centred; with frm1 900 px
                // wide it is 300 x 300 px.
                frm1.addView(stickerView, new FrameLayout.LayoutParams(frm1.getWidth() / 3, frm1.getWidth() / 3, Gravity.CENTER));
                stickerView.setInEdit(true);
                mCurrentView = stickerView;
                gvSticker.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivback:
                Intent imgback1 = new Intent(MainActivity.this, StartingActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing task, so StartingActivity
                // becomes the only screen in the back stack.
                imgback1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(imgback1);
                break;
            case R.id.ll1:
                seek1.setVisibility(View.GONE);
                rlEffect.setVisibility(View.INVISIBLE);

                flag = 2;
                Intent imgintent = new Intent(MainActivity.this, CropActivity.class);
                // Request code 5 is handled in onActivityResult, which reloads the subject from
                // CropActivity.highResolutionOutput.
                startActivityForResult(imgintent, 5);
                break;
            case R.id.ivsave:
                flag = 1;
                seek1.setVisibility(View.GONE);
                rlEffect.setVisibility(View.INVISIBLE);

                // The edit border is turned off before drawing so that it does not appear in the
                // saved bitmap.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // The bitmap matches frm1's current size, and frm1.draw paints the background, the
                // subject and every sticker into it. At 1080 x 1080, ARGB_8888 uses 4 bytes per
                // pixel, which is about 4.7 MB.
                frmbitmap = Bitmap.createBitmap(frm1.getWidth(), frm1.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frmbitmap);
                frm1.draw(canvas);
                Intent intent = new Intent(MainActivity.this, MainActivity1.class);
                startActivity(intent);
                // Shows the ad only if it is loaded; otherwise nothing happens and MainActivity1
                // simply opens.
                ShowGoogleInterstitial();
                break;
            case R.id.ll6:

                rlEffect.setVisibility(View.INVISIBLE);

                seek1.setVisibility(View.VISIBLE);
                // A new listener is attached on every tap of ll6, replacing the previous one.
                seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress is divided by 255 to give the alpha value, so 255 gives a fully
                        // opaque subject and 128 gives about 0.50.
                        img1.setAlpha(progress / 255.0f);
                    }
                });
                break;
            case R.id.ll2:

                seek1.setVisibility(View.GONE);
                // Tapping ll2 toggles the effect panel between visible and invisible and always
                // hides the seek bar.
                if (rlEffect.getVisibility() == View.INVISIBLE) {
                    rlEffect.setVisibility(View.VISIBLE);
                } else {
                    rlEffect.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ll3:
                gvSticker.setVisibility(gvSticker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void OnEffectItemClick(int position) {
        // The position is the index into effect_names, and applyEffect applies that effect to
        // img1.
        Effects.applyEffect(img1, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result is used only when the result code is RESULT_OK and data is present.
        // An IOException is only logged, so the old background stays.
        if (resultCode == RESULT_OK && requestCode == PICK_FROM_FILE) {
            if (data != null) {
                imageUri = data.getData();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    selectedframe.setImageBitmap(bitmap);
                    ShowGoogleInterstitial();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the request code is checked here, so the subject is reloaded from CropActivity
        // whatever the result code is.
        if (requestCode == 5) {
            flag = 2;
            subjectBitmap = CropActivity.highResolutionOutput;
            img1.setImageBitmap(subjectBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen; instead it restarts StartingActivity in a cleared
        // task.
        Intent imgback1 = new Intent(MainActivity.this, StartingActivity.class);
        imgback1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(imgback1);
    }

    @Override
    public void onframeItemClick(int imageId, int pos) {
        // Position 0 opens the colour picker, position 1 opens the gallery, and any other position
        // shows imageId as the background.
        if (pos == 0) {

            ColorPickerDialogBuilder
                    .with(this)
                    .setTitle("Choose color")
                    .initialColor(currentBackgroundColor)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // Only the colour chosen with "ok" is applied; the selection callback
                            // above and the cancel button do nothing.
                            changeBackgroundColor(selectedColor);

                            if (allColors != null) {
                                StringBuilder stringBuilder = null;
                                for (Integer color : allColors) {
                                    if (color == null)
                                        continue;
                                    if (stringBuilder == null)
                                        stringBuilder = new StringBuilder("Color List:");
                                    stringBuilder.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }

                            }
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .showColorEdit(true)
                    .setColorEditTextColor(ContextCompat.getColor(this, android.R.color.holo_blue_bright))
                    .build()
                    .show();
        } else if (pos == 1) {
            galleryIntent();
        } else {
            selectedframe.setImageResource(imageId);
        }
    }

    private void galleryIntent() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        // The result arrives in onActivityResult under PICK_FROM_FILE.
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), PICK_FROM_FILE);
    }

    /**
     * Clears the background image so the new solid colour shows through, and remembers the colour
     * for the next time the picker opens.
     */
    private void changeBackgroundColor(int selectedColor) {
        currentBackgroundColor = selectedColor;
        selectedframe.setBackgroundColor(selectedColor);
        selectedframe.setImageBitmap(null);
    }

    /**
     * Shared by the subject's and every sticker's MultiTouchListener; it clears the edit border
     * only on mCurrentView.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };

    /**
     * Creates the ad and sets its unit id but does not load or show it. After the ad is closed, it
     * loads a new one so that later calls can show again.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitial;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Does nothing when the ad has not finished loading.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
