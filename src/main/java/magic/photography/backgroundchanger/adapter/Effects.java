/*
 * Builds one ColorMatrix per effect once, in the static table. applyEffect sets the matching one
 * on an ImageView as a ColorMatrixColorFilter, which changes only how the view draws, not the
 * drawable's pixels. Numbers 1 to 22 index the table directly, and 0 clears the filter. Each
 * numbered applyEffectN forwards its fixed number. The helpers build single matrices, and then()
 * chains two so the first applies before the second.
 */
package magic.photography.backgroundchanger.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The 22 colour effects, each a ColorMatrix filter on an ImageView; effect 0 is none.
 */
public class Effects {
    /**
     * The index is the effect number. Slot 0 is null and never reaches a filter because
     * applyEffect handles 0 first. A number below 0 or above 22 throws
     * ArrayIndexOutOfBoundsException. Each row of 5 gives one output channel as R, G, B, A weights
     * plus an offset in 0..255 units. For invert, R' = -R + 255, so 200 becomes 55. For sepia,
     * grey 100 goes to R 120, G 100, B 80.
     */
    private static final ColorMatrix[] EFFECTS = {
            null,
            saturation(0),                                  // 1 greyscale
            then(saturation(0), scale(1.2f, 1f, 0.8f)),     // 2 sepia
            new ColorMatrix(new float[]{                    // 3 invert
                    -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}),
            saturation(2),                                  // 4 vivid
            saturation(0.4f),                               // 5 faded
            scale(1.4f, 1f, 1f),                            // 6 red tint
            scale(1f, 1.4f, 1f),                            // 7 green tint
            scale(1f, 1f, 1.4f),                            // 8 blue tint
            scale(1.2f, 1.1f, 0.8f),                        // 9 warm
            scale(0.8f, 1f, 1.2f),                          // 10 cool
            contrast(1.6f),                                 // 11 high contrast
            contrast(0.6f),                                 // 12 low contrast
            brightness(50),                                 // 13 bright
            brightness(-50),                                // 14 dark
            rotate(0, 120),                                 // 15 hue turned about red
            rotate(1, 120),                                 // 16 hue turned about green
            rotate(2, 120),                                 // 17 hue turned about blue
            then(saturation(0), contrast(2)),               // 18 black and white
            new ColorMatrix(new float[]{                    // 19 red and blue swapped
                    0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}),
            scale(1.2f, 0.8f, 1.2f),                        // 20 purple
            then(saturation(0), scale(0.8f, 1f, 1.3f)),     // 21 cyanotype
            then(saturation(1.5f), brightness(30)),         // 22 sunny
    };

    /**
     * Applies the effect of a position in the effect list; 0 clears the filter.
     */
    public static void applyEffect(ImageView imageView, int position) {
        // 0 clears the filter rather than applying an identity matrix.
        if (position == 0) {
            imageView.clearColorFilter();
        } else {
            // Replaces any earlier filter, so effects don't stack.
            imageView.setColorFilter(new ColorMatrixColorFilter(EFFECTS[position]));
        }
    }

    public static void applyEffectNone(ImageView imageView) {
        applyEffect(imageView, 0);
    }

    public static void applyEffect1(ImageView imageView) {
        applyEffect(imageView, 1);
    }

    public static void applyEffect2(ImageView imageView) {
        applyEffect(imageView, 2);
    }

    public static void applyEffect3(ImageView imageView) {
        applyEffect(imageView, 3);
    }

    public static void applyEffect4(ImageView imageView) {
        applyEffect(imageView, 4);
    }

    public static void applyEffect5(ImageView imageView) {
        applyEffect(imageView, 5);
    }

    public static void applyEffect6(ImageView imageView) {
        applyEffect(imageView, 6);
    }

    public static void applyEffect7(ImageView imageView) {
        applyEffect(imageView, 7);
    }

    public static void applyEffect8(ImageView imageView) {
        applyEffect(imageView, 8);
    }

    public static void applyEffect9(ImageView imageView) {
        applyEffect(imageView, 9);
    }

    public static void applyEffect10(ImageView imageView) {
        applyEffect(imageView, 10);
    }

    public static void applyEffect11(ImageView imageView) {
        applyEffect(imageView, 11);
    }

    public static void applyEffect12(ImageView imageView) {
        applyEffect(imageView, 12);
    }

    public static void applyEffect13(ImageView imageView) {
        applyEffect(imageView, 13);
    }

    public static void applyEffect14(ImageView imageView) {
        applyEffect(imageView, 14);
    }

    public static void applyEffect15(ImageView imageView) {
        applyEffect(imageView, 15);
    }

    public static void applyEffect16(ImageView imageView) {
        applyEffect(imageView, 16);
    }

    public static void applyEffect17(ImageView imageView) {
        applyEffect(imageView, 17);
    }

    public static void applyEffect18(ImageView imageView) {
        applyEffect(imageView, 18);
    }

    public static void applyEffect19(ImageView imageView) {
        applyEffect(imageView, 19);
    }

    public static void applyEffect20(ImageView imageView) {
        applyEffect(imageView, 20);
    }

    public static void applyEffect21(ImageView imageView) {
        applyEffect(imageView, 21);
    }

    public static void applyEffect22(ImageView imageView) {
        applyEffect(imageView, 22);
    }

    /**
     * 0 gives luminance grey, 1 leaves colours as they are, and values above 1 strengthen them.
     */
    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /**
     * Alpha scale 1 keeps transparency. Results clip at 255, so 1.4 on red 200 gives 255, not 280.
     */
    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /**
     * Axis 0 is red, 1 green and 2 blue, as ColorMatrix.setRotate takes them.
     */
    private static ColorMatrix rotate(int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        return matrix;
    }

    private static ColorMatrix contrast(float contrast) {
        // The offset holds mid-grey 128 fixed. For contrast 1.6 the offset is -76.8, so 128 stays
        // 128, 200 becomes 243.2 and 60 becomes 19.2.
        float offset = 128 * (1 - contrast);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset, 0, contrast, 0, 0, offset, 0, 0, contrast, 0, offset, 0, 0, 0, 1, 0});
    }

    /**
     * Adds the same amount to R, G and B. With 50, 220 would be 270 and clips to 255.
     */
    private static ColorMatrix brightness(float amount) {
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, amount, 0, 1, 0, 0, amount, 0, 0, 1, 0, amount, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix then(ColorMatrix first, ColorMatrix second) {
        // Changes and returns first, so the result applies first and then second. For black and
        // white, grey 100 becomes 2*100 - 128 = 72. Each call site passes fresh matrices.
        first.postConcat(second);
        return first;
    }
}
