/*
 * Covers the "see all" screen of one template category, reached the way a user reaches it from the
 * home Templates tab on a fixed 411×891 dp screen. A shared helper opens the screen, waits until
 * its grid holds the expected number of items and clears the activities recorded so far. After
 * that, a start seen in a test can only come from that test's taps. One test opens a free template
 * in the logo editor and leaves with back. The other checks that a locked template shows an unlock
 * prompt with every choice fully visible, and that asking for a video with no ad loaded opens
 * nothing.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.forgetStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.shownText;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.target;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import resources.ResourceIds;

/** "See all" of a template category, opened from the home Templates tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BuiltinTemplatesActivityTest {
    /** Opens "see all" of the cat6 category as the home tab does, and waits for its grid. */
    private static BuiltinTemplatesActivity seeAllOfCategory6(int templates) {
        // openCategory builds home, taps the cat6 card in the templates row, builds the screen
        // that tap started and checks that its title names the category.
        BuiltinTemplatesActivity screen = BrowseScreens.openCategory(BrowseScreens.home(), R.id.templates_summary_row,
                R.string.cat6, BuiltinTemplatesActivity.class);
        RecyclerView grid = screen.findViewById(R.id.templates_recycler);
        // The grid's child count is the number of item views laid out. For a two-item category,
        // waiting for exactly 2 means both cards exist before either is read.
        waitUntil(templates + " templates", () -> grid.getChildCount() == templates);
        // Clears the start of this screen from the record so that waitStarted below sees only the
        // editor.
        forgetStarted(screen);
        return screen;
    }

    @Test
    public void seeAllListsTheCategoryTemplatesAndOpensOne() {
        BuiltinTemplatesActivity screen = seeAllOfCategory6(2);
        RecyclerView grid = screen.findViewById(R.id.templates_recycler);
        // Thumbnails load after the cards appear. The card's progress bar goes to GONE once its
        // image is in, and only then is the lock state read.
        waitUntil("the thumbnails", () -> grid.getChildAt(0).findViewById(ResourceIds.progressBar).getVisibility() == View.GONE);
        // The lock overlay is hidden with INVISIBLE, not GONE, on a free template.
        assertEquals("a free template shows no lock",
                View.INVISIBLE, grid.getChildAt(0).findViewById(ResourceIds.contentLayout).getVisibility());

        // The card's child views carry no click listener, so tap climbs to the card itself.
        tap(grid.getChildAt(0));
        Intent editor = waitStarted(screen);
        assertEquals(LogoMakerActivity.class.getName(), target(editor));
        // -1 is the default for a missing extra, so an intent without the template id fails here
        // instead of passing by chance.
        assertEquals(3, editor.getIntExtra("templateId", -1));
        assertEquals("BUILT_IN_TEMP", editor.getStringExtra("Temp_Type"));

        // Sends back through the dispatcher, as the system back gesture does. The loop below then
        // runs the looper until the activity is finishing.
        screen.getOnBackPressedDispatcher().onBackPressed();
        waitUntil("back to leave", screen::isFinishing);
    }

    @Test
    public void aLockedTemplateAsksForAnUnlockAndStaysShutWithoutAReward() {
        // The shipped data locks one template per category: here the second, template 4.
        BuiltinTemplatesActivity screen = seeAllOfCategory6(2);
        View locked = ((RecyclerView) screen.findViewById(R.id.templates_recycler)).getChildAt(1);
        assertEquals("the lock shows", View.VISIBLE, locked.findViewById(ResourceIds.contentLayout).getVisibility());

        tap(locked);
        // Robolectric keeps the most recently shown dialog; this is the prompt the locked card's
        // tap opened.
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue("the unlock prompt", unlock.isShowing());
        assertNotNull(shownText(unlock.getWindow().getDecorView(), "Watch an Ad to unlock this item."));
        // Once the preview is in, each choice still shows whole in the window.
        ImageView preview = unlock.findViewById(ResourceIds.photoImage);
        // The preview loads after the dialog opens and can change the dialog's layout. The labels
        // are measured only once the image is set and no layout is pending.
        waitUntil("the preview", () -> preview.getDrawable() != null && !preview.isLayoutRequested());
        for (String choice : new String[]{"Go Premium", "Watch video", "Not now", "Close"}) {
            TextView word = shownText(unlock.getWindow().getDecorView(), choice);
            Rect seen = new Rect();
            // getGlobalVisibleRect is false when a view is fully clipped. A visible height equal
            // to the view's own height means nothing is cut off, and requiring more than 0 rejects
            // a collapsed label. For example, a 48 px label cut to 30 px by the window edge fails.
            assertTrue(choice, word != null && word.getGlobalVisibleRect(seen) && seen.height() == word.getHeight() && seen.height() > 0);
        }
        tap(unlock.findViewById(ResourceIds.resultCloseButton));
        assertFalse("not now closes it", unlock.isShowing());

        // Advances the looper clock 700 ms so that work delayed from closing the first prompt has
        // run before the card is tapped again.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        tap(locked);
        Dialog again = ShadowDialog.getLatestDialog();
        // No ad has loaded in the test, so this choice ends in the toast checked below and not in
        // an unlock.
        tap(again.findViewById(ResourceIds.text4));
        assertEquals("the rewarded stand-in has no ad", "No ads available at the moment.", ShadowToast.getTextOfLatestToast());

        // Lets 2 s of delayed work run. If the choice could still unlock the template or start the
        // editor, it would have done so before these checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull("no editor without the unlock", shadowOf(screen).getNextStartedActivity());
        assertEquals("still locked", View.VISIBLE, locked.findViewById(ResourceIds.contentLayout).getVisibility());
    }
}
