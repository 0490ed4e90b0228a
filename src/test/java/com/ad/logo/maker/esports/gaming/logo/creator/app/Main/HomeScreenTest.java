/*
 * Robolectric tests that drive the home screen of MainActivity through the shared BrowseScreens
 * and EditorDriver helpers. They tap views, wait for lists that fill in later, and then check the
 * intents the screen starts, the dialogs it shows and the toasts it posts. Tests that need drafts
 * or saved logos write rows into the DatabaseHandler singleton, which the screens also read. They
 * delete those rows in finally blocks so other tests see only the shipped data. The app-open ad
 * flag in AdManager.Companion is static and shared, so a test that reads it sets it first.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.home;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.homeScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.shownText;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.target;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitFor;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.waitUntil;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chosen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Invitations.InvitationMakerCpActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.stickerFragment.StickersListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;
import model.TemplateItem;
import resources.ResourceIds;

/** The home screen: side menu, exit dialog, template and logo tabs, create sheet, drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeScreenTest {

    /**
     * Expected labels come from the app's own string resources through the Robolectric
     * application, so the checks follow whatever text the resources hold.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The menu's visibility is asserted before the entry is tapped, so a menu that fails to open
     * breaks here and not on a missing entry. Entries close the menu again (checked at the end of
     * the share and toast tests), which lets tests call this twice in a row.
     */
    private static void menu(MainActivity home, int entry) {
        tap(home.findViewById(R.id.menu_button));
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_layout).getVisibility());
        tap(home.findViewById(entry));
    }

    @Test
    public void shareAppOffersTheStoreLinkInAChooser() {
        MainActivity home = home();
        menu(home, R.id.menu_share);

        // The share is expected inside a chooser, so its action, type and text are read from the
        // intent that chosen returns for this activity.
        Intent share = chosen(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("https://play.google.com/store/apps/details?id="));
        assertTrue("the message reads as a sentence: " + message,
                message.startsWith("Let me recommend you this application"));
        assertEquals("the menu closes", View.GONE, home.findViewById(R.id.menu_layout).getVisibility());
    }

    @Test
    public void feedbackOpensAMailChooserAndPausesAppOpenAdsUntilReturn() {
        ActivityController<MainActivity> screen = homeScreen();
        MainActivity home = screen.get();
        // The flag is set true first, so the assertFalse below shows that the feedback tap cleared
        // it rather than that it was already false.
        AdManager.Companion.setCanShowAppOpen(true);
        menu(home, R.id.menu_feedback);

        Intent mail = chosen(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        // Only the number of recipients is checked, not the address itself.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertEquals("Feedback for LOGO MAKER App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse("no app-open ad over the mail app", AdManager.Companion.getCanShowAppOpen());

        // Pausing and then resuming stands for leaving to the mail app and coming back; the resume
        // is what has to turn the flag back on.
        screen.pause().resume();
        assertTrue("back from the mail app, app-open ads are allowed again", AdManager.Companion.getCanShowAppOpen());
    }

    @Test
    public void privacyPolicyAndMoreAppsOpenTheirPages() {
        MainActivity home = home();
        menu(home, R.id.menu_privacy);
        // getNextStartedActivity takes intents off the queue in order, so the later call after the
        // second menu tap gets the store intent and not the privacy one again.
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString(), privacy.getDataString().endsWith("/privacy-policy.html"));

        menu(home, R.id.menu_more_apps);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void withoutAnAppForThemTheMenuEntriesToastInsteadOfCrashing() {
        MainActivity home = home();
        // With checkActivities on, Robolectric makes startActivity throw for an intent that no
        // activity resolves, the way a device without a browser or mail app would. The screen is
        // expected to catch that and toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        menu(home, R.id.menu_privacy);
        assertEquals("Unable to open web page", ShadowToast.getTextOfLatestToast());
        // Both web entries post the same text, so the toast is cleared here; otherwise the next
        // assertion would pass on the old toast even if the second entry showed nothing.
        ShadowToast.reset();

        menu(home, R.id.menu_more_apps);
        assertEquals("Unable to open web page", ShadowToast.getTextOfLatestToast());

        menu(home, R.id.menu_feedback);
        assertEquals("No default Email application found", ShadowToast.getTextOfLatestToast());
        // Share has no toast to check; the test only requires that the activity keeps running and
        // that the menu still closes.
        menu(home, R.id.menu_share);
        assertFalse(home.isFinishing());
        assertEquals(View.GONE, home.findViewById(R.id.menu_layout).getVisibility());
    }

    @Test
    public void backOnTheFirstTabAsksBeforeLeaving() {
        MainActivity home = home();
        // Back goes through the dispatcher so the activity's registered back callback handles it
        // the same way a system back press would.
        home.getOnBackPressedDispatcher().onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the exit dialog", dialog);
        assertTrue(dialog.isShowing());
        View window = dialog.getWindow().getDecorView();
        assertNotNull(shownText(window, text(R.string.exit_title)));
        assertNotNull(shownText(window, text(R.string.exit_message)));
        assertFalse(home.isFinishing());

        // The cancel button is found by its label and not by an id.
        tap(shownText(window, text(R.string.cancel)));
        assertFalse("cancel closes the dialog", dialog.isShowing());
        assertFalse("and stays home", home.isFinishing());
    }

    @Test
    public void backClosesTheMenuThenReturnsToTheFirstTabBeforeAsking() {
        MainActivity home = home();
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        tap(home.findViewById(R.id.logos_button));
        // The tab change is not assumed to be synchronous, so the test waits for the pager to
        // reach index 1 before it opens the menu.
        waitUntil("the logos tab", () -> pager.getCurrentItem() == 1);
        tap(home.findViewById(R.id.menu_button));

        // Three backs in order: the first only hides the menu and leaves tab 1, the second returns
        // to tab 0, and only the third shows the exit dialog.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("first back closes the menu", View.GONE, home.findViewById(R.id.menu_layout).getVisibility());
        assertEquals(1, pager.getCurrentItem());

        home.getOnBackPressedDispatcher().onBackPressed();
        waitUntil("the first tab", () -> pager.getCurrentItem() == 0);
        // This relies on Robolectric clearing its shadow dialog state between tests, so a null
        // here means no dialog from this test.
        assertNull("no exit dialog yet", ShadowDialog.getLatestDialog());

        home.getOnBackPressedDispatcher().onBackPressed();
        assertNotNull("now it asks", ShadowDialog.getLatestDialog());
    }

    // The invitations card opens the invitation maker screen, which opens its app's store page.

    @Test
    public void invitationsCardOpensTheInvitationScreenAndItsStorePage() {
        MainActivity home = home();
        tap(home.findViewById(R.id.templates_invitations));
        // The started intent is only recorded, so its component name is compared, and the target
        // activity is then built from that same intent.
        Intent screen = waitStarted(home);
        assertEquals(InvitationMakerCpActivity.class.getName(), target(screen));
        // setup runs the invitation screen through create, start and resume, so its overlay icon
        // is laid out and can be tapped.
        InvitationMakerCpActivity invitations = Robolectric.buildActivity(InvitationMakerCpActivity.class, screen).setup().get();
        tap(invitations.findViewById(ResourceIds.overlayIconImage));
        Intent store = shadowOf(invitations).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void templatesTabListsTheDatabaseCategoriesAndOpensATemplate() {
        MainActivity home = home();
        RecyclerView sections = home.findViewById(R.id.templates_item_list);
        // The shipped database holds templates 1-2 in category 0 (titled cat5) and 3-4 in category 1 (cat6).
        View section = waitFor("the cat5 section", () -> sectionTitled(sections, text(R.string.cat5)));
        assertNotNull(sectionTitled(sections, text(R.string.cat6)));
        // Two sections are expected, cat5 and cat6; a category with no templates listed as an
        // empty section would make this three or more.
        assertEquals("only categories with templates are listed", 2, sections.getAdapter().getItemCount());

        RecyclerView row = section.findViewById(ResourceIds.sectionList);
        // The test waits for both thumbnails of category 0 to be bound and for the first one's
        // progress bar to be gone, so the tap hits a loaded item.
        waitUntil("the template thumbnails", () -> row.getChildCount() == 2
                && row.getChildAt(0).findViewById(ResourceIds.progressBar).getVisibility() == View.GONE);
        tap(row.getChildAt(0));

        Intent editor = waitStarted(home);
        assertEquals(LogoMakerActivity.class.getName(), target(editor));
        // The first thumbnail of category 0 is template 1. The default of -1 makes a missing extra
        // fail instead of matching by chance.
        assertEquals(1, editor.getIntExtra("templateId", -1));
        assertEquals("BUILT_IN_TEMP", editor.getStringExtra("Temp_Type"));
        // The default is true, so this passes only when the screen explicitly sends false.
        assertFalse(editor.getBooleanExtra("loadUserFrame", true));
    }

    /**
     * Only children currently attached to the RecyclerView are searched, so a section that has not
     * been bound yet gives null. Callers wrap this in waitFor so the search repeats until the
     * section shows up.
     */
    static View sectionTitled(RecyclerView sections, String title) {
        for (int i = 0; i < sections.getChildCount(); i++) {
            View child = sections.getChildAt(i);
            if (shownText(child, title) != null) return child;
        }
        return null;
    }

    // A category's "See all" in the list, and its button over the list, open all its templates.

    @Test
    public void seeAllAndTheCategoryButtonOpenThatCategory() {
        MainActivity home = home();
        RecyclerView sections = home.findViewById(R.id.templates_item_list);
        View section = waitFor("the cat5 section", () -> sectionTitled(sections, text(R.string.cat5)));
        tap(shownText(section, text(R.string.home_see_all)));
        Intent seeAll = waitStarted(home);
        assertEquals(BuiltinTemplatesActivity.class.getName(), target(seeAll));
        assertEquals(text(R.string.cat5), seeAll.getStringExtra("Title"));
        // Category ids start at 0, so cat5 maps to 0 and cat6 to 1. -1 as the default tells a
        // missing extra apart from category 0.
        assertEquals(0, seeAll.getIntExtra("category_id", -1));

        // The summary row above the list holds one button per category, found by its title;
        // tapping cat6 must give the same extras as its See all link.
        tap(shownText(home.findViewById(R.id.templates_summary_row), text(R.string.cat6)));
        seeAll = waitStarted(home);
        assertEquals(BuiltinTemplatesActivity.class.getName(), target(seeAll));
        assertEquals(text(R.string.cat6), seeAll.getStringExtra("Title"));
        assertEquals(1, seeAll.getIntExtra("category_id", -1));
    }

    @Test
    public void logosTabListsTheIconCategoriesAndOpensOne() {
        MainActivity home = home();
        tap(home.findViewById(R.id.logos_button));
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        // "Events", the first icon category, shows under the cat55 title.
        View events = waitFor("the Events category", () -> shownText(pager, text(R.string.cat55)));
        tap(events);

        Intent icons = waitStarted(home);
        assertEquals(StickersListActivity.class.getName(), target(icons));
        // The raw category name "Events" is passed as cataName, while the title extra carries the
        // resolved cat55 string.
        assertEquals("Events", icons.getStringExtra("cataName"));
        assertEquals(text(R.string.cat55), icons.getStringExtra("title"));

        // The tab's camera and gallery entries are shown; gallery opens the photo picker.
        View start = home.findViewById(R.id.info_card);
        assertNotNull(shownText(start, text(R.string.cam)));
        tap(shownText(start, text(R.string.i2_templates_gallery)));
        // The gallery entry has to use a start-for-result call, because the picker's result comes
        // back to home.
        assertNotNull("the photo picker", shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void createSheetOpensTheChosenEditor() {
        MainActivity home = home();
        // Each row pairs a label resource with the editor class that tapping that label should
        // open. The loop opens the sheet fresh for every option.
        Object[][] options = {
                {R.string.home_create_logo, LogoMakerActivity.class},
                {R.string.home_create_stamp, StampMakerActivity.class},
                {R.string.home_create_card, CardMakerActivity.class},
                {R.string.home_create_flyer, FlyerMakerActivity.class},
                {R.string.home_create_letterhead, LetterHeadMakerActivity.class},
                {R.string.home_create_invoice, InvoiceMainActivity.class},
        };
        for (Object[] option : options) {
            tap(home.findViewById(R.id.create_button));
            // A method reference makes the latest dialog a supplier for waitFor. The reset at the
            // bottom of the loop makes the next pass wait for a new sheet instead of returning
            // this closed one.
            Dialog sheet = waitFor("the create sheet", ShadowDialog::getLatestDialog);
            View tile = waitFor("the " + text((Integer) option[0]) + " option",
                    () -> shownText(sheet.getWindow().getDecorView(), text((Integer) option[0])));
            tap(tile);

            Intent editor = waitStarted(home);
            assertEquals(((Class<?>) option[1]).getName(), target(editor));
            // The invoice editor is started without the ratio and loadUserFrame extras, so only
            // the other five options are checked for them.
            if (option[1] != InvoiceMainActivity.class) {
                assertEquals("1:1", editor.getStringExtra("ratio"));
                assertTrue(editor.getBooleanExtra("loadUserFrame", false));
            }
            waitUntil("the sheet to close", () -> !sheet.isShowing());
            ShadowDialog.reset();
        }

        tap(home.findViewById(R.id.create_button));
        Dialog sheet = waitFor("the create sheet", ShadowDialog::getLatestDialog);
        // The sheet's k2 view only dismisses it; the assertion after the wait confirms that no
        // activity was queued.
        tap(sheet.findViewById(ResourceIds.k2));
        waitUntil("the close button to close it", () -> !sheet.isShowing());
        assertNull("and open nothing", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aDraftSavedMeanwhileShowsOnReturnNewestFirstOpensInTheEditorAndCanBeDeleted() {
        // The same singleton the app reads from, so rows inserted here are what the draft and
        // creation lists load.
        DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // The older draft is inserted before the screen is built, so it is listed on the first
        // load without a resume.
        int older = (int) db.insertTemplate(row("USER"));
        // Starts at -1 so the finally block still has a value when the test fails before the
        // second insert.
        int id = -1;
        try {
            ActivityController<MainActivity> screen = homeScreen();
            MainActivity home = screen.get();
            tap(home.findViewById(R.id.drafts_btn));
            RecyclerView list = home.findViewById(R.id.drafts_list);
            // A draft's title is the home_draft_title string formatted with the row id, so each
            // row can be found by its id.
            String olderTitle = home.getString(R.string.home_draft_title, older);
            waitFor("the older draft", () -> shownText(list, olderTitle));

            // The editor saves a draft while home waits underneath; coming back lists it first.
            id = (int) db.insertTemplate(row("USER"));
            String title = home.getString(R.string.home_draft_title, id);
            // Inserting the row alone does not refresh the list; the pause and resume stands for
            // returning from the editor, which reloads the drafts.
            screen.pause().resume();
            View draft = waitFor("the new draft", () -> shownText(list, title));
            // The new row has a higher id than the older one, and newest first puts it at child 0.
            assertNotNull("newest first", shownText(list.getChildAt(0), title));

            tap(draft);
            Intent editor = waitStarted(home);
            assertEquals(LogoMakerActivity.class.getName(), target(editor));
            assertEquals(id, editor.getIntExtra("templateId", -1));
            assertEquals("USER", editor.getStringExtra("Temp_Type"));

            View bin = list.getChildAt(0).findViewById(R.id.draft_delete);
            tap(bin);
            // The confirm dialog reuses two icon views, so the word for each choice sits in the
            // icon's parent and is looked up there.
            View keep = ShadowDialog.getLatestDialog().findViewById(ResourceIds.profileFirstIcon);
            View delete = ShadowDialog.getLatestDialog().findViewById(ResourceIds.profileSecondIcon);
            assertTrue("each choice carries its word", shownText((View) keep.getParent(), "Keep") != null
                    && shownText((View) delete.getParent(), "Delete") != null);
            tap(keep);
            // The database is checked directly, so keep must leave the row stored and not just
            // visible in the list.
            assertNotNull("keep leaves the draft", db.queryTemplate(id));

            tap(bin);
            // The second icon is the delete choice; the row leaves the list only after the
            // screen's delete finishes, hence the wait below.
            tap(ShadowDialog.getLatestDialog().findViewById(ResourceIds.profileSecondIcon));
            waitUntil("the row to go", () -> shownText(list, title) == null);
            assertNull("the draft is deleted", db.queryTemplate(id));
            // Deleting one draft must not remove or hide the older one.
            assertNotNull("the other stays", shownText(list, olderTitle));
        } finally {
            db.deleteRecord(older);
            db.deleteRecord(id);
        }
    }

    @Test
    public void myCreationsListsTheSavedLogosOnly() {
        DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // One USER draft and one SAVEPICTURE row, so the tab's filter on save type can be seen in
        // both directions.
        int draft = (int) db.insertTemplate(row("USER"));
        int saved = (int) db.insertTemplate(row("SAVEPICTURE"));
        try {
            MainActivity home = home();
            tap(home.findViewById(R.id.my_creations_button));
            ViewPager2 pager = home.findViewById(R.id.view_pager);
            // My creations is the pager's fourth page, index 3.
            waitUntil("my creations", () -> pager.getCurrentItem() == 3);
            String savedTitle = home.getString(R.string.home_draft_title, saved);
            View row = waitFor("the saved logo", () -> shownText(pager, savedTitle));
            // The draft's title missing from the tab shows that rows are filtered by save type and
            // not simply listed all.
            assertNull("drafts are not saved logos", shownText(pager, home.getString(R.string.home_draft_title, draft)));

            tap(row);
            Intent editor = waitStarted(home);
            assertEquals(saved, editor.getIntExtra("templateId", -1));
            assertEquals("SAVEPICTURE", editor.getStringExtra("Temp_Type"));
        } finally {
            db.deleteRecord(draft);
            db.deleteRecord(saved);
        }
    }

    /**
     * Builds the smallest row the screens accept: a 1:1 template of 1000 by 1000 whose save type
     * decides which list shows it. No id is set; the caller takes the id that insertTemplate
     * returns.
     */
    private static TemplateItem row(String saveType) {
        TemplateItem item = new TemplateItem();
        item.setSaveType(saveType);
        item.setAspectRatio("1:1");
        item.setWidth(1000);
        item.setHeight(1000);
        return item;
    }
}
