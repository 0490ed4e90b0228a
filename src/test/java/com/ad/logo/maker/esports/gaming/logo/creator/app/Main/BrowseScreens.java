package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Drives the home and browse screens in tests: waits on the looper, finds what the user sees. */
public final class BrowseScreens {
    private BrowseScreens() {}

    /** Home as the onboarding opens it, with its four tab pages in place. */
    public static MainActivity home() {
        return homeScreen().get();
    }

    public static ActivityController<MainActivity> homeScreen() {
        return homeScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Home as that intent (the start screen's, say) opens it, with its four tab pages in place. */
    public static ActivityController<MainActivity> homeScreen(Intent intent) {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity home = screen.get();
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        waitUntil("the home tabs", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4);
        forgetStarted(home);
        return screen;
    }

    /** Taps the home row's card titled so and opens the screen it starts, whose title names the category. */
    public static <T extends Activity> T openCategory(MainActivity home, int row, int titleId, Class<T> screen) {
        String title = home.getString(titleId);
        tap(waitFor("the " + title + " card", () -> shownText(home.findViewById(row), title)));
        T opened = Robolectric.buildActivity(screen, waitStarted(home)).setup().get();
        assertNotNull("the title names the category", shownText(opened.findViewById(R.id.title_text), title));
        return opened;
    }

    /** Runs the main looper (frames and posted work included) until the condition holds, at most ~5 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Waits for the value to be non-null and returns it. */
    public static <T> T waitFor(String what, Supplier<T> value) {
        Object[] found = new Object[1];
        waitUntil(what, () -> (found[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    /** The shown view, under root, whose text is exactly this; null when none. */
    public static TextView shownText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or its nearest clickable parent (a card's title taps the card). */
    public static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Drops the activities started so far, so the next check sees only what follows. */
    public static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) { }
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent waitStarted(Activity activity) {
        return waitFor("an activity started from " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).getNextStartedActivity());
    }

    /** The started component's class name. */
    public static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }
}
