/*
 * Static bitmap helpers for the logo editor. They load images from a URI or file path and
 * downsample them, cap the longest side and apply EXIF rotation. They also build tiled pattern
 * bitmaps from assets or resources, stamp a watermark in the bottom-right corner, and stretch
 * bitmaps to a set size. decodeUriBitmap resolves a file path with getPathFromUri and hands it to
 * decodeSampledBitmap. That method uses calculateInSampleSize, getScaledOptions and ExifUtils in
 * turn.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import assets.Companion;
import resources.DrawableIds;

public abstract class BitmapUtils {
    private static final int DEFAULT_IN_SAMPLE_SIZE = 1;

    /**
     * Draws directly onto the given bitmap, which must therefore be mutable, and returns that same
     * instance. The drawable's right and bottom edges sit 16dp inside the bitmap's edges.
     */
    public static Bitmap drawWatermark(Context context, Bitmap bitmap) {
        Drawable watermarkDrawable = ContextCompat.getDrawable(context, DrawableIds.watermark);

        int padding = dpToPx(context, 16);
        int watermarkBottomPadding = dpToPx(context, 16);
        int watermarkX = bitmap.getWidth() - watermarkDrawable.getIntrinsicWidth() - padding;
        int watermarkY = bitmap.getHeight() - watermarkDrawable.getIntrinsicHeight() - watermarkBottomPadding;

        Canvas canvas = new Canvas(bitmap);
        watermarkDrawable.setBounds(watermarkX, watermarkY, watermarkX + watermarkDrawable.getIntrinsicWidth(), watermarkY + watermarkDrawable.getIntrinsicHeight());
        watermarkDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Converts with the system display density, not the given context's resources. For example,
     * 16dp at density 2.0 gives 32px, with the fraction truncated.
     */
    public static int dpToPx(Context context, int dip) {
        Resources r = context.getResources();
        int px = (int) (dip * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }

    /**
     * Returns the largest n for which n*reqSize still fits within the longer side, and never less
     * than 1. Example: maxSize 3000 and reqSize 1024 gives n=3, where 3072 > 3000, so the result
     * is 2. When reqSize already exceeds maxSize, the loop stops at 1, decrements to 0, and the
     * result is 1.
     */
    public static int calculateInSampleSize(int width, int height, int reqSize) {
        int maxSize = Math.max(width, height);
        int inSampleSize;

        for (inSampleSize = 1; inSampleSize < Integer.MAX_VALUE; inSampleSize++) {
            if (inSampleSize * reqSize > maxSize) {
                inSampleSize--;
                break;
            }
        }
        if (inSampleSize > 0) {
            return inSampleSize;
        }
        return DEFAULT_IN_SAMPLE_SIZE;
    }

    /**
     * Reads the MediaStore DATA column from the first row of the query. A null cursor returns
     * uri.getPath(), and any exception returns uri.toString(). The result can therefore be a plain
     * path, a URI string, or null if the column holds null.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        String filePath = null;
        Cursor c = null;

        try {
            c = context.getContentResolver().query(uri, null, null, null, null);
            if (c == null) {
                return uri.getPath();
            }
            c.moveToFirst();
            filePath = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
            return uri.toString();
        }

        return filePath;
    }

    /**
     * Returns null rather than throwing when resolving or decoding fails.
     */
    public static Bitmap decodeUriBitmap(Uri imgUri, Context context, int maxSize) {
        try {
            String imagePath = getPathFromUri(imgUri, context);
            Bitmap resultBitmap = decodeSampledBitmap(imagePath, maxSize);

            return resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses outWidth and outHeight only to carry the target size back to the caller, not to drive
     * decoding. When width is at least height it scales by width, otherwise by height, so the
     * longer side becomes maxSize. Example: 4000x3000 with maxSize 1024 gives a scale of 0.256, so
     * 1024x768.
     */
    public static BitmapFactory.Options getScaledOptions(int width, int height, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        float scale;
        if (width > height || (width <= height && height <= width)) {
            scale = (float) maxSize / width;
        } else {
            scale = (float) maxSize / height;
        }
        options.outWidth = (int) (width * scale + 0.5F);
        options.outHeight = (int) (height * scale + 0.5F);
        return options;
    }

    /**
     * Wraps the whole string resource in a TypefaceMetricSpan, so every character is measured and
     * drawn in the given typeface with fake bold. The result is then copied out through a
     * SpannableStringBuilder.
     */
    public static CharSequence makeTypefaceText(Context context, Typeface myTypeface, int resId) {

        SpannableString spannableString =
                new SpannableString(context.getResources().getString(resId));

        spannableString.setSpan(
                new TypefaceMetricSpan(myTypeface), // Span to add
                0,                              // Start of the span (inclusive)
                context.getResources().getString(resId).length(),                              // End of the span (exclusive)
                0);

        SpannableStringBuilder builder = new SpannableStringBuilder().append(spannableString);
        CharSequence myString = builder.subSequence(0, builder.length());
        return myString;
    }

    /**
     * The tile is a square whose side is the seek bar's progress plus 10 pixels. inScaled=false
     * keeps the asset at its pixel size before that resize. A repeating shader fills the whole
     * bitSize x bitSize2 ARGB_8888 output.
     */
    public static Bitmap createTiledBitmap(Activity context, String assetName, SeekBar seekSize, int bitSize, int bitSize2) {
        Rect collagerct = new Rect(0, 0, bitSize, bitSize2);
        int brds = 10;

        Paint paint = new Paint();

        int resize = seekSize.getProgress() + brds;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        byte[] bitmapData = Companion.readBytes(context, assetName);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, options);
        bitmap = Bitmap.createScaledBitmap(bitmap, resize, resize, true);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        Bitmap output = Bitmap.createBitmap(bitSize, bitSize2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(output);
        c.drawRect(collagerct, paint);
        return output;
    }

    /**
     * With sampled true, density scaling is allowed and the tile is shrunk to a quarter of the
     * output in each direction. For example, an 800x600 output gets a 200x150 tile, repeated 4x4.
     * On OutOfMemoryError the same steps run again with an RGB_565 output, which uses half the
     * memory per pixel and has no alpha. Other exceptions return null.
     */
    public static Bitmap createTiledResource(Context context, int resource, int bitSize, int bitSize2, boolean sampled) {
        try {
            int brds = 4;
            Bitmap bitmap;
            BitmapShader shader;
            Rect collagerct = new Rect(0, 0, bitSize, bitSize2);

            Paint paint = new Paint();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = sampled;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resource, options);
            if (sampled) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitSize / brds, bitSize2 / brds, true);
            }
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setShader(shader);
            Bitmap output = Bitmap.createBitmap(bitSize, bitSize2, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(output);
            c.drawRect(collagerct, paint);
            return output;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            int brds = 4;
            Bitmap bitmap;
            BitmapShader shader;
            Rect collagerct = new Rect(0, 0, bitSize, bitSize2);

            Paint paint = new Paint();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = sampled;

            bitmap = BitmapFactory.decodeResource(context.getResources(), resource, options);
            if (sampled) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitSize / brds, bitSize2 / brds, true);
            }
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setShader(shader);
            Bitmap output = Bitmap.createBitmap(bitSize, bitSize2, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(output);
            c.drawRect(collagerct, paint);
            return output;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs two passes: the first decodes bounds only to read the size, and the second decodes with
     * a sample size. Whatever size the decoder returns, the matrix below still caps the longest
     * side at size. Example: 4032x3024 with size 1024 requests a sample of 3, and any result
     * larger than 1024 is then scaled to fit.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, size);
        Bitmap loadedBitmap = BitmapFactory.decodeFile(pathName, options2);

        Matrix m = new Matrix();
        // Scaling is added only when a side still exceeds size, so smaller images keep their
        // decoded size.
        if ((loadedBitmap.getWidth() > size || loadedBitmap.getHeight() > size)) {
            options = getScaledOptions(loadedBitmap.getWidth(), loadedBitmap.getHeight(), size);
            float scaleX = (float) options.outWidth / loadedBitmap.getWidth();
            float scaleY = (float) options.outHeight / loadedBitmap.getHeight();
            m.postScale(scaleX, scaleY);
        }

        // EXIF rotation is read only when the SDK level parsed from Build.VERSION.SDK is above 4.
        // It is applied after the scale, so the bitmap is scaled first and then rotated.
        Integer SDK_Int = new Integer(Build.VERSION.SDK);
        if (SDK_Int.intValue() > 4) {
            int angle = ExifUtils.getExifRotation(pathName);
            if (angle != 0) {
                m.postRotate(angle);
            }
        }

        return Bitmap.createBitmap(loadedBitmap, 0, 0, loadedBitmap.getWidth(), loadedBitmap.getHeight(), m, true);
    }

    /**
     * Stretches to exactly width x height without keeping the aspect ratio, with filtering off. A
     * null input returns null, and if scaling throws, the method retries at 300x300.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) return null;

        float w = (float) width;
        float h = (float) height;

        float bitmapWidth = (float) bitmap.getWidth();
        float bitmapHeight = (float) bitmap.getHeight();

        float bitmapRatio = bitmapWidth / bitmapHeight;

        try {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, false);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, false);
        }

        return bitmap;
    }
}
