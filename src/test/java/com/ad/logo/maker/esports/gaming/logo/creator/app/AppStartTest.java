/*
 * Starts the app from the package's launcher intent and checks that a first run goes from the
 * start screen through three onboarding slides to the home screen. Robolectric records started
 * activities but does not open them, so each next activity is built by hand from the intent the
 * previous one recorded. The main looper is idled after each step so that work the screens post
 * runs before the next check. While the first slide shows, its window is drawn to a PNG and its
 * texts are written beside it, both under target/.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does, from the manifest's launcher intent, on a first run; saves what
 * the screen shows (target/start-screen.png and .txt) and steps through the onboarding to home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void firstRunShowsOnboardingThenHome() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager returns null here when no activity declares the launcher category,
        // which the assert turns into a clear failure.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);

        // Built with the launcher intent so the start screen sees what a real launch would give
        // it. setup() drives it through create, start and resume and makes it visible.
        Activity start = Robolectric.buildActivity(StartScreenActivity.class, launch).setup().get();
        // Runs whatever startup queued on the main looper, so a forward to the next screen that is
        // posted rather than made directly has happened before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest start the start screen recorded; on a first run that must be the
        // onboarding.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screenshot and text dump are taken before any click, so they show slide one; the
        // returned texts are reused for the check below.
        List<String> texts = save(welcome, "start-screen");
        // The failure message lists every text that was found, which shows what appeared instead
        // of the first slide.
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.onboarding_one)));

        // "Next" on the first two slides, "Let's go" on the last.
        for (int slide = 0; slide < 3; slide++) {
            // Searched again on each pass because the shown slide, and so its button, changes
            // after every click.
            View button = visibleButton(welcome.getWindow().getDecorView());
            assertNotNull("slide " + (slide + 1) + " has its button", button);
            button.performClick();
            // Lets the page change and anything it posts finish before the next slide's button is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This activity's own record holds only what it started, so the first entry is what the
        // last button opened.
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first shown view with either button id, or null. A
     * subtree whose root is hidden is skipped whole, since nothing inside it can be shown.
     */
    private static View visibleButton(View view) {
        // getVisibility checks only this view; isShown also needs every ancestor visible and the
        // view attached to a window.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) return null;
        if (view.getId() == R.id.letsGoBtn || view.getId() == R.id.A8) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = visibleButton(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // Slide one's button is A8 (app.binding.PhotoCardBinding.textView); the others name it letsGoBtn.
    /** Draws the activity's window into target/NAME.png and writes its visible texts to NAME.txt. */
    static List<String> save(Activity activity, String name) throws IOException {
        // Measuring and laying out at exactly 1080×1920 px before drawing makes the view tree
        // match the bitmap below. Without it the views would draw at the size of their last
        // layout.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ARGB_8888 uses 4 bytes per pixel, so 1080 × 1920 × 4 = 8,294,400 bytes. It only holds
        // real pixels because the class runs in native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the output goes under the test JVM's working directory.
        File dir = new File("target");
        // The result is not checked; if the folder cannot be made, opening the file below throws
        // instead.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Texts are joined with newlines and written as UTF-8. A screen with no texts gives an
        // empty file.
        Files.write(new File(dir, name + ".txt").toPath(), String.join("\n", texts).getBytes(StandardCharsets.UTF_8));
        return texts;
    }

    /**
     * Walks the tree in pre-order, so texts come out in layout order. Hidden subtrees and empty
     * texts are skipped, and button labels count because buttons are TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
