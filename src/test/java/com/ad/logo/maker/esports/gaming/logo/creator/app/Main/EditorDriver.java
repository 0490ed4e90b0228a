package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.msl.textmodule.TextActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /** DCIM/folder, where the editors write their exports. */
    public static File dcim(String folder) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
    }

    /** The view drawn as the editors capture it for export. */
    public static Bitmap capture(View view, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
