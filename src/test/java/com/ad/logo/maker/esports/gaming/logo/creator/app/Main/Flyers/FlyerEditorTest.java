/*
 * Drives the flyer editor through Robolectric as a user would. Most tests open FlyerMakerActivity
 * with the intent extras that the hub, the create sheet or the drafts tab build, act on it through
 * EditorDriver's taps, clicks and text-screen answers, and then check layers, canvas pixels,
 * exported files or shared rows. Several kinds of state are shared across tests: FileProvider's
 * static root cache is emptied before and after each test, the draft stores are singletons reached
 * by getInstance, and the static editor instances and CropActivityTwo.croppedResultBitmap are set
 * or reset around the steps that read them. Most checks first poll the main looper with waitFor,
 * because template loading, saving and exporting finish in later or background work.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.forgetStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertCancelledEditThenAddTextAdds;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertLayersInsideCanvas;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.asset;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.capture;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chooseBackground;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chooseBackgroundColour;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.children;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chosen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.decoded;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.doubleTap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.freshExport;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.gridUnder;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.layers;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.nextStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openBlank;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openSaveScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openTemplate;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.pick;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.redSquarePhoto;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sameColour;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.saveImage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sharedFile;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.text;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.textPixels;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.touch;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeInTextScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitForSaveThread;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerDraftsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerTempsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhDraftsHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.FlyerTempsListActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import colorpicker.LineColorPicker;
import sticker.StickerView;
import textsticker.TextStickerView;

/** The flyer editor, started with the intents the flyer hub and the create sheet build. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlyerEditorTest {

    /**
     * Read when JUnit builds the test instance; it is used to reach the singleton database
     * handlers and the application's prefs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so no test starts or ends with FileProvider roots that
     * point into another test's external storage folder.
     */
    @Before
    @After
    public void clearFileProviderRoots() throws Exception {
        EditorDriver.clearFileProviderRoots();
    }

    @Test
    public void templateOpensWithItsLayers() {
        // Template 1 as the templates tab starts it; openTemplate returns only once canvasLayout3,
        // the flyer's layer container, holds exactly three layers.
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // Index 0 is drawn first, so the template's sticker lies under the two texts. Its name is
        // its asset path under Flyers/.
        assertTrue(layers(editor).getChildAt(0) instanceof StickerView);
        assertEquals("Flyers/1.png", ((StickerView) layers(editor).getChildAt(0)).getComponentInfo().getName());
        assertNotNull(text(editor, "GRAND OPENING"));
        assertNotNull(text(editor, "This Saturday"));
        // Each layer's x and y plus its layout width and height must fit within the container's
        // size, so a layer placed partly off the canvas fails here.
        assertLayersInsideCanvas(editor);
    }

    @Test
    public void hubListsCategoriesAndSeeAllListsOneCategory() {
        // The flyer hub with no extras, as the home screen opens it.
        FlyersParentActivity hub = Robolectric.buildActivity(FlyersParentActivity.class).setup().get();
        List<View> sections = new ArrayList<>();
        // withId appends to sections, but every poll before the first non-empty one adds nothing.
        // The list therefore ends holding exactly the shown section cards of that last poll.
        // Titles are read once afterwards, and the equal sizes pair each card with its title by
        // position.
        waitFor("the categories", () -> !withId(hub.getWindow().getDecorView(), R.id.sectionCard, sections).isEmpty());
        List<View> titles = withId(hub.getWindow().getDecorView(), R.id.sectionText, new ArrayList<>());
        assertEquals(sections.size(), titles.size());
        assertTrue(sections.size() >= 2);

        // Tapping the first card must start the list screen for the first category, passing that
        // card's title as the Title extra.
        click(sections.get(0)); // "See all"
        Intent started = nextStarted(hub);
        assertEquals(FlyerTempsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(((TextView) titles.get(0)).getText().toString(), started.getStringExtra("Title"));
        // The default of -1 is used when the extra is missing. The expected count and first id
        // come from the same ascending database query for that category.
        int category = started.getIntExtra("category_id", -1);
        int count = FlyerTempsDbHandler.getInstance(context).getTemplateList(String.valueOf(category), "ASC").size();
        int first = FlyerTempsDbHandler.getInstance(context).getTemplateList(String.valueOf(category), "ASC").get(0).getId();
        assertTrue(count > 0);

        FlyerTempsListActivity list = Robolectric.buildActivity(FlyerTempsListActivity.class, started).setup().get();
        RecyclerView templates = list.findViewById(R.id.newTempsList);
        // RecyclerView lays out only the rows that fit, so this equality also needs all of the
        // category's rows to fit on the configured w411dp-h914dp screen.
        waitFor("the category's templates", () -> templates.getChildCount() == count);
        // The first row must open the editor on the template with the lowest id in ascending
        // order.
        click(templates.getChildAt(0));
        Intent editor = nextStarted(list);
        assertEquals(FlyerMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(first, editor.getIntExtra("templateId", 0));
    }

    /**
     * Walks the tree depth first and collects each shown view with that id into found, which it
     * also returns. Callers can therefore fill a list inside a waitFor condition. Hidden subtrees
     * are still walked, but isShown is false below a hidden ancestor, so nothing from them is
     * added.
     */
    private static List<View> withId(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    @Test
    public void backgroundPickedInTheHubOpensABlankFlyerOnIt() {
        FlyersParentActivity hub = Robolectric.buildActivity(FlyersParentActivity.class).setup().get();
        // rightBar switches the hub to its backgrounds list.
        click(hub.findViewById(R.id.rightBar));
        RecyclerView[] grid = new RecyclerView[1];
        // The itemList RecyclerView is searched again on each poll and kept in grid[0] once found.
        // The wait ends when the list has laid out at least one tile.
        waitFor("the backgrounds", () -> {
            List<View> shown = withId(hub.getWindow().getDecorView(), R.id.itemList, new ArrayList<>());
            return !shown.isEmpty() && (grid[0] = (RecyclerView) shown.get(0)).getChildCount() > 0;
        });
        click(grid[0].getChildAt(0));
        Intent started = nextStarted(hub);
        // The hub passes the picked background as an asset path in backgroundName. asset() strips
        // any android_asset prefix before opening it.
        String picked = started.getStringExtra("backgroundName");
        assertNotNull(picked);

        FlyerMakerActivity editor = Robolectric.buildActivity(FlyerMakerActivity.class, started).setup().get();
        // canvasLayout4 is the flyer frame. The editor is ready once the frame is visible and the
        // centre-crop view holds a decoded bitmap.
        waitFor("the flyer", () -> editor.findViewById(R.id.canvasLayout4).getVisibility() == View.VISIBLE
                && ((ImageView) editor.findViewById(R.id.centerCropIcon)).getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.centerCropIcon)).getDrawable()).getBitmap();
        Bitmap asset = asset(picked);
        // The centre pixels are compared exactly, not with sameColour, so the shown bitmap must
        // carry the picked asset's own centre pixel.
        assertEquals(asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // Picking a background in the hub starts a blank flyer: no stickers or texts.
        assertEquals(0, layers(editor).getChildCount());
    }

    @Test
    public void templateColourAndEachPickedBackgroundShowOnTheCanvasAndInTheExport() {
        // Each background kind gets a freshly opened editor, so an earlier pick or export cannot
        // carry over into the next check.
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // The background template 1 carries before anything is picked.
        assertBackground(editor, 0xFF4A148C, "template");

        editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // The palette is tapped at its centre, the colour is applied, and the palette's resulting
        // colour becomes the expected background.
        assertBackground(editor, chooseBackgroundColour(editor, R.id.bgColorButton, EditorDriver::tap), "colour");

        editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // The gradient tab is applied with its default gradient. Only the top-left area is
        // checked, so the expected colour is the gradient's top colour.
        chooseBackground(editor, R.id.bgGradientButton, picker -> click(picker.findViewById(R.id.backgrounds_gradient_apply)));
        assertBackground(editor, 0xFF3D5AFE, "gradient"); // the gradient tab's blue top

        editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // The first texture in the sheet's grid. The tile's centre pixel is taken as the colour
        // expected at the flyer's corner.
        chooseBackground(editor, R.id.bgTab1Button, picker -> pick(gridUnder(picker, R.id.backgrounds_fragment_container), 0));
        Bitmap tile = asset("Texture/1.png");
        assertBackground(editor, tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2), "texture");

        editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // The photo tab's result is read from the static croppedResultBitmap, here a 60 x 60 red
        // bitmap. The editor must use it while chooseBackground delivers the result, because it is
        // nulled right after so no later test sees it.
        CropActivityTwo.croppedResultBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        CropActivityTwo.croppedResultBitmap.eraseColor(Color.RED);
        chooseBackground(editor, R.id.bgTab2Button, picker -> picker.setResult(Activity.RESULT_OK, new Intent().putExtra("profile", "no")));
        CropActivityTwo.croppedResultBitmap = null;
        assertBackground(editor, Color.RED, "photo");
    }

    /** The flyer's top left corner, where template 1 has no layer, shows the colour on the canvas and in a PNG export. */
    private static void assertBackground(FlyerMakerActivity editor, int colour, String name) {
        // The flyer frame, not the layer container, so the background under the layers is what
        // gets captured.
        View canvas = editor.findViewById(R.id.canvasLayout4);
        // Pixel (20, 20) is polled until it matches within sameColour's tolerance of 8 per
        // channel. For example, 0xFF4A148C against 0xFF4C128A passes, with each channel off by 2.
        waitFor("the " + name + " on the canvas", () -> canvas.isShown() && sameColour(colour, capture(canvas, Bitmap.Config.ARGB_8888).getPixel(20, 20)));
        // Done is tapped up to five times, because each tap first closes one open panel before the
        // save screen, backgroundLayout, can show.
        openSaveScreen(editor, R.id.doneButton, R.id.backgroundLayout, 5);
        click(((ViewGroup) editor.findViewById(R.id.orientation_group)).getChildAt(1)); // PNG
        // Any file left by an earlier run is deleted, so the wait below can only be met by this
        // export.
        File png = freshExport("ABLLogo Maker", "flyer_" + name + ".png");
        saveImage(editor, R.id.export_layout, "flyer_" + name);
        // decoded gives null until the file exists and decodes, so this polls until the background
        // export has been written.
        waitFor("the export", () -> decoded(png) != null);
        assertTrue("the " + name + " in the export", sameColour(colour, decoded(png).getPixel(10, 10)));
    }

    @Test
    public void textAndStickerAreAddedOnTop() {
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.addTextButton)); // "Add text"
        typeInTextScreen(editor, "NEW LAYER");
        // A new text goes on top of the stack: index 3, after the template's three layers.
        assertEquals(text(editor, "NEW LAYER"), layers(editor).getChildAt(3));

        click(editor.findViewById(R.id.stickerTabButton)); // stickers
        // The sticker tab's grid lives under viewPager. pick returns the asset name, which the new
        // sticker must carry.
        String picked = pick(gridUnder(editor, R.id.viewPager), 0);
        // Five layers: the three template layers, the new text, and the sticker last at index 4.
        waitFor("the sticker", () -> layers(editor).getChildCount() == 5);
        assertEquals(picked, ((StickerView) layers(editor).getChildAt(4)).getComponentInfo().getName());
    }

    @Test
    public void doubleTappedLowerTextIsEditedAndAfterACancelledEditAddTextAdds() {
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.stickerTabButton));
        // The added sticker goes on top of the texts. The double tap below must still reach a text
        // that now lies under another layer.
        pick(gridUnder(editor, R.id.viewPager), 0);
        waitFor("the sticker on top", () -> layers(editor).getChildCount() == 4);
        // The double tap opens the text screen for this layer. Answering it replaces the text in
        // place, so the old text is no longer found.
        doubleTap(text(editor, "GRAND OPENING"));
        typeInTextScreen(editor, "BIG SALE");
        assertNotNull(text(editor, "BIG SALE"));
        assertNull(text(editor, "GRAND OPENING"));

        // Leaves a second edit of BIG SALE empty, which cancels it, then checks that Add text
        // still adds one layer and that BIG SALE stays.
        assertCancelledEditThenAddTextAdds(editor, "BIG SALE", R.id.addTextButton);
    }

    @Test
    public void selectedLayersAreNudgedFadedDuplicatedAndRecoloured() {
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        StickerView sticker = (StickerView) layers(editor).getChildAt(0);
        // tap sends a down and an up at the layer's centre. A selected layer shows its border.
        tap(sticker);
        assertTrue("a tapped layer is selected", sticker.getBorderVisbilty());
        float x = sticker.getComponentInfo().getPosX();
        // moveRightButton is pressed with a touch rather than performClick. One press moves the
        // selected layer once.
        tap(editor.findViewById(R.id.moveRightButton));
        assertEquals(x + 3 /* one dp on the xxhdpi screen */, sticker.getComponentInfo().getPosX(), 0.01);
        ((SeekBar) editor.findViewById(R.id.alphaSeekBar3)).setProgress(40);
        // The opacity seek bar's progress is stored on the selected sticker as soon as it is set;
        // no looper run is needed.
        assertEquals(40, sticker.getComponentInfo().getOpacity());
        // Duplicate appends the copy on top at index 3 with the same asset, and moves the
        // selection from the original to the copy.
        click(editor.findViewById(R.id.duplicateStickerButton));
        assertEquals(4, layers(editor).getChildCount());
        StickerView copy = (StickerView) layers(editor).getChildAt(3);
        assertEquals("Flyers/1.png", copy.getComponentInfo().getName());
        assertTrue("the copy is the one selected", copy.getBorderVisbilty() && !sticker.getBorderVisbilty());

        TextStickerView title = text(editor, "GRAND OPENING");
        // The title must be selected first, so that the colour tab's palette applies to it.
        tap(title);
        int before = title.getTextInfo().getTextColor();
        click(editor.findViewById(R.id.alignButton)); // the text colour tab
        // A tap at the palette's centre picks a colour. It must differ from the template's text
        // colour and equal what the palette then reports.
        tap(editor.findViewById(R.id.colorPicker3));
        assertNotEquals(before, title.getTextInfo().getTextColor());
        assertEquals(((LineColorPicker) editor.findViewById(R.id.colorPicker3)).getColor(), title.getTextInfo().getTextColor());
    }

    @Test
    public void shapePickedInTheSidePanelReshapesTheFlyer() {
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.backgroundImage3)); // the side panel's handle
        click(editor.findViewById(R.id.borderPanel)); // "Mask"
        RecyclerView shapes = editor.findViewById(R.id.moreItemList);
        // At least two shapes are needed, because the second one is picked.
        waitFor("the shapes", () -> shapes.isShown() && shapes.getChildCount() > 1);
        View frame = editor.findViewById(R.id.maskFrame);
        Bitmap before = capture(frame, Bitmap.Config.ARGB_8888);
        View shape = shapes.getChildAt(1);
        float x = shape.getX() + shape.getWidth() / 2f;
        float y = shape.getY() + shape.getHeight() / 2f;
        // The touch goes to the RecyclerView at its child's centre, with the up 50 ms after the
        // down, so that the list's own touch handling treats it as a tap on that item.
        long t = android.os.SystemClock.uptimeMillis();
        shapes.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shapes.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Any pixel that differs between the two captures of maskFrame counts as a reshape.
        // Changing the shape must not remove any layer.
        assertFalse("the flyer is cut to the picked shape", before.sameAs(capture(frame, Bitmap.Config.ARGB_8888)));
        assertEquals("its layers stay", 3, layers(editor).getChildCount());
    }

    @Test
    public void blankFlyerFromTheCreateSheetTakesAColourFromTheBackgroundPicker() {
        // A blank 1:1 canvas from the create sheet has no layers until one is added.
        FlyerMakerActivity editor = openBlank(FlyerMakerActivity.class);
        waitFor("the flyer", () -> editor.findViewById(R.id.canvasLayout4).getVisibility() == View.VISIBLE
                && ((ImageView) editor.findViewById(R.id.centerCropIcon)).getDrawable() instanceof BitmapDrawable);
        assertEquals(0, layers(editor).getChildCount());

        int chosen = chooseBackgroundColour(editor, R.id.bgColorButton, EditorDriver::tap);
        // The centre pixel of the centre-crop bitmap is polled until it equals the chosen colour
        // exactly, since it may change only after the result is handled.
        waitFor("the colour", () -> {
            Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.centerCropIcon)).getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == chosen;
        });

        click(editor.findViewById(R.id.addTextButton));
        typeInTextScreen(editor, "FIRST");
        TextStickerView first = text(editor, "FIRST");
        // textPixels hides the selection border and counts pixels that exactly match the text
        // colour. More than 20 shows that the letters were drawn.
        assertTrue("the first text's letters are drawn", textPixels(first, pixel -> pixel == first.getTextInfo().getTextColor()) > 20);
    }

    @Test
    public void draftWithASheetStickerAndACroppedImageReopensFromTheDraftsTabWithAllItsLayers() throws Exception {
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.addTextButton));
        typeInTextScreen(editor, "DRAFTED");
        click(editor.findViewById(R.id.stickerTabButton));
        pick(gridUnder(editor, R.id.viewPager), 0);
        // Five layers: three from the template, the text, and the sheet sticker.
        waitFor("the sheet sticker", () -> layers(editor).getChildCount() == 5);
        // The crop screen hands its picture to the first open editor it finds, the Stamp, Logo and Card ones first.
        StampMakerActivity.instance = null;
        LogoMakerActivity.instance = null;
        CardMakerActivity.activeInstance = null;
        // Storage access is granted beforehand, so the gallery option can start its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(editor.findViewById(R.id.optionsButton)); // "Image"
        click(ShadowDialog.getLatestDialog().findViewById(R.id.galleryOption));
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        forgetStarted(editor);
        // The gallery is answered with a file Uri of a 60 x 60 white photo that has a red 20 x 20
        // square in its middle.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redSquarePhoto(60))));
        CropActivityTwo cropper = Robolectric.buildActivity(CropActivityTwo.class, nextStarted(editor)).setup().get();
        // The crop screen's Done hands the picture to the first open editor it finds, which is
        // this flyer editor because the static instances were cleared. The picture arrives as the
        // sixth layer.
        click(cropper.findViewById(R.id.crop_done_button));
        waitFor("the cropped image", () -> layers(editor).getChildCount() == 6);
        View image = layers(editor).getChildAt(5);
        // Half the width is used for both coordinates, so the touch starts at the centre of a
        // square layer.
        float middle = image.getWidth() / 2f;
        touch(image, MotionEvent.ACTION_DOWN, middle, middle);
        touch(image, MotionEvent.ACTION_MOVE, middle, middle + 300); // dragged down, off the sheet sticker
        touch(image, MotionEvent.ACTION_UP, middle, middle + 300);
        // Frames are recorded after the drag, so the draft must keep the moved position and not
        // the position where the image was added.
        List<String> frames = frames(editor);

        // Counts USER drafts before the save. Sorted DESC, the new draft comes first.
        int before = FlyerDraftsDbHandler.getInstance(context).getAllByType("USER", "DESC").size();
        openSaveScreen(editor, R.id.doneButton, R.id.backgroundLayout, 5);
        click(editor.findViewById(R.id.save_draft_layout));
        waitForSaveThread();
        waitFor("the draft row", () -> FlyerDraftsDbHandler.getInstance(context).getAllByType("USER", "DESC").size() == before + 1);
        // The draft's template id is what the drafts list shows in its title, through
        // home_draft_title.
        int id = FlyerDraftsDbHandler.getInstance(context).getAllByType("USER", "DESC").get(0).getTemplateId();
        // Drafts that earlier test classes left in the other editors' stores would carry the same title.
        DatabaseHandler.getInstance(context).deleteRecord(id);
        CardsDraftsDBHandler.getInstance(context).deleteTemplate(id);
        StampsDraftsDBHandler.getInstance(context).deleteDraft(id);
        LhDraftsHandler.getInstance(context).deleteTemplate(id);

        // The home screen's drafts tab lists drafts of every editor. The flyer draft is found by
        // its title text and tapped.
        MainActivity home = BrowseScreens.home();
        BrowseScreens.tap(home.findViewById(R.id.drafts_btn));
        BrowseScreens.tap(BrowseScreens.waitFor("the flyer draft", () -> BrowseScreens.shownText(home.findViewById(R.id.drafts_list),
                home.getString(R.string.home_draft_title, id))));
        Intent open = BrowseScreens.waitStarted(home);
        // The tapped draft must start the flyer editor, not another editor that shares the title.
        assertEquals(FlyerMakerActivity.class.getName(), BrowseScreens.target(open));
        FlyerMakerActivity reopened = Robolectric.buildActivity(FlyerMakerActivity.class, open).setup().get();
        // Six layers again: the three template layers, the text, the sheet sticker and the cropped
        // image.
        waitFor("the draft's layers", () -> layers(reopened).getChildCount() == 6);
        // Layer classes and x, y must match one for one in drawing order, so a reordered layer or
        // a moved one fails.
        assertEquals("every layer reopens where it was saved", frames, frames(reopened));
        assertNotNull(text(reopened, "DRAFTED"));
    }

    /** Each layer's kind and position, in drawing order. */
    private static List<String> frames(FlyerMakerActivity editor) {
        List<String> frames = new ArrayList<>();
        // Positions are the views' float x and y, so any rounding between save and reload shows up
        // as a mismatch.
        children(layers(editor)).forEach(layer -> frames.add(layer.getClass().getSimpleName() + " " + layer.getX() + "," + layer.getY()));
        return frames;
    }

    @Test
    public void doneTappedOnTheTopBarOpensTheExportScreenWhichSavesThePickedSize() {
        ((BaseApplication) context).getAppContainer().getPrefsManager().setProUser(true); // as a purchase sets it
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        View window = editor.getWindow().getDecorView();
        View done = editor.findViewById(R.id.doneButton);
        int[] at = new int[2];
        // Done's window coordinates. It must lie fully within the window's width, so that a touch
        // at its centre through the decor view reaches it.
        done.getLocationInWindow(at);
        assertTrue("Done lies in the window", at[0] >= 0 && at[0] + done.getWidth() <= window.getWidth());
        // Done is waited on until it is enabled, and only then touched.
        waitFor("Done", done::isEnabled);
        View screen = editor.findViewById(R.id.backgroundLayout);
        for (int taps = 0; taps < 5 && screen.getVisibility() != View.VISIBLE; taps++) { // each tap closes one open panel first
            // Touches go to the decor view at Done's position, so they travel through the view
            // tree's hit testing as a real finger would, unlike performClick.
            touch(window, MotionEvent.ACTION_DOWN, at[0] + done.getWidth() / 2f, at[1] + done.getHeight() / 2f);
            touch(window, MotionEvent.ACTION_UP, at[0] + done.getWidth() / 2f, at[1] + done.getHeight() / 2f);
            EditorDriver.idle();
        }
        assertEquals(View.VISIBLE, screen.getVisibility());

        click(((ViewGroup) editor.findViewById(R.id.size_group)).getChildAt(2)); // 3000 px
        File jpg = freshExport("ABLLogo Maker", "flyer_hd.jpg");
        saveImage(editor, R.id.export_layout, "flyer_hd");
        waitFor("the JPG", () -> decoded(jpg) != null);
        // A width of 3000 shows that the export was drawn at the picked size.
        assertEquals("the save drew at the picked size", 3000, decoded(jpg).getWidth());
    }

    @Test
    public void exportWritesPngAndJpgAndShareSendsIt() throws Exception {
        // Places DCIM inside external storage, so the exported files fall under the FileProvider's
        // external path and can be shared.
        publicFoldersOnExternalStorage();
        FlyerMakerActivity editor = openTemplate(FlyerMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(editor, R.id.doneButton, R.id.backgroundLayout, 5);
        // No format is tapped before this save, so the first export is written as JPG.
        File jpg = freshExport("ABLLogo Maker", "flyer_a.jpg");
        saveImage(editor, R.id.export_layout, "flyer_a");
        waitFor("the JPG", () -> decoded(jpg) != null);

        click(((ViewGroup) editor.findViewById(R.id.orientation_group)).getChildAt(1)); // PNG
        File png = freshExport("ABLLogo Maker", "flyer_b.png");
        saveImage(editor, R.id.export_layout, "flyer_b");
        waitFor("the PNG", () -> decoded(png) != null);

        forgetStarted(editor);
        // Share sends the latest export, the PNG. The stream in the chooser's intent is queried
        // through the app's FileProvider, and its display name must be the PNG's file name.
        click(editor.findViewById(R.id.share_more));
        try (Cursor shared = sharedFile(chosen(editor))) {
            assertEquals(png.getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
