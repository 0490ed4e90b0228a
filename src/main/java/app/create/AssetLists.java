package app.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The design assets that ship with the app and the helpers that the pickers and the five editors
 * share: the numbered images of each asset folder, the mask and overlay drawables, the two
 * interface typefaces, the panel animations, the texture tiler and the PNG writer.
 */
public final class AssetLists {
    private static final String ASSET_URL = "file:///android_asset/";

    /** The background picker's items; its adapter reads this list directly. */
    public static final ArrayList<String> items = new ArrayList<>();

    /** The texture picker's items, filled the first time the picker is shown. */
    public static final ArrayList<String> textures = new ArrayList<>();

    /** The "Design" sticker category, filled the first time a sticker screen shows it. */
    public static final ArrayList<String> designItems = new ArrayList<>();

    /** The mask shapes (drawable names). shape_0 is the one every editor starts with. */
    public static final String[] maskNames = {"shape_0", "shape_1", "shape_2", "shape_3", "shape_4"};

    /** The overlay images laid over a design's background (drawable names). */
    public static final String[] backgroundNames = {"overlay_1", "overlay_2", "overlay_3", "overlay_4"};

    private static Typeface headerTypeface;
    private static Typeface secondaryTypeface;

    private AssetLists() {
    }

    /**
     * The first count images of an asset folder, as URLs that Glide loads: folder/1.png to
     * folder/count.png. The locked items (ImageRegistry.pngFiles) are named by these file names.
     */
    public static ArrayList<String> listAssets(String folder, int count) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            names.add(ASSET_URL + folder + "/" + i + ".png");
        }
        return names;
    }

    /** The bold face for titles. */
    public static Typeface loadHeaderTypeface(Context context) {
        if (headerTypeface == null) {
            headerTypeface = Typeface.createFromAsset(context.getAssets(), "_poppins_bold.ttf");
        }
        return headerTypeface;
    }

    /** The regular face for labels and body text. */
    public static Typeface loadSecondaryTypeface(Context context) {
        if (secondaryTypeface == null) {
            secondaryTypeface = Typeface.createFromAsset(context.getAssets(), "_popin_reular.ttf");
        }
        return secondaryTypeface;
    }

    /** Shows a tool panel: it slides up from below its place. */
    public static Animation loadSlideOutAnimation(Context context) {
        return slide(context, 1f, 0f);
    }

    /** Hides a tool panel: it slides down out of its place. */
    public static Animation loadSlideAnimation(Context context) {
        return slide(context, 0f, 1f);
    }

    private static Animation slide(Context context, float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return animation;
    }

    /**
     * A bitmap the size of target, tiled with the texture that texture names (an asset URL or a
     * file path) in squares of the seek bar's progress plus 10 px. The texture is read again on
     * every call, so moving the bar re-tiles the original and not an earlier result; if it can't
     * be read, target itself is the tile.
     */
    public static Bitmap applyTexture(Context context, String texture, Bitmap target, SeekBar tileSize) {
        Bitmap tile = readImage(context, texture);
        if (tile == null) {
            tile = target;
        }
        int side = tileSize.getProgress() + 10;
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(tile, side, side, true),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap tiled = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(tiled).drawRect(0, 0, tiled.getWidth(), tiled.getHeight(), paint);
        return tiled;
    }

    private static Bitmap readImage(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (name.startsWith(ASSET_URL)) {
            try (InputStream in = context.getAssets().open(name.substring(ASSET_URL.length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(toFile(name).getPath());
    }

    /** Draws a drawable (a gradient, for the editors) into a new width x height bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes bitmap as a PNG to path (a file path or file: URI), making its folder if needed. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap == null || path == null || path.isEmpty()) {
            return false;
        }
        File file = toFile(path);
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves bitmap under a new name in the editors' image folder (DCIM/.LogoMaker
     * Stickers/category1) and returns its path, or "" when it can't be written.
     */
    public static String bitmapToPath(Bitmap bitmap) {
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".LogoMaker Stickers/category1"), "raw1-" + System.currentTimeMillis() + ".png");
        return saveBitmap(null, bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : "";
    }

    /** Run when a screen or a save has let go of its bitmaps: asks the VM to reclaim them now. */
    public static void clear() {
        Runtime.getRuntime().gc();
    }

    private static File toFile(String path) {
        return path.startsWith("file:") ? new File(Uri.parse(path).getPath()) : new File(path);
    }
}
