/*
 * An activity that lets the user trace a region over a photo and cut it out. onCreate sets the
 * layout, and init records the screen size in static fields and binds the views. initImg then
 * stretches the shared Constant.bitmap into a CropingView. The cut button and the feather dialog
 * crop through that view, open CropActivity, and replace Constant.bitmap with the saved result
 * shrunk to a square half the screen width. setCropImg is a separate path that masks an image
 * loaded from a URI with the points traced in SomeView. Both back actions restart StartingActivity
 * in a cleared task.
 */
package magic.photography.backgroundchanger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import magic.photography.backgroundchanger.Extra.Glob1;
import magic.photography.backgroundchanger.New.StartingActivity;

public class CutImageActivity extends Activity {

    /**
     * Set from every bitmap Glide delivers to BitmapReadyTarget; static, so it outlives this
     * activity.
     */
    public static Bitmap bitmap1 = null;
    /**
     * Static and shared across instances; onCreate empties it each time the activity is created.
     */
    public static ArrayList<Uri> mSelectedImages = new ArrayList<>();
    protected static final int REQUEST_CAMERA = 111;
    protected static final int SELECT_FILE = 222;
    /**
     * Filled by init from the display metrics; initImg, the listeners and BitmapReadyTarget read
     * these, so init must run before any of them.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Chosen by setCropImg: true keeps the image inside the traced shape (SRC_IN), false keeps it
     * outside (SRC_OUT).
     */
    boolean crop;
    float heightratio = 0;
    /**
     * Obtained from the SomeView in init; not called anywhere in this class.
     */
    private Crop crop1;
    Bitmap resultingImage = null;
    File photoFile;
    ArrayList<Integer> resourcelist;
    AlertDialog.Builder featherDialogBuilder;
    AlertDialog featherDialog;

    Uri imageUri;

    private ImageView backbtn;
    private ImageView cut, reset;
    Bitmap m_bitmap1;
    Bitmap image_bitmap;
    private ImageView mDrawingView;
    SomeView ivImg;
    float widthratio = 0;
    Random random;
    RelativeLayout lout_croview;

    private RelativeLayout layout_crop;
    private CropingView cropingView;

    public interface Crop {
        public void crop();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the flags clear the whole existing task, so this activity goes away
        // with it.
        Intent intent = new Intent(CutImageActivity.this, StartingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Writes the bitmap as PNG into the folder from getOutputMediaFile. The quality argument does
     * not affect PNG output. Failures are only logged, so callers get no signal that nothing was
     * saved.
     */
    private void storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d("ContentValues",
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d("ContentValues", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("ContentValues", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Builds the target folder under the external storage root and returns null only when it is
     * missing and cannot be created.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                .toString(), Glob1.cut_Folder_name);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }

        }
        // The name has minute resolution, so two saves within the same minute get the same file
        // name, and FileOutputStream overwrites the earlier file.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm")
                .format(new Date());
        String imageName = "MI_" + timeStamp + ".png";
        return new File(mediaStorageDir.getPath() + File.separator
                + imageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutpaste);

        ImageView close_zoom_pan = (ImageView) findViewById(R.id.close_zoom_pan);
        // The zoom/pan hint hides itself on its first tap.
        close_zoom_pan.setOnClickListener(new CloseZoomListener(close_zoom_pan));

        // backbtn is only assigned inside init, so the listener below must be attached after this
        // call.
        init();

        backbtn.setOnClickListener(new BackClickListener());
        mSelectedImages.clear();
    }

    /**
     * Rebuilds Glob1.IMAGEALLARY from the images in the cut folder, the same refresh initImg does
     * at its end.
     */
    private void fetchImage() {
        Glob1.IMAGEALLARY.clear();
        Glob1.listAllImages(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob1.cut_Folder_name));
    }

