package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.msl.textmodule.TextActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntPredicate;

import colorpicker.LineColorPicker;
import textsticker.TextStickerView;

/** What the editor tests do as the user: touch, wait for the editor's delayed and background work, type text. */
public final class EditorDriver {
    private EditorDriver() {
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for at most ~5 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the editor's save thread: it stores the design, closes the drafts database and then
     * dismisses its progress dialog. Reading the table before that races the thread's close.
     */
    public static void waitForSaveThread() {
        waitFor("the save thread", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof android.app.ProgressDialog && dialog.isShowing()));
    }

    /** A finger down and up on the view, as on a layer or a hold-to-repeat button. */
    public static void tap(View view) {
        press(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** Two taps in quick succession, well within the double-tap time. */
    public static void doubleTap(View view) {
        press(view);
        press(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the text screen that the editor started for a result: types the text, presses Done
     * and hands the result back to the editor.
     */
    public static void typeInTextScreen(Activity editor, String text) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull("the editor starts the text screen", request);
        assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
        TextActivity screen = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        first(screen.getWindow().getDecorView(), EditText.class).setText(text);
        first(screen.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Double-taps the text, leaves the text screen empty (it cancels), then adds a text with the
     * editor's Add text control: the text stays and one more layer is added.
     */
    public static void assertCancelledEditThenAddTextAdds(Activity editor, String text, int addText) {
        int count = layers(editor).getChildCount();
        doubleTap(text(editor, text));
        typeInTextScreen(editor, ""); // left empty: cancelled
        click(editor.findViewById(addText));
        typeInTextScreen(editor, "ADDED");
        assertEquals(count + 1, layers(editor).getChildCount());
        assertNotNull(text(editor, text));
    }

    public static <T> T first(View view, Class<T> type) {
        List<T> all = all(view, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The shown views of that type under view, in drawing order. */
    public static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** The children of a layer container, in drawing order. */
    public static List<View> children(ViewGroup group) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            list.add(group.getChildAt(i));
        }
        return list;
    }

    /**
     * Lays the public folders (DCIM ...) inside external storage, as on a device, so that the
     * app's FileProvider ("external-path") can share the files written there.
     */
    public static void publicFoldersOnExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
    }

    /** True when the two colours differ by at most a 16-bit (RGB 565) rounding in each channel. */
    public static boolean sameColour(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    /** How many pixels of the text, drawn without its selection frame, pass the test. */
    public static int textPixels(TextStickerView text, IntPredicate test) {
        text.setBorderVisibility(false);
        Bitmap drawn = capture(text, Bitmap.Config.ARGB_8888);
        int count = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (test.test(drawn.getPixel(x, y))) count++;
            }
        }
        return count;
    }

    /** DCIM/folder, where the editors write their exports. */
    public static File dcim(String folder) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
    }

    /** DCIM/folder/name, deleted, for the next export to write afresh. */
    public static File freshExport(String folder, String name) {
        File file = new File(dcim(folder), name);
        file.delete();
        return file;
    }

    /** The 512 px export is the canvas as drawn, but for the watermark in its bottom right corner. */
    public static void assertCanvasAndWatermark(Bitmap exported, View canvas) {
        Bitmap drawn = Bitmap.createScaledBitmap(capture(canvas, Bitmap.Config.RGB_565), 512, 512, false);
        // The watermark drawable at its own size, 16 dp from the right and bottom edges.
        int corner = 512 - canvas.getContext().getDrawable(R.drawable.watermark).getIntrinsicWidth()
                - Math.round(16 * canvas.getResources().getDisplayMetrics().density);
        int outside = 0;
        int inCorner = 0;
        for (int y = 0; y < 512; y += 2) {
            for (int x = 0; x < 512; x += 2) {
                if (!sameColour(exported.getPixel(x, y), drawn.getPixel(x, y))) {
                    if (x >= corner && y >= corner) inCorner++;
                    else outside++;
                }
            }
        }
        assertEquals("the image is the canvas", 0, outside);
        assertTrue("the watermark is drawn in the corner", inCorner > 20);
    }

    /** The view drawn as the editors capture it for export. */
    public static Bitmap capture(View view, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** What the hubs' templates tabs start for a template ("BUILT_IN_TEMP"), and the drafts tab for a draft ("USER"). */
    public static <T extends Activity> T openTemplate(Class<T> editor, int templateId, String type, int layers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("templateId", templateId)
                .putExtra("loadUserFrame", false)
                .putExtra("Temp_Type", type);
        T opened = Robolectric.buildActivity(editor, intent).setup().get();
        waitFor("the template's layers", () -> layers(opened) != null && layers(opened).getChildCount() == layers);
        return opened;
    }

    /** What the create sheet starts for a blank 1:1 canvas. */
    public static <T extends Activity> T openBlank(Class<T> editor) {
        Intent blank = new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("ratio", "1:1").putExtra("profile", "no").putExtra("hex", "no")
                .putExtra("loadUserFrame", true);
        return Robolectric.buildActivity(editor, blank).setup().get();
    }

    /** The editor's layers (stickers and texts), in drawing order. */
    public static ViewGroup layers(Activity editor) {
        int id = editor instanceof CardMakerActivity ? R.id.canvasLayout
                : editor instanceof FlyerMakerActivity ? R.id.canvasLayout3 : R.id.stickerContainer;
        return editor.findViewById(id);
    }

    /** Every layer lies inside the canvas (its layers' container, of the canvas's size). */
    public static void assertLayersInsideCanvas(Activity editor) {
        ViewGroup canvas = layers(editor);
        waitFor("the canvas", () -> canvas.isShown() && canvas.getWidth() > 0);
        for (View layer : children(canvas)) {
            ViewGroup.LayoutParams size = layer.getLayoutParams();
            assertTrue(layer.getClass().getSimpleName() + " at " + layer.getX() + "," + layer.getY() + " inside the canvas",
                    layer.getX() >= 0 && layer.getY() >= 0 && layer.getX() + size.width <= canvas.getWidth()
                            && layer.getY() + size.height <= canvas.getHeight());
        }
    }

    /** The editor's text layer with that text; null when none. */
    public static TextStickerView text(Activity editor, String text) {
        for (View layer : children(layers(editor))) {
            if (layer instanceof TextStickerView && ((TextStickerView) layer).getTextInfo().getText().equals(text)) {
                return (TextStickerView) layer;
            }
        }
        return null;
    }

    /** "Save" closes one open panel per tap; once none is open it shows the save screen. */
    public static void openSaveScreen(Activity editor, int save, int screen, int taps) {
        for (int i = 0; i < taps && editor.findViewById(screen).getVisibility() != View.VISIBLE; i++) {
            click(editor.findViewById(save));
        }
        assertEquals(View.VISIBLE, editor.findViewById(screen).getVisibility());
    }

    /** "Save to gallery" with storage access granted beforehand: the tapped button asks for the name. */
    public static void saveImage(Activity editor, int button, String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(editor.findViewById(button));
        typeName(name);
    }

    /** The permissions the activity asked for last are granted, as the user allows them. */
    public static void grantAskedPermissions(Activity activity) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The name dialog of the save: the name is typed and saved. */
    public static void typeName(String name) {
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.input_name)).setText(name);
        click(nameDialog.findViewById(R.id.input_save_button));
    }

    /** The image in the file; null while it is not (fully) written. */
    public static Bitmap decoded(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture of an asset ("file:///android_asset/" or not). */
    public static Bitmap asset(String path) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path.replace("file:///android_asset/", ""))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which outlives the sandbox (and
     * external storage folder) of the test that filled it; tests empty it before and after.
     */
    public static void clearFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("an activity started from " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The intent offered in the chooser that the activity started next. */
    public static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** What the share intent sends, as the app's FileProvider serves it: its row, on it. */
    public static Cursor sharedFile(Intent send) {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Cursor shared = RuntimeEnvironment.getApplication().getContentResolver().query(stream, null, null, null, null);
        assertTrue(shared.moveToFirst());
        return shared;
    }

    /** The first shown grid under the parent (as the sticker sheet's), once it has items. */
    public static GridView gridUnder(Activity screen, int parent) {
        GridView[] grid = new GridView[1];
        waitFor("a grid with items", () -> (grid[0] = first(screen.findViewById(parent), GridView.class)) != null
                && grid[0].getCount() > 0);
        return grid[0];
    }

    /** Picks the grid's item at that position, as a tap on it does; returns the item. */
    public static String pick(GridView grid, int position) {
        String item = (String) grid.getAdapter().getItem(position);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return item;
    }

    /** Answers the background screen that the tapped button opened, with what the screen hands back; returns the screen. */
    public static BackgroundsSelectionActivity chooseBackground(Activity editor, int button, Consumer<BackgroundsSelectionActivity> choose) {
        click(editor.findViewById(button));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BackgroundsSelectionActivity.class.getName(), request.intent.getComponent().getClassName());
        BackgroundsSelectionActivity picker = Robolectric.buildActivity(BackgroundsSelectionActivity.class, request.intent).setup().get();
        choose.accept(picker);
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** The background screen's colour tab: the palette is touched, its colour applied and returned. */
    public static int chooseBackgroundColour(Activity editor, int button, Consumer<View> touch) {
        int[] colour = new int[1];
        chooseBackground(editor, button, picker -> {
            LineColorPicker palette = picker.findViewById(R.id.backgrounds_color_palette);
            touch.accept(palette);
            colour[0] = palette.getColor();
            click(picker.findViewById(R.id.backgrounds_color_apply));
        });
        return colour[0];
    }

    /** One touch event at (x, y) of the view. */
    public static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A photo width x 60: a red 20 x 20 square in its middle (at 20..39 in a square one), on white, as a PNG file. */
    public static File redSquarePhoto(int width) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 20; y < 40; y++) {
            for (int x = width / 2 - 10; x < width / 2 + 10; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper's due work; its clock stands. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's due work, its clock standing, and lets other threads on, until the condition holds, at most ~5 s. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle();
            Thread.yield();
        }
    }
}
