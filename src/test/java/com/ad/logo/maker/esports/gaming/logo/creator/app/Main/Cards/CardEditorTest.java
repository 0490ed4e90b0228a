/*
 * Drives the card editor on an xxhdpi 411×914 dp screen, with native graphics so that drawn pixels
 * can be compared. Each test starts it from an intent built the way the card hub, the create sheet
 * or the home drafts list builds it. Most tests open the same built-in template, whose three
 * layers are one icon sticker under two texts, "JOHN DOE" and "Creative Director". Layer indexes
 * and counts in the assertions build on that layout. The EditorDriver helpers do the tapping,
 * typing, waiting and file checks. FileProvider roots are cleared before and after every test, so
 * export folders set up by one test do not carry into the next.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertCancelledEditThenAddTextAdds;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertLayersInsideCanvas;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.asset;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chooseBackgroundColour;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chosen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.decoded;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.doubleTap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.first;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.freshExport;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.gridUnder;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.layers;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.nextStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openBlank;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openSaveScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openTemplate;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.pick;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.saveImage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sharedFile;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.text;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.touch;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeInTextScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitForSaveThread;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.PickColorImageActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import colorpicker.LineColorPicker;
import model.TemplateItem;
import sticker.StickerView;
import textsticker.TextStickerView;

/** The card editor, started with the intents the card hub and the create sheet build. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardEditorTest {

    /**
     * The application context reaches the card drafts and logo drafts databases, which outlive
     * single tests in the same run.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so roots left by a test that failed midway are gone
     * too.
     */
    @Before
    @After
    public void clearFileProviderRoots() throws Exception {
        EditorDriver.clearFileProviderRoots();
    }

    @Test
    public void templateOpensWithItsLayers() {
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // Index 0 is the bottom of the layer stack, where this template keeps its icon.
        assertTrue(layers(editor).getChildAt(0) instanceof StickerView);
        assertEquals("visitingcards/CardIcons/1.png", ((StickerView) layers(editor).getChildAt(0)).getComponentInfo().getName());
        assertNotNull(text(editor, "JOHN DOE"));
        assertNotNull(text(editor, "Creative Director"));
        // Also checks that loading placed every layer within the card's canvas.
        assertLayersInsideCanvas(editor);
    }

    @Test
    public void backgroundPickedInTheHubOpensABlankCardOnIt() {
        CardsHomeScreen hub = Robolectric.buildActivity(CardsHomeScreen.class).setup().get();
        click(hub.findViewById(R.id.hub_backgrounds_tab));
        // One-element array because the wait lambda cannot assign a local variable.
        GridView[] grid = new GridView[1];
        waitFor("the backgrounds", () -> (grid[0] = first(hub.getWindow().getDecorView(), GridView.class)) != null
                && grid[0].getChildCount() > 0);
        // The asset name is read from the adapter before the click, so the started intent can be
        // compared with what was shown in the first cell.
        String picked = (String) grid[0].getAdapter().getItem(0);
        // performItemClick calls the grid's item listener directly, as a tap on the first cell
        // would.
        grid[0].performItemClick(grid[0].getChildAt(0), 0, 0);
        Intent started = nextStarted(hub);
        assertEquals(picked, started.getStringExtra("backgroundName"));

        CardMakerActivity editor = Robolectric.buildActivity(CardMakerActivity.class, started).setup().get();
        waitFor("the card", () -> editor.findViewById(R.id.canvas_layout_2).getVisibility() == View.VISIBLE);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.alphaPreview2)).getDrawable()).getBitmap();
        Bitmap asset = asset(picked);
        // Only the centre pixels are compared, so the check holds whatever size the preview is
        // scaled to, provided the centre colour stays the same.
        assertEquals(asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // A card opened on a background alone starts with no layers.
        assertEquals(0, layers(editor).getChildCount());
    }

    @Test
    public void blankCardFromTheCreateSheetTakesAColourFromTheBackgroundPicker() {
        CardMakerActivity editor = openBlank(CardMakerActivity.class);
        waitFor("the card", () -> editor.findViewById(R.id.canvas_layout_2).getVisibility() == View.VISIBLE);
        assertEquals(0, layers(editor).getChildCount());

        // Returns the colour the helper picked, pressing the controls with the same tap used on
        // layers.
        int chosen = chooseBackgroundColour(editor, R.id.toolCard4, EditorDriver::tap); // background colour
        // The colour may be applied after posted work, so the test waits until the preview's
        // centre pixel equals the chosen colour.
        waitFor("the colour", () -> {
            Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.alphaPreview2)).getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == chosen;
        });
    }

    @Test
    public void textAndStickerAreAddedOnTop() {
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.alignLeftPanel)); // "Add text"
        typeInTextScreen(editor, "NEW LAYER");
        // The new text goes above the template's three layers, at index 3.
        assertEquals(text(editor, "NEW LAYER"), layers(editor).getChildAt(3));

        click(editor.findViewById(R.id.backgroundCard)); // stickers
        // Picks the first sticker in the grid under the pager and keeps its asset name for the
        // check below.
        String picked = pick(gridUnder(editor, R.id.view_pager), 0);
        // The sticker lands on top of the four layers, as the fifth child at index 4.
        waitFor("the sticker", () -> layers(editor).getChildCount() == 5);
        assertEquals(picked, ((StickerView) layers(editor).getChildAt(4)).getComponentInfo().getName());
    }

    @Test
    public void selectedLayersAreNudgedFadedAndRecoloured() {
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        StickerView sticker = (StickerView) layers(editor).getChildAt(0);
        tap(sticker);
        assertTrue("a tapped layer is selected", sticker.getBorderVisbilty());
        float x = sticker.getComponentInfo().getPosX();
        tap(editor.findViewById(R.id.move_right_button));
        assertEquals(x + 3 /* one dp on the xxhdpi screen */, sticker.getComponentInfo().getPosX(), 0.01);
        ((SeekBar) editor.findViewById(R.id.alphaSeekBarSticker)).setProgress(40);
        assertEquals(40, sticker.getComponentInfo().getOpacity());

        TextStickerView name = text(editor, "JOHN DOE");
        tap(name);
        int before = name.getTextInfo().getTextColor();
        tap(editor.findViewById(R.id.textColorPicker));
        // Checking both that the colour changed and that it equals the picker's colour shows the
        // text took the picked colour and did not already have it.
        assertNotEquals(before, name.getTextInfo().getTextColor());
        assertEquals(((colorpicker.LineColorPicker) editor.findViewById(R.id.textColorPicker)).getColor(), name.getTextInfo().getTextColor());
        // Selecting the text and recolouring it must not move the sticker that was selected
        // before.
        assertEquals("the sticker keeps its place", x + 3, sticker.getComponentInfo().getPosX(), 0.01);
    }

    @Test
    public void tapAndDragInTheMiddleOfTheSelectedLogoKeepAndMoveIt() {
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        StickerView logo = (StickerView) layers(editor).getChildAt(0); // 140 px, its handles drawn once selected
        tap(logo);
        assertTrue(logo.getBorderVisbilty());
        // A second tap in the middle of a selected logo must not hit a handle that removes it, so
        // the count stays 3.
        tap(logo);
        assertEquals("a tap in its middle keeps it", 3, layers(editor).getChildCount());
        float x = logo.getX();
        float y = logo.getY();
        // The width serves for both coordinates because the logo is square; touch positions are
        // relative to the view.
        float middle = logo.getWidth() / 2f;
        touch(logo, MotionEvent.ACTION_DOWN, middle, middle);
        touch(logo, MotionEvent.ACTION_MOVE, middle + 60, middle + 30);
        touch(logo, MotionEvent.ACTION_UP, middle + 60, middle + 30);
        assertEquals(3, layers(editor).getChildCount());
        // A drag of (+60, +30) px from the middle should move the view by the same amount, within
        // half a pixel.
        assertEquals("a drag from its middle moves it", x + 60, logo.getX(), 0.5);
        assertEquals(y + 30, logo.getY(), 0.5);
        // A rotation that stays 0 shows the drag was taken as a move and not as a rotate.
        assertEquals(0f, logo.getRotation(), 0f);
    }

    @Test
    public void colourPickedFromTheDesignColoursTheSelectedText() {
        // The colour screen answers the first open editor it finds, the Stamp and Logo ones first.
        StampMakerActivity.instance = null;
        // These are cleared so that an editor left open by an earlier test does not take the
        // colour meant for this card.
        LogoMakerActivity.instance = null;
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        TextStickerView name = text(editor, "JOHN DOE");
        tap(name);
        int before = name.getTextInfo().getTextColor();
        click(editor.findViewById(R.id.pickTextColorFromImage)); // "From design"
        Intent started = nextStarted(editor);
        assertEquals(PickColorImageActivity.class.getName(), started.getComponent().getClassName());
        // Read before the picker is built, because this static bitmap is what the picker screen
        // shows.
        Bitmap design = CardMakerActivity.previewBitmap;
        PickColorImageActivity picker = Robolectric.buildActivity(PickColorImageActivity.class, started).setup().get();
        ImageView image = picker.findViewById(R.id.picker_image);
        waitFor("the design laid out", () -> image.getWidth() > 0);
        // The touch is in the image's centre, so the expected colour is the design's centre pixel,
        // assuming the picker shows the whole design centred.
        touch(image, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 2f);
        click(picker.findViewById(R.id.apply_color_button));
        int picked = design.getPixel(design.getWidth() / 2, design.getHeight() / 2);
        assertNotEquals(before, picked);
        assertEquals(picked, name.getTextInfo().getTextColor());
    }

    @Test
    public void selectedTextIsAlignedRight() {
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        TextStickerView name = text(editor, "JOHN DOE");
        tap(name);
        click(editor.findViewById(R.id.animationPanel)); // "Opacity, align"
        click(editor.findViewById(R.id.alignRightButton));
        // The gravity is stored as a one-letter code, "R" for right.
        assertEquals("R", name.getTextInfo().getGravity());
    }

    @Test
    public void blankCardsFirstTextIsOpaque() {
        CardMakerActivity editor = openBlank(CardMakerActivity.class);
        waitFor("the card", () -> editor.findViewById(R.id.canvas_layout_2).getVisibility() == View.VISIBLE);
        click(editor.findViewById(R.id.alignLeftPanel)); // "Add text"
        typeInTextScreen(editor, "FIRST");
        // 100 is the full value on the scale used by the 0–100 opacity slider above.
        assertEquals(100, text(editor, "FIRST").getTextInfo().getTextAlpha());
    }

    @Test
    public void addTextAfterACancelledEditAddsAText() {
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        assertCancelledEditThenAddTextAdds(editor, "JOHN DOE", R.id.alignLeftPanel);
    }

    @Test
    public void doubleTapOnATextUnderAStickerEditsThatText() {
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // Tapping a layer raises it, so the sticker moves from index 0 to the top of three, at
        // index 2.
        tap(layers(editor).getChildAt(0)); // the sticker comes to the top
        assertTrue(layers(editor).getChildAt(2) instanceof StickerView);
        doubleTap(text(editor, "JOHN DOE"));
        // peek leaves the request in the record; the text screen is opened for a result with the
        // layer's current text.
        assertEquals("JOHN DOE", shadowOf(editor).peekNextStartedActivityForResult().intent.getStringExtra("text"));
        typeInTextScreen(editor, "JANE DOE");
        assertNotNull(text(editor, "JANE DOE"));
        assertNotNull(text(editor, "Creative Director"));
        // Still three layers, so editing replaced the text and did not add another.
        assertEquals(3, layers(editor).getChildCount());
    }

    @Test
    public void draftIsSavedAndReopensWithItsLayers() {
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.alignLeftPanel));
        typeInTextScreen(editor, "DRAFTED");
        // Counted first, so the check below holds whatever drafts earlier tests left in the same
        // store.
        int before = CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").size();
        // Opens the save screen and hands over the layer container and content view with 5 as the
        // helper's count argument.
        openSaveScreen(editor, R.id.stickerLayer, R.id.content_layout, 5);
        click(editor.findViewById(R.id.saveDraft));
        waitForSaveThread();
        // The save runs on its own thread, so waiting for that thread comes before waiting for the
        // new row.
        waitFor("the draft row", () -> CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").size() == before + 1);
        // Taken from index 0, which the "DESC" order is taken to make the newest row.
        TemplateItem draft = CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").get(0);
        // A logo draft that an earlier test class left in the shared logo store would carry the same title.
        for (TemplateItem logo : DatabaseHandler.getInstance(context).queryRecords("USER", "DESC")) {
            DatabaseHandler.getInstance(context).deleteRecord(logo.getTemplateId());
        }

        // Home's drafts tab lists it and opens it in the card editor.
        MainActivity home = BrowseScreens.home();
        BrowseScreens.tap(home.findViewById(R.id.drafts_btn));
        View row = BrowseScreens.waitFor("the card draft", () -> BrowseScreens.shownText(home.findViewById(R.id.drafts_list),
                home.getString(R.string.home_draft_title, draft.getTemplateId())));
        BrowseScreens.tap(row);
        Intent open = BrowseScreens.waitStarted(home);
        assertEquals(CardMakerActivity.class.getName(), BrowseScreens.target(open));
        CardMakerActivity reopened = Robolectric.buildActivity(CardMakerActivity.class, open).setup().get();
        // layers can be null until the draft has loaded. Four layers means the template's three
        // plus the added text.
        waitFor("the draft's layers", () -> layers(reopened) != null && layers(reopened).getChildCount() == 4);
        assertNotNull(text(reopened, "DRAFTED"));
        assertNotNull(text(reopened, "JOHN DOE"));
        assertTrue(layers(reopened).getChildAt(0) instanceof StickerView);
    }

    @Test
    public void exportWritesPngAndJpgAndShareSendsIt() throws Exception {
        // Sets up the public folders the export writes into.
        publicFoldersOnExternalStorage();
        CardMakerActivity editor = openTemplate(CardMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(editor, R.id.stickerLayer, R.id.content_layout, 5);
        // Gives the path the JPG export is expected to land at, in the app's export folder.
        File jpg = freshExport("AcmeLogo Maker", "card_a.jpg");
        saveImage(editor, R.id.saveGallery, "card_a");
        // Waits until the file exists and decodes as an image, since writing happens off the main
        // thread.
        waitFor("the JPG", () -> decoded(jpg) != null);

        click(((ViewGroup) editor.findViewById(R.id.formatGroup)).getChildAt(1)); // PNG
        File png = freshExport("AcmeLogo Maker", "card_b.png");
        saveImage(editor, R.id.saveGallery, "card_b");
        waitFor("the PNG", () -> decoded(png) != null);

        // Clears earlier starts, so the chooser read below is the one the share button started.
        BrowseScreens.forgetStarted(editor);
        click(editor.findViewById(R.id.moreShare));
        // The shared file's display name must equal the PNG's, so share sends the latest export.
        // The try closes the cursor.
        try (Cursor shared = sharedFile(chosen(editor))) {
            assertEquals(png.getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