    public void init() {

        // Screen size is stored first, because initImg, called further down, scales with it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "font22.ttf"));

        lout_croview = (RelativeLayout) findViewById(R.id.lout_croview);
        ivImg = (SomeView) findViewById(R.id.ivImg);
        crop1 = ivImg.getCrop();
        layout_crop = (RelativeLayout) findViewById(R.id.crop);

        cut = (ImageView) findViewById(R.id.cut);
        reset = (ImageView) findViewById(R.id.reset);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        initImg();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.featherDialogBuilder = new AlertDialog.Builder(this);
        } else {
            this.featherDialogBuilder = new AlertDialog.Builder(this);
        }

        this.featherDialogBuilder.setTitle("Feather");
        this.featherDialogBuilder.setMessage("Do you want to apply feather effect ?");
        // The Yes and No buttons run the same crop; they differ only in the feather flag they pass
        // to the CropingView.
        this.featherDialogBuilder.setPositiveButton("Yes", new FeatherYesListener(this)).setNegativeButton("No", new FeatherNoListener(this));
        this.featherDialog = this.featherDialogBuilder.create();
    }

    public void initImg() {
        mDrawingView = (ImageView) findViewById(R.id.drawing);
        System.gc();
        Bitmap resized1 = null;
        try {
            // The image is stretched to the full screen width and to the height minus one part in
            // 4.5, without keeping its aspect ratio. On a 1920-pixel-high screen: 1920 - 426.67 =
            // 1493.33, which truncates to 1493.
            resized1 = Bitmap.createScaledBitmap(Constant.bitmap, screenWidth, (int) (screenHeight - (screenHeight / 4.5)), true);
            cropingView = new CropingView(this);
            cropingView.setBitmap(resized1);
            // Each call adds another CropingView to layout_crop. Any exception, such as one from
            // scaling Constant.bitmap, is swallowed, and then no view is added in that call.
            layout_crop.addView(this.cropingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception ex) {
        }
        // The listeners are attached even when the crop view setup above failed.
        cut.setOnClickListener(new CutClickListener());
        reset.setOnClickListener(new ResetClickListener());

        Glob1.IMAGEALLARY.clear();
        Glob1.listAllImages(new File(Environment.getExternalStorageDirectory() .getAbsolutePath() + "/" + Glob1.cut_Folder_name));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so returning true shows an empty options menu.
        return true;
    }

    /**
     * This fits the image into maxWidth x maxHeight, keeping its aspect ratio. The fixed side is
     * the one where the image is relatively longer than the box. For a 1080x1920 box and a
     * 4000x3000 image, the box ratio is below the image's 1.333, so the width stays 1080 and the
     * height becomes 1080 / 1.333 = 810.
     * If either limit is zero or negative, the image is returned unscaled.
     */
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {

        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled without any action.
        return true;

    }

    /**
     * Cuts a traced shape out of the image at the given URI. h and w are only stored. The result
     * is trimmed and shown in the drawing view, and CropActivity is started.
     */
    public void setCropImg(boolean is_crope, float h, float w, String bitmapuri) {

        crop = is_crope;
        heightratio = h;
        widthratio = w;
        imageUri = Uri.parse(bitmapuri);


        DisplayMetrics dm = new DisplayMetrics();

        try {
            // If this throws, dm keeps zero sizes, and resize then returns the bitmap unscaled.
            getWindowManager().getDefaultDisplay().getMetrics(dm);

        } catch (Exception ex) {
        }
        int WindowWidth = dm.widthPixels;
        int WindowHeight = dm.heightPixels;
        Bitmap bitmap = null;
        try {
            System.gc();
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
        } catch (IOException e) {

            e.printStackTrace();
            // A failed load ends the method before anything is drawn or started.
            return;
        }
        bitmap = resize(bitmap, WindowWidth, WindowHeight);

        // The canvas is window-sized and the image is drawn at the origin. A 4000x3000 photo
        // fitted to 1080x1920 covers only the top 810 rows; the rest stays transparent.
        resultingImage = Bitmap.createBitmap(WindowWidth, WindowHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(resultingImage);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Path path = new Path();
        // The path starts at the first traced point and joins the others in order.
        for (int i = 0; i < SomeView.points.size(); i++) {
            if (i == 0)
                path.moveTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
            path.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
        }
        // A default Paint fills with opaque black, so the shape becomes the destination alpha that
        // the transfer mode below tests against.
        canvas.drawPath(path, paint);
        if (crop)
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        // With SRC_IN, image pixels survive only where the shape was drawn. With SRC_OUT, they
        // survive only where the canvas was still transparent.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // This trims the result to the bounding box of its visible pixels. It yields null when
        // nothing inside the shape was opaque, and then nothing is cut.
        resultingImage = CropBitmapTransparency(resultingImage);
        if (resultingImage == null) {
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resultingImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // The activity is started before the drawing view is updated; starting it does not stop
        // the rest of this method.
        startActivity(new Intent(getApplicationContext(), CropActivity.class));
        mDrawingView.setImageBitmap(resultingImage);

    }

    /**
     * Scans every pixel and returns the smallest rectangle holding all pixels with nonzero alpha.
     * Example: opaque pixels only at (10,20) and (30,25) give a 21x6 bitmap starting at (10,20).
     * The min bounds start past the edges and the max bounds at -1, so with no such pixel the
     * check below fails and null is returned. The cost is one getPixel call per pixel, about 2.07
     * million for 1080x1920.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The alpha channel is the top byte of the ARGB int.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if (maxX >= minX && maxY >= minY) {
            return Bitmap.createBitmap(sourceBitmap, minX, minY,(maxX - minX) + 1, (maxY - minY) + 1);
        }
        return null;   // Bitmap is entirely transparent
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result only reaches the requestCode 80 branch.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // Looks for temp.jpg in the external storage root. If no such file exists,
                // photoFile stays the directory itself.
                this.photoFile = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : this.photoFile.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        this.photoFile = temp;
                        break;
                    }
                }
                // The rotation is read from EXIF; a read failure only logs and leaves it at 0.
                int finalRotate = 0;
                try {
                    ExifInterface exif = new ExifInterface(this.photoFile.getAbsolutePath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // These are the EXIF orientation codes. Any other value, including the
                    // default ORIENTATION_NORMAL, means no rotation.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            finalRotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            finalRotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            finalRotate = 270;
                            break;
                        default:
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    this.m_bitmap1 = BitmapFactory.decodeFile(this.photoFile.getAbsolutePath());
                    // Scales the photo to a width of 500 and a proportional height, for example
                    // 4000x3000 to 500x375.
                    this.m_bitmap1 = Bitmap.createScaledBitmap(this.m_bitmap1, 500, (int) (this.m_bitmap1.getHeight() * (500.0d / this.m_bitmap1.getWidth())), true);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(finalRotate);
                    // Asks the media scanner to index the photo file.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(this.photoFile)));
                    // Rebuilds the crop view from Constant.bitmap, not from m_bitmap1.
                    initImg();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (requestCode == SELECT_FILE) {

            } else if (requestCode == 2 && data == null) {
                // For request code 2 with no data, reports success to the caller and closes.
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 80) {
            // Any non-OK result for request code 80 opens MainActivity.
            Log.e("##","123");
            Intent y = new Intent(this, MainActivity.class);
            startActivity(y);
        }
    }

    /**
     * Hides the given view on click; it holds that view so the click target and the hidden view
     * can differ.
     */
    class CloseZoomListener implements View.OnClickListener {
        final ImageView closeZoomPan;

        CloseZoomListener(ImageView closeZoomPan) {
            this.closeZoomPan = closeZoomPan;
        }

        @Override
        public void onClick(View v) {
            this.closeZoomPan.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog handler for cropping with feathering on. It crops only if the CropingView returns a
     * bitmap, and dismisses the dialog in every case.
     */
    class FeatherYesListener implements DialogInterface.OnClickListener {
        final CutImageActivity activity;

        FeatherYesListener(CutImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.activity.cropingView.setFeater(true);
            this.activity.image_bitmap = this.activity.cropingView.cropBitmap();
            if (this.activity.image_bitmap != null) {
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), CropActivity.class));
                // startActivity only queues the launch, so this replacement is made before
                // CropActivity's onCreate can run on this main thread.
                Constant.bitmap = BitmapFactory.decodeFile(this.activity.cropingView.getUrl());
                // Squares the saved file to half the screen width without keeping its aspect
                // ratio: on a 1080-wide screen, 540x540.
                Constant.bitmap = Bitmap.createScaledBitmap(Constant.bitmap, screenWidth / 2,
                        screenWidth / 2, true);
                // The cut screen closes only after a successful crop; otherwise the user stays to
                // retrace.
                this.activity.finish();
            }
            this.activity.featherDialog.dismiss();
        }
    }

    /**
     * The same flow as FeatherYesListener, with feathering turned off.
     */
    class FeatherNoListener implements DialogInterface.OnClickListener {
        final CutImageActivity activity;

        FeatherNoListener(CutImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.activity.cropingView.setFeater(false);
            this.activity.image_bitmap = this.activity.cropingView.cropBitmap();
            if (this.activity.image_bitmap != null) {
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), CropActivity.class));
                Constant.bitmap = BitmapFactory.decodeFile(this.activity.cropingView.getUrl());
                Constant.bitmap = Bitmap.createScaledBitmap(Constant.bitmap, screenWidth / 2,
                        screenWidth / 2, true);
                this.activity.finish();
            }
            this.activity.featherDialog.dismiss();
        }
    }

    class CutClickListener implements View.OnClickListener {
        CutClickListener() {
        }

        @Override
        public void onClick(View v) {
            // An empty getP() means nothing has been traced yet, so the user is prompted instead
            // of cropping.
            if (cropingView.getP().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please select area to crop", Toast.LENGTH_LONG).show();
            } else {
                // This button always crops with feathering, without asking.
                cropingView.setFeater(true);
                image_bitmap = cropingView.cropBitmap();
                if (image_bitmap != null) {
                    startActivity(new Intent(getApplicationContext(), CropActivity.class));
                    Constant.bitmap = BitmapFactory.decodeFile(cropingView.getUrl());
                    Constant.bitmap = Bitmap.createScaledBitmap( Constant.bitmap, screenWidth / 2,
                            screenWidth / 2, true);
                    // Unlike the dialog handlers, this path keeps the activity open and writes the
                    // squared bitmap to the cut folder.
                    storeImage(Constant.bitmap);
                }
            }
        }
    }

    class ResetClickListener implements View.OnClickListener {
        ResetClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Hands the reset to the CropingView; this activity keeps no trace state of its own
            // for it.
            cropingView.resetBitmap();
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Same navigation as onBackPressed: StartingActivity in a freshly cleared task.
            Intent intent = new Intent(CutImageActivity.this, StartingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
    }

    /**
     * Glide callback. It publishes the delivered bitmap to bitmap1 and image_bitmap, and clears
     * and shows the SomeView.
     */
    class BitmapReadyTarget extends SimpleTarget<Bitmap> {
        BitmapReadyTarget() {
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            System.gc();
            CutImageActivity.bitmap1 = resource;
            CutImageActivity.this.ivImg.clear();
            CutImageActivity.this.ivImg.setVisibility(View.VISIBLE);
            CutImageActivity.this.image_bitmap = resource;
            // A new CropingView is built only when the current one holds no bitmap, using the same
            // stretch as initImg.
            if (cropingView.getBitmap() == null) {
                Bitmap resized1 = Bitmap.createScaledBitmap(resource, screenWidth,
                        (int) (screenHeight - (screenHeight / 4.5)), true);
                cropingView = new CropingView(CutImageActivity.this);
                cropingView.setBitmap(resized1);
                layout_crop.addView(cropingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * The width and height go to Glide as the requested load size.
     */
    class ReinitTarget extends SimpleTarget<Bitmap> {
        ReinitTarget(int width, int height) {
            super(width, height);
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // The loaded bitmap is not used; the callback only reruns initImg, which reads
            // Constant.bitmap.
            CutImageActivity.this.initImg();
        }
    }
}
