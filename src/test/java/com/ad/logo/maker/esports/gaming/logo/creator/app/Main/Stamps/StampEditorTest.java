/*
 * Tests the Stamp editor under Robolectric on a fixed w411dp-h914dp xxhdpi screen, opened from
 * built-in templates, from a blank canvas, from the stamp hub and from stored drafts. Tests work
 * the editor's tabs, panels and buttons through EditorDriver helpers and check the layer views,
 * the background bitmap and the intents the editor starts. The helpers chain together: open waits
 * for the canvas, openExportScreen reaches the export screen, and saveDraft and export act from
 * that screen. saveDraft opens that screen itself, while export must be called with it already
 * open. The export tests write real PNG and JPG files to the public folders, then check their
 * headers, their pixels and how they are shared through the content resolver.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.forgetStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertCanvasAndWatermark;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertCancelledEditThenAddTextAdds;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.capture;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertLayersInsideCanvas;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chosen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.decoded;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.first;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.freshExport;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.grantAskedPermissions;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.gridUnder;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.layers;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.nextStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openBlank;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openTemplate;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.pick;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.redSquarePhoto;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sameColour;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sharedFile;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.text;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.textPixels;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeInTextScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeName;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.PickColorImageActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import application.BaseApplication;
import model.TemplateItem;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * The Stamp editor, started as the stamp hub starts it for a built-in template, and
 * for a stored draft.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StampEditorTest {

    /**
     * Application context, used for the drafts database and the package manager, and cast to
     * BaseApplication to reach the preferences in the premium test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so no FileProvider roots from another test remain
     * while this one runs or after it ends.
     */
    @Before
    @After
    public void clearFileProviderRoots() throws Exception {
        EditorDriver.clearFileProviderRoots();
    }

    /**
     * Passes the expected layer count to the driver, then also waits until the canvas container is
     * shown, since it may not be shown right after setup.
     */
    private static StampMakerActivity open(int templateId, String type, int layers) {
        StampMakerActivity editor = openTemplate(StampMakerActivity.class, templateId, type, layers);
        waitFor("the stamp's canvas", () -> editor.findViewById(R.id.canvasContainer).isShown());
        return editor;
    }

    /** "Save" opens the export screen once no panel is open. */
    private static void openExportScreen(StampMakerActivity editor) {
        // Save may first close an open panel instead of opening the export screen, so it is
        // pressed up to five times until canvasRoot shows; the assert fails if five presses were
        // not enough.
        for (int i = 0; i < 5 && !editor.findViewById(R.id.canvasRoot).isShown(); i++) {
            click(editor.findViewById(R.id.saveButton));
        }
        assertTrue(editor.findViewById(R.id.canvasRoot).isShown());
    }

    /** Saves the editor's stamp as a draft through the export screen; returns the newest USER draft. */
    private TemplateItem saveDraft(StampMakerActivity editor) {
        // The USER draft count taken before the save lets the test prove exactly one draft was
        // added; the list is read in DESC order, and index 0 is taken as the new draft.
        StampsDraftsDBHandler drafts = StampsDraftsDBHandler.getInstance(context);
        int before = drafts.getDrafts("USER", "DESC").size();
        openExportScreen(editor);
        click(editor.findViewById(R.id.save_draft_button));
        // The "saved" dialog shows once the save thread has stored the draft and closed the database.
        waitFor("the saved dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_close) != null);
        // Counted again only after the dialog shows, since the draft is stored on another thread.
        assertEquals(before + 1, drafts.getDrafts("USER", "DESC").size());
        return drafts.getDrafts("USER", "DESC").get(0);
    }

    private static File export(StampMakerActivity editor, String name, String extension) {
        // freshExport gives the file this export is expected to write in the app's folder; the
        // file is returned so the caller can read it.
        File file = freshExport("ABLLogo Maker", name + extension);
        // picker_button starts the export; the asked permissions are then granted and name is
        // typed as the file name.
        click(editor.findViewById(R.id.picker_button));
        grantAskedPermissions(editor);
        typeName(name);
        // The export runs in loadTask, which also runs previews, so the test waits for a finished
        // task that is not a preview before it reads the file.
        waitFor("the " + extension + " file", () -> !editor.loadTask.isPreview
                && editor.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        return file;
    }

    @Test
    public void templateOpensWithItsLayersOnItsBackground() {
        // Template 1 of type BUILT_IN_TEMP opens with three layers: the stamp sticker at the
        // bottom and two texts above it.
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        View bottom = layers(editor).getChildAt(0);
        assertTrue(bottom instanceof StickerView);
        assertEquals("Stamps/1.png", ((StickerView) bottom).getComponentInfo().getName());
        assertNotNull(text(editor, "APPROVED"));
        assertNotNull(text(editor, "QUALITY CHECK"));
        assertLayersInsideCanvas(editor);
        Bitmap background = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bgImage)).getDrawable()).getBitmap();
        // Pixel (10, 10) of this template's background bitmap must be white.
        assertEquals(Color.WHITE, background.getPixel(10, 10));
    }

    @Test
    public void blankStampOfTheCreateSheetOpensEmpty() {
        StampMakerActivity editor = openBlank(StampMakerActivity.class);
        // layers(editor) is checked for null first, since the blank canvas may not have its layer
        // group yet when polling starts.
        waitFor("the blank canvas", () -> layers(editor) != null && editor.findViewById(R.id.canvasContainer).isShown()
                && ((ImageView) editor.findViewById(R.id.bgImage)).getDrawable() instanceof BitmapDrawable);
        // A blank stamp has no layers at all.
        assertEquals(0, layers(editor).getChildCount());
        // The slider's progress is compared directly with the image alpha, number for number.
        assertEquals("the overlay is as opaque as its slider shows", ((SeekBar) editor.findViewById(R.id.overlayAlphaSeekBar)).getProgress(),
                ((ImageView) editor.findViewById(R.id.overlayImage)).getImageAlpha());
    }

    @Test
    public void backgroundOfTheStampHubOpensInTheEditor() {
        StampsHomeScreen hub = Robolectric.buildActivity(StampsHomeScreen.class).setup().get();
        ViewPager2 pages = first(hub.getWindow().getDecorView(), ViewPager2.class);
        // Page 1 of the pager holds the backgrounds; switching to it without a smooth scroll lets
        // the grid be found on the next poll.
        pages.setCurrentItem(1, false);
        GridView[] grid = new GridView[1];
        waitFor("the hub's backgrounds", () -> (grid[0] = first(hub.getWindow().getDecorView(), GridView.class)) != null
                && grid[0].getChildCount() > 0);
        // The name of item 0 is kept, because the editor must open with that background as its
        // only layer, a sticker.
        String picked = (String) grid[0].getAdapter().getItem(0);
        grid[0].performItemClick(grid[0].getChildAt(0), 0, 0);
        // nextStarted gives the intent the hub started, which is used unchanged to build the
        // editor.
        Intent started = nextStarted(hub);
        assertEquals(StampMakerActivity.class.getName(), started.getComponent().getClassName());

        StampMakerActivity editor = Robolectric.buildActivity(StampMakerActivity.class, started).setup().get();
        waitFor("the background on the canvas", () -> layers(editor) != null && layers(editor).getChildCount() == 1);
        assertEquals(picked, ((StickerView) layers(editor).getChildAt(0)).getComponentInfo().getName());

        // Such a stamp is stored as a draft, which reopens with its background.
        StampMakerActivity reopened = open(saveDraft(editor).getTemplateId(), "USER", 1);
        assertTrue(layers(reopened).getChildAt(0) instanceof StickerView);
    }

    @Test
    public void textStickerAndCopyAddLayers() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        assertTrue(editor.findViewById(R.id.addTextButton).isShown());
        click(editor.findViewById(R.id.addTextButton));
        typeInTextScreen(editor, "NEW TEXT");
        // The new text is appended above the template's three layers, at index 3.
        assertEquals(layers(editor).getChildAt(3), text(editor, "NEW TEXT"));

        assertTrue(editor.findViewById(R.id.addStickerButton).isShown());
        click(editor.findViewById(R.id.addStickerButton));
        // pick takes item 0 of the sticker pager's grid and returns its name, which the new fifth
        // layer, at index 4, must carry.
        String picked = pick(gridUnder(editor, R.id.stickerPager), 0);
        waitFor("the sticker", () -> layers(editor).getChildCount() == 5);
        assertEquals(picked, ((StickerView) layers(editor).getChildAt(4)).getComponentInfo().getName());

        StickerView stamp = (StickerView) layers(editor).getChildAt(0);
        tap(stamp);
        // copyCard copies the selected stamp, and the copy is appended as child 5 of six with the
        // stamp's asset name.
        click(editor.findViewById(R.id.copyCard));
        assertEquals(6, layers(editor).getChildCount());
        assertEquals("Stamps/1.png", ((StickerView) layers(editor).getChildAt(5)).getComponentInfo().getName());
        StickerView copy = (StickerView) layers(editor).getChildAt(5);
        float x = copy.getComponentInfo().getPosX();
        // Because moveRight shifts the copy, the copy and not the original is selected after
        // copying; one tap moves it by 3 along x.
        tap(editor.findViewById(R.id.moveRight));
        assertEquals("the selected copy is nudged", x + 3, copy.getComponentInfo().getPosX(), 0.01);
    }

    @Test
    public void pickedColourGoesToTheSelectedText() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        TextStickerView approved = text(editor, "APPROVED");
        // The background tab is opened first so that the text tools are hidden; tapping the text
        // must bring them back.
        click(editor.findViewById(R.id.backgroundTabButton));
        tap(approved);
        colorpicker.LineColorPicker picker = editor.findViewById(R.id.textColorPicker);
        assertTrue("a tapped text brings back the text tools", picker.isShown());
        // Tapping the colour line picks a colour, and the assert takes whatever colour the picker
        // reports rather than a fixed value.
        tap(picker);
        assertEquals(picker.getColor(), approved.getTextInfo().getTextColor());
        // The other text keeps its template colour #FFC62828, which shows that only the selected
        // text changed.
        assertEquals(Color.parseColor("#FFC62828"), text(editor, "QUALITY CHECK").getTextInfo().getTextColor());
    }

    /** Add image opens the camera-or-gallery sheet; the gallery photo goes through the crop screen into a new layer. */
    @Test
    public void addImageFromTheGalleryIsCroppedIntoANewLayer() throws Exception {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The image tab is opened first, since the add-image button is used from that tab.
        click(editor.findViewById(R.id.imageTabButton));
        click(editor.findViewById(R.id.addImageButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.galleryOption));
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        forgetStarted(editor);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redSquarePhoto(60))));
        // After the gallery result, the next started screen must be the crop screen, built from
        // that same intent.
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropActivityTwo.class.getName(), crop.getComponent().getClassName());
        CropActivityTwo cropper = Robolectric.buildActivity(CropActivityTwo.class, crop).setup().get();
        click(cropper.findViewById(R.id.crop_done_button));
        // The cropped picture becomes the fourth layer, after the template's three.
        waitFor("the cropped layer", () -> layers(editor).getChildCount() == 4);
        assertTrue(layers(editor).getChildAt(3) instanceof StickerView);
    }

    /** "Pick from design" sends the canvas to the colour picker for the selected text and for the selected sticker. */
    @Test
    public void colourIsPickedFromTheDesignForATextAndASticker() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        tap(text(editor, "APPROVED"));
        click(editor.findViewById(R.id.rotationOptionsLayout)); // "Colour"
        click(editor.findViewById(R.id.pickTextColorFromDesign));
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(PickColorImageActivity.class.getName(), picker.getComponent().getClassName());
        // way tells the picker which kind of target gets the colour: txtColor for a text here, and
        // stkr for a sticker below.
        assertEquals("txtColor", picker.getStringExtra("way"));
        // The canvas reaches the picker through this static field, so it must already be set when
        // the picker starts.
        assertNotNull(StampMakerActivity.pickedBitmap);

        View stamp = layers(editor).getChildAt(0);
        tap(stamp);
        click(editor.findViewById(R.id.pickStickerColorFromDesign));
        picker = shadowOf(editor).getNextStartedActivity();
        assertEquals("stkr", picker.getStringExtra("way"));
        // visiPosition carries the tapped sticker's index among the layers, which here is 0, the
        // stamp.
        assertEquals(layers(editor).indexOfChild(stamp), picker.getIntExtra("visiPosition", -1));
    }

    /** The text tools' option tabs each show their own panel; Align then sets the selected text's alignment. */
    @Test
    public void optionTabsShowTheirPanelAndAlignSetsTheTextAlignment() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        // Each pair holds a tab button and the panel it must show.
        int[][] tabs = {{R.id.textOptionsLayout, R.id.borderOptionsLayout}, {R.id.fontOptionsLayout, R.id.imageOptionsLayout},
                {R.id.alignTab, R.id.alignOptionsLayout}, {R.id.rotationOptionsLayout, R.id.shapeOptionsLayout},
                {R.id.flipOptionsLayout, R.id.textureOptionsLayout}, {R.id.templateOptionsLayout, R.id.gradientPanel}};
        for (int[] tab : tabs) {
            click(editor.findViewById(tab[0]));
            for (int[] other : tabs) {
                // other == tab compares array references, so only the clicked tab's panel may be
                // shown and the five others must be hidden.
                assertEquals(other == tab, editor.findViewById(other[1]).isShown());
            }
        }
        TextStickerView approved = text(editor, "APPROVED");
        tap(approved);
        // The text is tapped before Align is clicked, and each button then sets the gravity to L,
        // R or C.
        click(editor.findViewById(R.id.alignTab));
        click(editor.findViewById(R.id.alignLeftButton));
        assertEquals("L", approved.getTextInfo().getGravity());
        click(editor.findViewById(R.id.alignRightButton));
        assertEquals("R", approved.getTextInfo().getGravity());
        click(editor.findViewById(R.id.alignCenterButton));
        assertEquals("C", approved.getTextInfo().getGravity());
    }

    /** The top bar's Done closes the selected sticker's tools; the Stickers tab shows the sticker sheet. */
    @Test
    public void doneClosesTheOpenPanelAndTheStickersTabShowsTheSheet() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        // Tapping the stamp shows the sticker tools in bottomPanel2, which Done must hide.
        tap(layers(editor).getChildAt(0));
        assertTrue(editor.findViewById(R.id.bottomPanel2).isShown());
        click(editor.findViewById(R.id.done_button));
        assertFalse(editor.findViewById(R.id.bottomPanel2).isShown());

        click(editor.findViewById(R.id.stickerTabButton));
        assertTrue(gridUnder(editor, R.id.stickerPager).isShown());
    }

    @Test
    public void backgroundTabOpensThePanelWhoseColourFillsTheCanvas() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        // The colour tab stays hidden until the background tab is opened.
        assertFalse(editor.findViewById(R.id.colorTab).isShown());
        click(editor.findViewById(R.id.backgroundTabButton));
        assertTrue(editor.findViewById(R.id.colorTab).isShown());
        click(editor.findViewById(R.id.colorTab));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BackgroundsSelectionActivity.class.getName(), request.intent.getComponent().getClassName());
        // tabposition 4 is the extra this button sends to the background screen.
        assertEquals(4, request.intent.getIntExtra("tabposition", -1));
        // What the background screen's colour tab hands back.
        Intent picked = new Intent().putExtra("profile", "Color").putExtra("ratio", "1:1")
                .putExtra("backgroundName", "").putExtra("color", "FF1565C0");
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, picked);
        // Idles the main looper so that the result is applied before the pixel check.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap background = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bgImage)).getDrawable()).getBitmap();
        // Applying a colour replaces only the background bitmap, and all three layers remain.
        assertEquals(Color.parseColor("#FF1565C0"), background.getPixel(10, 10));
        assertEquals(3, layers(editor).getChildCount());
    }

    @Test
    public void draftIsStoredAndReopens() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.addTextButton));
        typeInTextScreen(editor, "DRAFTED");
        TemplateItem draft = saveDraft(editor);

        // Reopening expects four layers: the template's three plus DRAFTED.
        StampMakerActivity reopened = open(draft.getTemplateId(), "USER", 4);
        assertNotNull(text(reopened, "DRAFTED"));
        assertNotNull(text(reopened, "APPROVED"));
        assertTrue(layers(reopened).getChildAt(0) instanceof StickerView);
    }

    @Test
    public void pngAndJpgAreExportedAndShared() throws Exception {
        publicFoldersOnExternalStorage();
        // The cream background makes a white export screen showing through the canvas easy to tell
        // apart.
        StampMakerActivity editor = open(3, "BUILT_IN_TEMP", 3); // on a cream background
        openExportScreen(editor);
        // The first choice in each segmented group must be visible and must not use white text,
        // since the export screen is white.
        for (int group : new int[]{R.id.color_mode_group, R.id.size_group}) {
            TextView choice = ((SegmentedButtonGroup) editor.findViewById(group)).getButton(0);
            assertTrue("the choices are written on the white screen", choice.isShown() && choice.getCurrentTextColor() != Color.WHITE);
        }
        ((SegmentedButtonGroup) editor.findViewById(R.id.color_mode_group)).setPosition(1, false);
        File png = export(editor, "stamp_png", ".png");
        byte[] head = Files.readAllBytes(png.toPath());
        // 0x89 followed by 'P' begins the PNG signature; 0xFF 0xD8 below is the JPEG
        // start-of-image marker.
        assertEquals((byte) 0x89, head[0]);
        assertEquals('P', head[1]);
        Bitmap exported = decoded(png);
        // The exported stamp is 512 pixels wide.
        assertEquals(512, exported.getWidth());
        assertCanvasAndWatermark(exported, editor.findViewById(R.id.canvasContainer));

        ((SegmentedButtonGroup) editor.findViewById(R.id.color_mode_group)).setPosition(0, false);
        File jpg = export(editor, "stamp_jpg", ".jpg");
        head = Files.readAllBytes(jpg.toPath());
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);

        // Earlier starts are forgotten so that chosen returns the chooser opened by the More
        // button.
        forgetStarted(editor);
        click(editor.findViewById(R.id.toolbar_layout)); // "More"
        // sharedFile queries the shared URI, whose display name must be the JPG, the last file
        // exported.
        try (Cursor shared = sharedFile(chosen(editor))) {
            assertEquals(jpg.getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
    }

    /** With the premium flag set as a purchase sets it, the export is the canvas with no watermark. */
    @Test
    public void premiumExportHasNoWatermark() throws Exception {
        publicFoldersOnExternalStorage();
        ((BaseApplication) context).getAppContainer().getPrefsManager().setProUser(true);
        StampMakerActivity editor = open(3, "BUILT_IN_TEMP", 3);
        openExportScreen(editor);
        ((SegmentedButtonGroup) editor.findViewById(R.id.color_mode_group)).setPosition(1, false);
        Bitmap exported = decoded(export(editor, "stamp_premium", ".png"));
        // Captures the canvas in RGB_565 and scales it to the 512-pixel export size without
        // filtering. It then compares every second pixel on both axes, 256 by 256 points, with
        // sameColour.
        Bitmap drawn = Bitmap.createScaledBitmap(capture(editor.findViewById(R.id.canvasContainer), Bitmap.Config.RGB_565), 512, 512, false);
        for (int y = 0; y < 512; y += 2) {
            for (int x = 0; x < 512; x += 2) {
                assertTrue("the image is the canvas, no watermark", sameColour(exported.getPixel(x, y), drawn.getPixel(x, y)));
            }
        }
    }

    /** Back closes the open text tools first; then it (top-left, or the system back on the export screen) asks through the exit dialog. */
    @Test
    public void backClosesTheOpenPanelThenLeavesThroughTheExitDialog() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        tap(text(editor, "APPROVED"));
        assertTrue(editor.findViewById(R.id.fontPanel).isShown());
        // The first back only closes the font panel and brings up no exit dialog.
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(editor.findViewById(R.id.fontPanel).isShown());
        assertNull(exitDialog());

        // backButton shows the exit dialog, and cancelling keeps the editor open. On the export
        // screen, system back shows the dialog again, and btn_exit there closes the editor.
        click(editor.findViewById(R.id.backButton));
        click(exitDialog().findViewById(R.id.btn_cancel_exit));
        openExportScreen(editor);
        editor.getOnBackPressedDispatcher().onBackPressed();
        click(exitDialog().findViewById(R.id.btn_exit));
        waitFor("the editor to close", editor::isFinishing);
    }

    @Test
    public void stickerSheetIsLeftWithBack() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.addStickerButton));
        assertTrue(gridUnder(editor, R.id.stickerPager).isShown());
        // Back closes the sticker sheet without adding a layer or asking to exit, and the
        // add-sticker button shows again.
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(editor.findViewById(R.id.stickerPager).isShown());
        assertNull(exitDialog());
        assertEquals(3, layers(editor).getChildCount());
        assertTrue(editor.findViewById(R.id.addStickerButton).isShown());
    }

    private static Dialog exitDialog() {
        // Returns the latest dialog only if it is showing and has btn_exit, so an older or
        // unrelated dialog counts as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_exit) != null ? dialog : null;
    }

    @Test
    public void blankStampsFirstTextIsDrawn() {
        StampMakerActivity editor = openBlank(StampMakerActivity.class);
        waitFor("the blank canvas", () -> editor.findViewById(R.id.canvasContainer).isShown()
                && ((ImageView) editor.findViewById(R.id.bgImage)).getDrawable() instanceof BitmapDrawable);
        click(editor.findViewById(R.id.addTextButton));
        typeInTextScreen(editor, "FIRST");
        TextStickerView first = text(editor, "FIRST");
        // More than 20 fully opaque pixels counted by textPixels show that the first text's
        // letters were drawn.
        assertTrue("the first text's letters are drawn", textPixels(first, pixel -> Color.alpha(pixel) == 255) > 20);
    }

    /** The text tools' Opacity slider sets the selected text's opacity. */
    @Test
    public void opacitySliderSetsTheSelectedTextsOpacity() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        TextStickerView approved = text(editor, "APPROVED");
        tap(approved);
        SeekBar opacity = editor.findViewById(R.id.textAlphaSeekBar);
        assertTrue(opacity.isShown());
        // A progress of 40 must give a text alpha of 40, so the slider's value is stored as it is.
        opacity.setProgress(40);
        assertEquals(40, approved.getTextInfo().getTextAlpha());
    }

    @Test
    public void addTextAfterACancelledEditAddsAText() {
        // Runs the shared driver check with the Stamp editor's text APPROVED and its add-text
        // button.
        assertCancelledEditThenAddTextAdds(open(1, "BUILT_IN_TEMP", 3), "APPROVED", R.id.addTextButton);
    }

    /** The whole canvas stays in its area, the tapped layer with it, while the tools open and close. */
    @Test
    public void canvasAndTheTappedLayerStayInViewAsToolsOpenAndClose() {
        StampMakerActivity editor = open(1, "BUILT_IN_TEMP", 3);
        View canvas = editor.findViewById(R.id.canvasContainer);
        // The canvas is scaled to the screen width divided by 780. On this w411dp xxhdpi screen
        // the width is 1233 pixels, which gives a scale of about 1.58, and the wait lasts until
        // that scale is applied.
        waitFor("the canvas at its scale", () -> canvas.getScaleY() == editor.getResources().getDisplayMetrics().widthPixels / 780f);
        View sticker = layers(editor).getChildAt(0);
        tap(sticker);
        assertInView(editor, sticker);
        View text = text(editor, "QUALITY CHECK");
        tap(text);
        assertTrue(editor.findViewById(R.id.fontPanel).isShown());
        assertInView(editor, text);
        // Opening the layers tab must still leave the whole canvas inside the area.
        click(editor.findViewById(R.id.layersTabButton));
        assertInView(editor, canvas);
    }

    /** The view, drawn at the canvas scale, lies inside the canvas area, which its scroll view fills. */
    private static void assertInView(StampMakerActivity editor, View view) {
        // Idles the main looper so that the layout after the last tap is finished before any
        // positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View scroll = editor.findViewById(R.id.scrollView);
        // The scroll view must be as tall as its parent, so the area checked below is the whole
        // canvas area.
        assertEquals(((View) scroll.getParent()).getHeight(), scroll.getHeight());
        // getHeight ignores view scale, so the height is multiplied by the canvas scale; the
        // canvas itself uses its own scale.
        float scale = view.getId() == R.id.canvasContainer ? view.getScaleY() : editor.findViewById(R.id.canvasContainer).getScaleY();
        int[] at = new int[2];
        int[] area = new int[2];
        view.getLocationOnScreen(at);
        scroll.getLocationOnScreen(area);
        // Only the vertical span is checked: the top must be at or below the area's top, and the
        // scaled bottom at or above the area's bottom.
        assertTrue(at[1] >= area[1] && at[1] + view.getHeight() * scale <= area[1] + scroll.getHeight());
    }

    /** Share, and an app's own button, before any export: the image is saved, then shared. */
    @Test
    public void shareBeforeAnExportSavesThenShares() throws Exception {
        publicFoldersOnExternalStorage();
        // Installs a package named com.whatsapp, so that the WhatsApp button has that package to
        // target.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsApp);
        // Runs the same flow for the More button and the WhatsApp button, each on a fresh editor
        // with its own file name.
        for (int button : new int[]{R.id.toolbar_layout, R.id.whatsapp_button}) {
            StampMakerActivity editor = open(3, "BUILT_IN_TEMP", 3);
            openExportScreen(editor);
            String name = "stamp_share" + button;
            File file = freshExport("ABLLogo Maker", name + ".jpg");
            click(editor.findViewById(button));
            if (button == R.id.toolbar_layout) grantAskedPermissions(editor); // asked once
            forgetStarted(editor);
            typeName(name);
            // The share is tried again 1.8 s after the tap: the save runs before that, as on a quick answer.
            for (long end = System.currentTimeMillis() + 5000; !editor.hasStickers && System.currentTimeMillis() < end; ) {
                // Polls for up to 5 seconds until editor.hasStickers is true, idling the main
                // looper between sleeps of 10 ms.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Advancing the looper clock by 1800 ms runs the delayed retry now, after the loop
            // above has waited for the save.
            ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
            // The More button's send is wrapped in a chooser, while the WhatsApp button's send is
            // started directly.
            Intent send = button == R.id.toolbar_layout ? chosen(editor) : shadowOf(editor).getNextStartedActivity();
            try (Cursor shared = sharedFile(send)) {
                assertEquals(file.getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            }
        }
    }
}
