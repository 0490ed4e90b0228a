/*
 * Robolectric tests run TemplatesActivity on a fixed 411×891 dp screen. browser() builds the
 * activity and takes it to the resumed state. Each test then taps tab labels, found through the
 * BrowseScreens helpers, and checks which page the ViewPager shows. The first test checks the
 * three hub tabs, the tab-to-page mapping and that back finishes the activity. The second sets the
 * isChanged flag in MY_PREFS_NAME while the activity is paused, resumes it, and expects a new
 * adapter on page 0 with the flag set to false.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.shownText;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The old tabbed template browser, one tab per hub's templates (cards, stamps, letterheads). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TemplatesActivityTest {

    /** As MainActivity opens it (openSection 1). */
    private static ActivityController<TemplatesActivity> browser() {
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the pager and tab views
        // exist before a test reads them.
        return Robolectric.buildActivity(TemplatesActivity.class, new Intent(app, TemplatesActivity.class)).setup();
    }

    @Test
    public void showsATabPerHubAndATapTurnsToItsPage() {
        TemplatesActivity screen = browser().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The count of 3 matches the three titles in the array below, so adding a hub means
        // changing both the count and the array.
        assertEquals(3, pager.getAdapter().getCount());
        for (int title : new int[]{R.string.hub_title_cards, R.string.hub_title_stamps, R.string.hub_title_letterheads}) {
            assertNotNull("the " + screen.getString(title) + " tab",
                    shownText(screen.findViewById(R.id.tabHost), screen.getString(title)));
        }

        tap(shownText(screen.findViewById(R.id.tabHost), screen.getString(R.string.hub_title_stamps)));
        // The page change is polled rather than asserted at once; index 1 is the second title in
        // the array above and index 2 the third.
        waitUntil("the stamps page", () -> pager.getCurrentItem() == 1);
        tap(shownText(screen.findViewById(R.id.tabHost), screen.getString(R.string.hub_title_letterheads)));
        waitUntil("the letterheads page", () -> pager.getCurrentItem() == 2);

        tap(screen.findViewById(R.id.backButton));
        // isFinishing() turns true as soon as finish() is called, so the controller does not need
        // to destroy the activity for this check.
        assertTrue("back leaves", screen.isFinishing());
    }

    @Test
    public void aChangeSavedElsewhereRebuildsThePagesFromTheFirstOnReturn() {
        ActivityController<TemplatesActivity> browser = browser();
        TemplatesActivity screen = browser.get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        tap(shownText(screen.findViewById(R.id.tabHost), screen.getString(R.string.hub_title_stamps)));
        waitUntil("the stamps page", () -> pager.getCurrentItem() == 1);
        // Kept for an identity check after resume, because a rebuilt adapter is a different object
        // even when it shows the same pages.
        PagerAdapter before = pager.getAdapter();

        // The flag is written between pause and resume, and commit() writes it synchronously, so
        // it is already stored when resume runs.
        browser.pause();
        screen.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit().putBoolean("isChanged", true).commit();
        browser.resume();
        waitUntil("the first page", () -> pager.getCurrentItem() == 0);
        assertNotSame("the pages are built again", before, pager.getAdapter());
        // With true as the default, this passes only if the key is present and stored as false; a
        // removed key would read as true and fail.
        assertFalse("the change is taken once",
                screen.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getBoolean("isChanged", true));
    }
}
