/*
 * Robolectric tests that open a Logos-tab category from the home screen, tap one icon in its grid
 * and check the Intent that starts the logo editor. iconsOf opens a category and waits until its
 * grid has children; pick then scrolls to a position, clicks that cell and returns the Intent the
 * tap started. The first test also starts LogoMakerActivity with that Intent and checks that the
 * icon becomes its single, visibly drawn sticker layer. RemoteConfigManager.instance and
 * StickersListActivity.savedPosition are static, so their values carry over between tests in the
 * same run.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.stickerFragment;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.forgetStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.target;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitUntil;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.capture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sticker.StickerView;

/** The icon grid of a Logos-tab category, and the Logo editor it opens with the chosen icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersListActivityTest {

    /** Opens the category with this title from the home Logos tab, and waits for its icon grid. */
    private static StickersListActivity iconsOf(int titleId) {
        MainActivity home = BrowseScreens.home();
        tap(home.findViewById(R.id.logos_button));
        StickersListActivity screen = BrowseScreens.openCategory(home, R.id.summary_row, titleId, StickersListActivity.class);
        GridView grid = screen.findViewById(R.id.grid_view);
        // The grid fills its children after layout, so checking right after openCategory could see
        // an empty grid.
        waitUntil("the icons", () -> grid.getChildCount() > 0);
        forgetStarted(screen);
        return screen;
    }

    private static Intent pick(StickersListActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.grid_view);
        // setSelection only asks for a scroll; the wait below lets layout bring the cell into
        // view, which matters for positions past the first screenful, such as 12.
        grid.setSelection(position);
        waitUntil("icon " + position + " on screen", () -> grid.getFirstVisiblePosition() <= position
                && position <= grid.getLastVisiblePosition());
        // Children are indexed from the first visible row, not from the adapter start: if position
        // 8 is first visible, icon 12 is child 4.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertEquals("no lock on a free icon", View.INVISIBLE, cell.findViewById(R.id.sticker_lock).getVisibility());
        // performItemClick calls the grid's item click listener with the cell, position and
        // adapter id, as a real tap would.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        return waitStarted(screen);
    }

    @Test
    public void anIconOpensTheLogoEditorWithIt() {
        // "Events" lists its icons from Events/V2, as many as remote config says.
        StickersListActivity screen = iconsOf(R.string.cat55);
        GridView grid = screen.findViewById(R.id.grid_view);
        // The grid's length follows the remote config count, so the test holds whatever size the
        // config currently has.
        assertEquals(RemoteConfigManager.instance.getEventsSize(), grid.getCount());

        Intent editor = pick(screen, 0);
        assertEquals(LogoMakerActivity.class.getName(), target(editor));
        // Asset files are numbered from 1, so position 0 maps to 1.png.
        assertEquals("file:///android_asset/Events/V2/1.png", editor.getStringExtra("Sticker_Type"));
        assertEquals("colored", editor.getStringExtra("colorType"));
        // The default of true means this passes only if the extra is present and set to false.
        assertFalse(editor.getBooleanExtra("loadUserFrame", true));

        // The editor puts the icon on a 1:1 canvas as its one sticker layer.
        LogoMakerActivity logo = Robolectric.buildActivity(LogoMakerActivity.class, editor).setup().get();
        // Runs queued main-thread work so the editor can add its layer before the wait.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ViewGroup layers = logo.findViewById(R.id.stickerContainer);
        waitUntil("the icon layer", () -> layers.getChildCount() == 1);
        assertTrue(layers.getChildAt(0) instanceof StickerView);
        assertEquals("file:///android_asset/Events/V2/1.png", ((StickerView) layers.getChildAt(0)).getComponentInfo().getName());
        View icon = layers.getChildAt(0);
        Bitmap drawn = capture(icon, Bitmap.Config.ARGB_8888);
        // A nonzero alpha at the centre pixel shows the icon's picture was drawn, not just an
        // empty view laid out.
        assertNotEquals("the icon's picture is drawn", 0, Color.alpha(drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)));
    }

    @Test
    public void anIconPastTheFirstTwelveOpensTheEditorToo() {
        // "corp" (titled cat5) has more than twelve icons at the code's default count (39), which an
        // earlier test's fetch of the shipped config (4) may have replaced; from the thirteenth on, a
        // tap takes the ad path.
        RemoteConfigManager.instance.setCorpSize(39);
        StickersListActivity screen = iconsOf(R.string.cat5);
        Intent editor = pick(screen, 12);
        assertEquals(LogoMakerActivity.class.getName(), target(editor));
        // Position 12 is the thirteenth icon, so its file is 13.png.
        assertEquals("file:///android_asset/Corp/13.png", editor.getStringExtra("Sticker_Type"));
        assertEquals("colored", editor.getStringExtra("colorType"));
        // The tapped index stays in this static field after the tap.
        assertEquals(12, StickersListActivity.savedPosition);
    }
}
