/*
 * Opens each of the four document hubs, finds its visible list of template thumbnails, taps the
 * first one and checks the intent the hub then starts. assertOpensEditor runs the same steps for
 * every hub, and templateList picks out the right RecyclerView among the several a tabbed screen
 * lays out. The hubs are checked one after another in a single test, each on its own newly built
 * activity. Because the wait messages carry the hub's simple name, a failure names the hub that
 * stopped.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.all;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardsHomeScreen;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyersParentActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadHomeScreen;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampsHomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each hub opens on its templates tab; tapping the first template starts the hub's editor
 * with that built-in template.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HubTemplatesTest {

    @Test
    public void templateTappedInEachHubOpensItsEditorWithTheTemplate() {
        assertOpensEditor(CardsHomeScreen.class, CardMakerActivity.class);
        assertOpensEditor(StampsHomeScreen.class, StampMakerActivity.class);
        assertOpensEditor(LetterHeadHomeScreen.class, LetterHeadMakerActivity.class);
        assertOpensEditor(FlyersParentActivity.class, FlyerMakerActivity.class);
    }

    private static void assertOpensEditor(Class<? extends Activity> hub, Class<? extends Activity> editor) {
        // setup() takes the hub through create, start and resume, so its tabs exist before the
        // list is searched for.
        Activity screen = Robolectric.buildActivity(hub).setup().get();
        // A lambda may only capture effectively final locals, so this one-element array lets the
        // wait's condition hand back the list it found.
        RecyclerView[] templates = new RecyclerView[1];
        waitFor(hub.getSimpleName() + "'s templates", () -> (templates[0] = templateList(screen)) != null);
        // templateList only returns a list that has at least one child, so child 0, the first
        // template, is there to tap.
        click(templates[0].getChildAt(0));
        Intent[] started = new Intent[1];
        // The shadow's getNextStartedActivity gives null until the hub starts something, which
        // makes it usable as the wait's condition, and the intent it returns is kept in the array.
        waitFor(hub.getSimpleName() + " to open the editor", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(editor.getName(), started[0].getComponent().getClassName());
        // The default of 0 is not the expected 1, so an intent without the extra fails here
        // instead of passing.
        assertEquals(1, started[0].getIntExtra("templateId", 0));
        assertEquals("BUILT_IN_TEMP", started[0].getStringExtra("Temp_Type"));
        // The default is true, the opposite of what is expected, so a missing extra is caught.
        assertEquals(false, started[0].getBooleanExtra("loadUserFrame", true));
    }

    /**
     * The shown list of template thumbnails (not the tabs' pager, nor a list on another tab that the
     * pager keeps laid out beside it), once it has laid out items.
     */
    private static RecyclerView templateList(Activity screen) {
        // A FragmentStateAdapter marks the ViewPager2's own inner list, which is skipped. A list
        // with no children has not laid out yet. getGlobalVisibleRect is false for a list that is
        // laid out but off screen, such as one on the page next to the shown tab.
        for (RecyclerView list : all(screen.getWindow().getDecorView(), RecyclerView.class)) {
            if (!(list.getAdapter() instanceof FragmentStateAdapter) && list.getChildCount() > 0
                    && list.getGlobalVisibleRect(new Rect())) {
                return list;
            }
        }
        // Null makes the caller's wait condition false, so the search runs again.
        return null;
    }
}
