/*
 * Drives the logo editor under Robolectric on a 411x914 dp xxhdpi screen and covers templates,
 * blank canvases, stickers, text edits, the more panel, backgrounds, drafts, exports, sharing,
 * reward-gated extras and photos from home's camera and gallery cards. Built-in template 1 opens
 * with three layers: the sticker "Gaming/1.png" at index 0, with texts including "TEAM NAME" above
 * it. Assertions read the editor's public fields (hasSelection, canvasSize, watermarkRemoved,
 * adsRemoved) and each layer's ComponentInfo as well as its views. Private helpers map this
 * editor's view ids onto shared EditorDriver steps. tapOnScreen, frames and canvasPixel measure
 * what is on screen.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertCancelledEditThenAddTextAdds;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertCanvasAndWatermark;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertLayersInsideCanvas;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.asset;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.capture;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.children;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chosen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.decoded;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.doubleTap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.first;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.freshExport;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.grantAskedPermissions;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.gridUnder;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.layers;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openBlank;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openTemplate;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.pick;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sameColour;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sharedFile;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.text;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.touch;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeInTextScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeName;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitForSaveThread;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DatabaseHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampsHomeScreen;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import model.TemplateItem;
import sticker.ComponentInfo;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * The Logo editor, started with the intents the app builds: a built-in template from
 * the templates tab, a blank canvas from the create sheet, a draft from the drafts tab, a photo
 * from home's camera and gallery cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoEditorTest {

    /**
     * The application context. The tests use it to reach the drafts DatabaseHandler and the cache
     * folder that holds the gallery photo file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void clearFileProviderRoots() throws Exception {
        // Runs before every test in this class.
        EditorDriver.clearFileProviderRoots();
    }

    /** "Save" closes one open panel per tap; once none is open it shows the save-and-share screen. */
    private static void openSaveScreen(LogoMakerActivity editor) {
        EditorDriver.openSaveScreen(editor, R.id.visibilityToggle, R.id.rootLayout, 5);
    }

    /** "Save image": the storage permission is asked for and granted, then the name is typed. */
    private static void saveImage(LogoMakerActivity editor, String name) {
        click(editor.findViewById(R.id.next));
        // The grant is made without checking for a request first, so "Save image" is expected to
        // ask for the storage permission. This differs from the letterhead export, which checks
        // for a request before granting.
        grantAskedPermissions(editor);
        typeName(name);
    }

    @Test
    public void templateOpensWithItsLayersAndBlankCanvasOpensEmpty() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // The layers are copied into a list once, in drawing order, so index 0 is the bottom
        // layer.
        List<View> layers = children(layers(editor));
        assertTrue(layers.get(0) instanceof StickerView);
        assertEquals("Gaming/1.png", ((StickerView) layers.get(0)).getComponentInfo().getName());
        assertNotNull("the template's texts are on the canvas", text(editor, "TEAM NAME"));
        assertLayersInsideCanvas(editor);

        // The create sheet's "Logo" tile.
        LogoMakerActivity empty = openBlank(LogoMakerActivity.class);
        // The blank editor is only checked once its canvas is visible and the background image
        // holds a bitmap. Before that, the alpha and the pixels could still be unset.
        waitFor("the blank canvas", () -> empty.findViewById(R.id.canvasLayout) != null
                && empty.findViewById(R.id.canvasLayout).getVisibility() == View.VISIBLE
                && ((ImageView) empty.findViewById(R.id.backgroundImage3)).getDrawable() instanceof BitmapDrawable);
        assertEquals(0, layers(empty).getChildCount());
        assertEquals("the overlay is as opaque as its slider shows", ((SeekBar) empty.findViewById(R.id.imageAlphaSeek)).getProgress(),
                ((ImageView) empty.findViewById(R.id.previewImage)).getImageAlpha());
        View canvas = empty.findViewById(R.id.canvasLayout);
        // The canvas's parent is captured rather than the canvas itself, so that pixels both on
        // the canvas and beside it can be read.
        Bitmap shown = capture((View) canvas.getParent(), Bitmap.Config.ARGB_8888);
        // +1 keeps the probe one pixel inside the canvas's top-left corner. Full alpha there, and
        // 0 at x 1 on the same row, shows that the backdrop covers only the canvas.
        assertEquals("the transparent canvas shows its backdrop", 0xFF, Color.alpha(shown.getPixel((int) canvas.getX() + 1, (int) canvas.getY() + 1)));
        assertEquals("none beside it", 0, Color.alpha(shown.getPixel(1, (int) canvas.getY() + 1)));
        // Its first background (here a colour) makes the canvas image opaque.
        int chosen = EditorDriver.chooseBackgroundColour(empty, R.id.dull_logo, EditorDriver::tap);
        // A new capture is taken on every check, because the colour is drawn some time after the
        // picker returns. (350, 350) lies inside the canvas.
        waitFor("the colour drawn", () -> sameColour(chosen, capture(canvas, Bitmap.Config.ARGB_8888).getPixel(350, 350)));
    }

    @Test
    public void textTypedInTheTextScreenBecomesATextLayer() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.Text));
        typeInTextScreen(editor, "NEW LAYER");
        assertEquals(4, layers(editor).getChildCount());
        TextStickerView added = text(editor, "NEW LAYER");
        assertNotNull(added);
        // The new text is the top layer, at index 3 above the template's three.
        assertEquals(layers(editor).getChildAt(3), added);
    }

    @Test
    public void textScreenLeftWithoutTextAddsNoLayer() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.Text));
        // Leaving the text screen with an empty string adds nothing, so the template's 3 layers
        // remain.
        typeInTextScreen(editor, "");
        assertEquals(3, layers(editor).getChildCount());
    }

    @Test
    public void doubleTappedTextIsTheOneEditedAndAfterACancelledEditAddTextAdds() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // A sticker added after the texts lies on top of them.
        click(editor.findViewById(R.id.apply));
        pick(gridUnder(editor, R.id.view_pager), 0);
        waitFor("the sticker", () -> layers(editor).getChildCount() == 4);

        doubleTap(text(editor, "TEAM NAME"));
        typeInTextScreen(editor, "CLAN");
        assertNotNull(text(editor, "CLAN"));
        assertNull(text(editor, "TEAM NAME"));
        // The count stays at 4, so the edited text was replaced in place, not added next to the
        // sticker.
        assertEquals(4, layers(editor).getChildCount());

        assertCancelledEditThenAddTextAdds(editor, "CLAN", R.id.Text);
    }

    @Test
    public void stickerPickedInTheStickerSheetIsAddedOnTop() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.apply));
        String picked = pick(gridUnder(editor, R.id.view_pager), 0);
        waitFor("the sticker", () -> layers(editor).getChildCount() == 4);
        View top = layers(editor).getChildAt(3);
        assertTrue(top instanceof StickerView);
        assertEquals(picked, ((StickerView) top).getComponentInfo().getName());

        // "Edit text" edits the text tapped below the new sticker.
        tap(text(editor, "TEAM NAME"));
        // "Edit text" acts on the text just tapped, even though the newer sticker lies above it.
        click(editor.findViewById(R.id.addTextItem));
        typeInTextScreen(editor, "CLAN");
        assertNotNull(text(editor, "CLAN"));
        assertNull(text(editor, "TEAM NAME"));
    }

    @Test
    public void stickerSheetIsLeftWithBackAndItsEntryStays() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.apply));
        View sheet = editor.findViewById(R.id.contentLayout2);
        assertTrue(sheet.isShown());
        assertTrue("the Stickers entry stays", editor.findViewById(R.id.apply).isShown());
        // The latest dialog is recorded before Back. If Back opened an exit dialog, the latest
        // dialog would change and the check below would fail.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Back goes through the activity's OnBackPressedDispatcher, the same path a system back
        // press takes.
        editor.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShown());
        assertEquals("no exit dialog", shown, ShadowDialog.getLatestDialog());
        // Closing the sheet with Back adds no sticker.
        assertEquals(3, layers(editor).getChildCount());
        assertTrue("the More icon is back", editor.findViewById(R.id.edittext_layout).isShown());
    }

    /** A finger down and up where the view is on screen, delivered to whatever the window shows there. */
    private static void tapOnScreen(Activity activity, View view, float x, float y) {
        int[] at = new int[2];
        // getLocationInWindow gives the view's top-left corner in window pixels. Adding x and y
        // gives the point to touch.
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        // The touch goes to the decor view rather than to the view itself. Whatever is drawn at
        // that point gets it, so an open panel covering the canvas would take the touch instead.
        touch(window, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y);
        touch(window, MotionEvent.ACTION_UP, at[0] + x, at[1] + y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void morePanelLeavesTheCanvasToTapAndActsOnTheTappedLayer() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the panel's canvas listener is set 2 s in
        click(editor.findViewById(R.id.edittext_layout));
        View panel = editor.findViewById(R.id.cropFrame);
        assertTrue(panel.isShown());

        StickerView sticker = (StickerView) layers(editor).getChildAt(0);
        // The sticker's centre, worked out from its own size, is turned into window coordinates by
        // tapOnScreen.
        tapOnScreen(editor, sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertTrue("the tapped sticker is selected", sticker.getBorderVisbilty());
        // Copying the selected sticker puts a fourth layer on top, with the same asset name as the
        // sticker copied.
        click(editor.findViewById(R.id.copyItem));
        assertEquals(4, layers(editor).getChildCount());
        assertEquals(sticker.getComponentInfo().getName(), ((StickerView) layers(editor).getChildAt(3)).getComponentInfo().getName());

        TextStickerView team = text(editor, "TEAM NAME");
        tapOnScreen(editor, team, team.getWidth() / 2f, team.getHeight() / 2f);
        assertTrue("the tapped text is selected", team.getBorderVisibility());
        // The text is captured before "Flip text" and again after. Any difference between the two
        // bitmaps counts as the text being drawn mirrored.
        Bitmap before = capture(team, Bitmap.Config.ARGB_8888);
        click(editor.findViewById(R.id.menu_help)); // "Flip text"
        assertFalse("the text is drawn mirrored", before.sameAs(capture(team, Bitmap.Config.ARGB_8888)));

        // A touch on an empty part of the canvas closes the panel.
        tapOnScreen(editor, layers(editor), 5, layers(editor).getHeight() - 5);
        assertFalse(panel.isShown());
        assertTrue(editor.findViewById(R.id.edittext_layout).isShown());
    }

    @Test
    public void selectedStickerIsNudgedResizedRotatedAndFaded() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        StickerView sticker = (StickerView) layers(editor).getChildAt(0);
        TextStickerView other = text(editor, "TEAM NAME");
        float otherX = other.getX();
        tap(sticker);
        assertTrue("a tapped layer is selected", sticker.getBorderVisbilty());

        // The values are copied first, so the before values survive even if the sticker changes
        // its info object in place.
        ComponentInfo before = copyOf(sticker.getComponentInfo());
        tap(editor.findViewById(R.id.incXButton));
        assertEquals(before.getPosX() + 3 /* one dp on the xxhdpi screen */, sticker.getComponentInfo().getPosX(), 0.01);
        tap(editor.findViewById(R.id.incYButton));
        assertEquals(before.getPosY() + 3, sticker.getComponentInfo().getPosY(), 0.01);
        // colorCard and outlineCard act here as the size and turn buttons. The width only has to
        // grow, while the rotation must rise by exactly 1.
        tap(editor.findViewById(R.id.colorCard));
        assertTrue(sticker.getComponentInfo().getWidth() > before.getWidth());
        tap(editor.findViewById(R.id.outlineCard));
        assertEquals(before.getRotation() + 1, sticker.getComponentInfo().getRotation(), 0.01);
        ((SeekBar) editor.findViewById(R.id.alphaSeek)).setProgress(40);
        assertEquals(40, sticker.getComponentInfo().getOpacity());

        assertEquals("layers not selected stay put", otherX, other.getX(), 0.01);
    }

    private static ComponentInfo copyOf(ComponentInfo info) {
        // Only the four fields that the nudge test compares are copied. The others keep whatever a
        // new ComponentInfo holds.
        ComponentInfo copy = new ComponentInfo();
        copy.setPosX(info.getPosX());
        copy.setPosY(info.getPosY());
        copy.setWidth(info.getWidth());
        copy.setRotation(info.getRotation());
        return copy;
    }

    @Test
    public void draftIsSavedAndReopensWithItsLayers() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.Text));
        typeInTextScreen(editor, "DRAFTED");
        // The rows are counted before the save, so the wait below looks for exactly one new row.
        int before = DatabaseHandler.getInstance(context).queryRecords("USER", "DESC").size();
        // The layer frames are taken before the save screen opens and compared with those of the
        // reopened draft.
        List<String> frames = frames(editor);

        openSaveScreen(editor);
        click(editor.findViewById(R.id.draft_button));
        waitForSaveThread();
        waitFor("the draft row", () -> DatabaseHandler.getInstance(context).queryRecords("USER", "DESC").size() == before + 1);
        // The test takes the first row of the "DESC" list as the draft just saved.
        TemplateItem draft = DatabaseHandler.getInstance(context).queryRecords("USER", "DESC").get(0);

        // The drafts tab opens a row with its id and type.
        LogoMakerActivity reopened = openTemplate(LogoMakerActivity.class, draft.getTemplateId(), "USER", 4);
        assertNotNull(text(reopened, "DRAFTED"));
        assertNotNull(text(reopened, "TEAM NAME"));
        assertTrue(layers(reopened).getChildAt(0) instanceof StickerView);
        // The frames are compared as strings, so positions must match to the printed float digits
        // and sizes must match exactly.
        assertEquals("the layers reopen where they were saved", frames, frames(reopened));
    }

    /** Each layer's position and size, in drawing order. */
    private static List<String> frames(Activity editor) {
        List<String> frames = new ArrayList<>();
        for (View layer : children(layers(editor))) {
            // The width and height come from the layout params, the sizes set on the layer, not
            // from measured sizes. A layer at x 12.5, y 40.0 with params 200 by 80 gives
            // "12.5,40.0 200x80".
            frames.add(layer.getX() + "," + layer.getY() + " " + layer.getLayoutParams().width + "x" + layer.getLayoutParams().height);
        }
        return frames;
    }

    @Test
    public void pngExportHoldsTheCanvasAndTheWatermark() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(editor);
        click(((ViewGroup) editor.findViewById(R.id.alignGroup)).getChildAt(1)); // PNG
        File file = freshExport("ABLLogo Maker", "logo_png.png");
        saveImage(editor, "logo_png");
        // hasSelection turning true is what the test waits on for the save to finish.
        waitFor("the export", () -> editor.hasSelection);

        Bitmap exported = decoded(file);
        assertNotNull("a PNG is written to DCIM/ABLLogo Maker", exported);
        // 512 px is the width written when no other size is chosen.
        assertEquals(512, exported.getWidth());
        assertCanvasAndWatermark(exported, editor.findViewById(R.id.canvasLayout));
        // TEAM NAME, white on the template's dark blue, lies at y 330-490 of the 700 px canvas.
        int white = 0;
        // The text band at y 330 to 490 on the 700 px canvas scales to rows 330 × 512 / 700 ≈ 241
        // through 490 × 512 / 700 ≈ 358 of the 512 px image. Rows 240 to 349 therefore fall inside
        // it.
        for (int y = 240; y < 350; y++) {
            for (int x = 0; x < 512; x++) {
                if (sameColour(exported.getPixel(x, y), Color.WHITE)) white++;
            }
        }
        // More than 100 white pixels in that band count as the text being present.
        assertTrue("the template's text is in the image", white > 100);
    }

    @Test
    public void shareSendsTheExportedImage() throws Exception {
        publicFoldersOnExternalStorage();
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(editor);
        File file = freshExport("ABLLogo Maker", "logo_share.jpg");
        // "More" before any export saves the image first, then shares it.
        click(editor.findViewById(R.id.list_layout));
        grantAskedPermissions(editor);
        // Starts are cleared once the permission is granted and before the name is typed, so the
        // share intent read later is not confused with earlier starts.
        BrowseScreens.forgetStarted(editor);
        typeName("logo_share");
        // The save ends before the retry (1.8 s after "More") and its own return (1 s) are due.
        EditorDriver.idleUntil("the export", () -> editor.hasSelection);
        assertEquals("a 512 px JPG", 512, decoded(file).getWidth());

        // Idling 3 s runs the delayed retry and return mentioned above before the share sheet is
        // read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent send = chosen(editor);
        // After the share intent has been read, nothing else may be waiting, so no second share
        // followed it.
        assertNull("the share sheet opens once", shadowOf(editor).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The app's FileProvider serves the exported file under that address.
        try (Cursor shared = sharedFile(send)) {
            assertEquals(file.getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void exportRefusedStoragePermissionWritesNothing() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(editor);
        click(editor.findViewById(R.id.next));
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        // The permission result is replayed as refused, with request code 2 and the permissions
        // that were actually requested.
        editor.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Grant Permission From Apps Settings!", ShadowToast.getTextOfLatestToast());
        // input_name is only found once the name dialog is built. Null means the name was never
        // asked for.
        assertNull("no name is asked for", editor.findViewById(R.id.input_name));
        assertFalse("nothing is exported", editor.hasSelection);
    }

    @Test
    public void watermarkStaysWhenTheRewardedAdGivesNoReward() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.text_canvas)); // the top bar's star
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.watermark_watch_ad_button));
        // The toast shows that no ad could play, so no reward is given.
        assertEquals("No ads available at the moment.", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.watermark_close_button));
        assertFalse(dialog.isShowing());
        // watermarkRemoved is compared with Boolean.FALSE, so it must be set to false, not merely
        // be unset.
        assertEquals(Boolean.FALSE, editor.watermarkRemoved);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_canvas).getVisibility());
        assertFalse("the export keeps the watermark", editor.adsRemoved);
    }

    @Test
    public void lockedStickerStaysLockedWithoutAReward() {
        // The hubs mark the locked stickers when they open.
        Robolectric.buildActivity(StampsHomeScreen.class).setup();
        // The wait ends once the registry lists 4.png, the file that grid position 3 shows.
        waitFor("the locked stickers", () -> ImageRegistry.INSTANCE.getPngFiles().contains("4.png"));
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.apply));
        GridView grid = gridUnder(editor, R.id.view_pager);
        assertTrue(((String) grid.getAdapter().getItem(3)).endsWith("/4.png"));
        // The cell is built through the adapter, so its lock icon can be read without the grid
        // laying it out.
        View cell = grid.getAdapter().getView(3, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.sticker_lock).getVisibility());

        // The click uses position 3 and id 3, matching the cell checked above.
        grid.performItemClick(cell, 3, 3);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue("the unlock dialog opens", unlock.isShowing());
        click(unlock.findViewById(R.id.text4)); // "Watch video"
        assertEquals("No ads available at the moment.", ShadowToast.getTextOfLatestToast());
        click(unlock.findViewById(R.id.resultCloseButton));
        waitFor("the dialog to close", () -> !unlock.isShowing());

        assertEquals("no sticker is added", 3, layers(editor).getChildCount());
        // The refused sticker's path is not added to the registry's thumbnails, and a newly built
        // cell still shows the lock.
        assertFalse(ImageRegistry.INSTANCE.getThumbnails().contains((String) grid.getAdapter().getItem(3)));
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.sticker_lock).getVisibility());
    }

    @Test
    public void hdSizeRefusedFallsBackTo512() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(editor);
        ViewGroup sizes = editor.findViewById(R.id.fontGroup);
        click(sizes.getChildAt(1)); // 1024
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("1024 px asks for an unlock", dialog.isShowing());
        assertEquals("Watch video", ((android.widget.TextView) dialog.findViewById(R.id.cardCountText)).getText().toString());
        click(dialog.findViewById(R.id.cardCloseButton));
        // With the unlock dialog closed, the size group returns to position 0, and canvasSize
        // stays 512.
        assertEquals(0, ((com.addisonelliott.segmentedbutton.SegmentedButtonGroup) sizes).getPosition());
        assertEquals(512f, editor.canvasSize, 0f);
    }

    private static Bitmap redAndBluePhoto() {
        // The bitmap is 300x200, red where x is below 150 and blue from x 150 onwards. A square
        // crop across the middle therefore keeps red on its left and blue on its right.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(photo).drawColor(Color.RED);
        for (int y = 0; y < 200; y++) for (int x = 150; x < 300; x++) photo.setPixel(x, y, Color.BLUE);
        return photo;
    }

    /** A 300x200 gallery photo, red left half and blue right half; the storage permission is granted. */
    private Uri galleryPhoto() throws IOException {
        File file = new File(context.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the pixels and the colours
            // read back exactly.
            redAndBluePhoto().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // READ_MEDIA_IMAGES is granted, so reading the gallery photo is allowed once the picker
        // hands it back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return Uri.fromFile(file);
    }

    @Test
    public void galleryPhotoCroppedOpensAsTheCanvas() throws Exception {
        Uri photo = galleryPhoto();
        MainActivity home = BrowseScreens.home();
        BrowseScreens.tap(home.findViewById(R.id.footer_panel)); // "Gallery"
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the photo picker", picker);
        // The picker's answer is delivered to home as RESULT_OK, with the photo's file URI as its
        // data.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        cropOnHomeOpensTheEditorWithThePhoto(home);
    }

    @Test
    public void cameraPhotoCroppedOpensAsTheCanvas() throws Exception {
        MainActivity home = BrowseScreens.home();
        // The camera permission is granted before the tap, so home goes straight on to start the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BrowseScreens.tap(home.findViewById(R.id.footer_container)); // "Camera"
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes its photo where the app asked it to.
        Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The photo is written through the content resolver to the output URI carried by the
        // camera intent.
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(output)) {
            redAndBluePhoto().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result has no data because the photo already sits at the output URI.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropOnHomeOpensTheEditorWithThePhoto(home);
    }

    /** Crops on the crop screen that home opened; the Logo editor home then starts has the crop as its canvas. */
    private static void cropOnHomeOpensTheEditorWithThePhoto(MainActivity home) {
        // BrowseScreens.waitFor hands back the crop request once home has started it.
        ShadowActivity.IntentForResult crop = BrowseScreens.waitFor("the crop screen",
                () -> shadowOf(home).getNextStartedActivityForResult());
        assertEquals(CropActivityTwo.class.getName(), crop.intent.getComponent().getClassName());
        CropActivityTwo cropper = Robolectric.buildActivity(CropActivityTwo.class, crop.intent).setup().get();
        click(cropper.findViewById(R.id.crop_done_button));
        // Finishing shows that "done" ended the crop screen with a result.
        assertTrue(cropper.isFinishing());
        // Earlier starts are cleared before the crop result is delivered, so waitStarted reads the
        // editor start that follows it.
        BrowseScreens.forgetStarted(home);
        // The crop screen's own result code is passed back to home, which then starts the editor.
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);

        Intent open = BrowseScreens.waitStarted(home);
        assertEquals(LogoMakerActivity.class.getName(), open.getComponent().getClassName());
        LogoMakerActivity editor = Robolectric.buildActivity(LogoMakerActivity.class, open).setup().get();
        waitFor("the photo as the canvas", () -> editor.findViewById(R.id.canvasLayout).getVisibility() == View.VISIBLE
                && ((ImageView) editor.findViewById(R.id.backgroundImage3)).getDrawable() instanceof BitmapDrawable);
        Bitmap canvas = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.backgroundImage3)).getDrawable()).getBitmap();
        assertEquals("the 1:1 crop is the canvas", canvas.getWidth(), canvas.getHeight());
        Bitmap shown = capture(editor.findViewById(R.id.canvasLayout), Bitmap.Config.ARGB_8888);
        // 1/8 and 7/8 of the width fall on the red and blue halves of the cropped photo.
        assertTrue("the photo is drawn on the canvas", sameColour(Color.RED, shown.getPixel(shown.getWidth() / 8, shown.getHeight() / 2)));
        assertTrue(sameColour(Color.BLUE, shown.getPixel(shown.getWidth() * 7 / 8, shown.getHeight() / 2)));
        assertEquals(0, layers(editor).getChildCount());
    }

    /** Answers the background picker that the tapped button opened, with the picker's own result. */
    private static void chooseBackground(LogoMakerActivity editor, int button, java.util.function.Consumer<BackgroundsSelectionActivity> choose) {
        // The picker must finish itself once a choice is made; finishing is what returns control
        // to the editor.
        assertTrue(EditorDriver.chooseBackground(editor, button, choose).isFinishing());
    }

    private static int canvasPixel(LogoMakerActivity editor, float x, float y) {
        Bitmap canvas = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.backgroundImage3)).getDrawable()).getBitmap();
        // x and y are fractions from 0 to 1 of the background bitmap. Scaling by the size minus
        // one keeps 1 on the last pixel: on a 700 px side, 1 gives index 699 and 0.5 gives 349.
        return canvas.getPixel((int) (x * (canvas.getWidth() - 1)), (int) (y * (canvas.getHeight() - 1)));
    }

    @Test
    public void backgroundTakesAColourThenAGradientThenATexture() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        int red = 0xFFF44336; // the sixth of the palette's 21 swatches
        chooseBackground(editor, R.id.dull_logo, picker -> {
            View palette = picker.findViewById(R.id.backgrounds_color_palette);
            // 5.5/21 of the width is the middle of the sixth swatch, away from its edges.
            touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() * 5.5f / 21, palette.getHeight() / 2f);
            click(picker.findViewById(R.id.backgrounds_color_apply));
        });
        // The top-left and bottom-right corners must both be red, so the colour fills the whole
        // canvas.
        waitFor("the red canvas", () -> sameColour(red, canvasPixel(editor, 0, 0)));
        assertTrue(sameColour(red, canvasPixel(editor, 1, 1)));

        // The gradient tab starts from blue at the top to orange at the bottom.
        chooseBackground(editor, R.id.light_logo, picker -> click(picker.findViewById(R.id.backgrounds_gradient_apply)));
        waitFor("the gradient canvas", () -> sameColour(0xFF3D5AFE, canvasPixel(editor, 0.5f, 0)));
        assertTrue(sameColour(0xFFFF6D00, canvasPixel(editor, 0.5f, 1)));

        // The first texture of the textures tab tiles the canvas.
        Bitmap tile = asset("Texture/1.png");
        int texture = tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2);
        // This check runs before the texture is chosen, so the later match cannot come from the
        // canvas's earlier gradient.
        assertFalse(sameColour(texture, canvasPixel(editor, 0.5f, 0.5f)));
        chooseBackground(editor, R.id.gradient, picker -> {
            GridView grid = gridUnder(picker, R.id.backgrounds_fragment_container); // the textures
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        });
        waitFor("the texture canvas", () -> sameColour(texture, canvasPixel(editor, 0.5f, 0.5f)));
        // Changing the background three times leaves the template's 3 layers in place.
        assertEquals("the layers stay", 3, layers(editor).getChildCount());
    }

    @Test
    public void selectedTextTakesAColourAFontAndAShadow() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        TextStickerView team = text(editor, "TEAM NAME");
        // other is whichever of layers 1 and 2 is not TEAM NAME. Its font and colour are kept to
        // show they are left alone.
        TextStickerView other = (TextStickerView) layers(editor).getChildAt(team == layers(editor).getChildAt(1) ? 2 : 1);
        String otherFont = other.getFontName();
        int otherColour = other.getTextColor();
        tap(team);

        // Each text tab shows its own panel only; the design stays on screen.
        View canvas = editor.findViewById(R.id.canvasLayout);
        assertTrue("selecting a text shows its tabs", editor.findViewById(R.id.flipHeight).isShown());
        click(editor.findViewById(R.id.nightmode_menuItem));
        assertTrue(editor.findViewById(R.id.bottomBar).isShown());
        assertFalse(editor.findViewById(R.id.iconPanel).isShown());
        // The text colour row: its sixteenth of 30 swatches is #00ff00.
        View palette = editor.findViewById(R.id.colorPicker);
        // 15.5/30 of the width is the middle of the sixteenth swatch.
        touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() * 15.5f / 30, palette.getHeight() / 2f);
        assertEquals(0xFF00FF00, team.getTextColor());

        // The font list is under the Font tab, and keeps its id once its rows are built.
        click(editor.findViewById(R.id.flipHeight));
        assertTrue(editor.findViewById(R.id.iconPanel).isShown());
        assertFalse(editor.findViewById(R.id.bottomBar).isShown());
        assertTrue(canvas.isShown());
        androidx.recyclerview.widget.RecyclerView fonts = first(editor.findViewById(R.id.iconPanel), androidx.recyclerview.widget.RecyclerView.class);
        waitFor("the fonts", () -> fonts.getChildCount() > 1);
        // The view found by id is the same instance as the font list, so the list keeps its id
        // once its rows are built.
        assertSame(fonts, editor.findViewById(R.id.fontRecyclerView));
        String chosen = editor.getResources().getStringArray(R.array.font_names)[1];
        // The chosen font is checked to differ first, so the click is seen to change it.
        assertNotEquals(chosen, team.getFontName());
        click(fonts.getChildAt(1));
        assertEquals(chosen, team.getFontName());

        click(editor.findViewById(R.id.bold_menuItem)); // the Background tab
        assertTrue(editor.findViewById(R.id.bgAlphaSeek).isShown());
        click(editor.findViewById(R.id.layouts_menuItem)); // "Move": the arrows instead of turn and size
        assertTrue(editor.findViewById(R.id.decXButton2).isShown() && !editor.findViewById(R.id.fillCard2).isShown());
        click(editor.findViewById(R.id.imageAdd)); // the Shadow tab
        assertFalse(editor.findViewById(R.id.iconPanel).isShown());
        assertTrue(canvas.isShown());
        SeekBar shadow = editor.findViewById(R.id.textShadowSeek);
        assertTrue(shadow.isShown());
        // The shadow seek bar's listener sets the selected text's shadow progress to 12.
        shadow.setProgress(12);
        assertEquals(12, team.getTextShadowProg());
        assertEquals("the other text keeps its font", otherFont, other.getFontName());
        assertEquals(otherColour, other.getTextColor());
        // The other text's font, colour and shadow stay as they were, so only the selected text
        // changed.
        assertNotEquals(12, other.getTextShadowProg());
    }

    @Test
    public void draggedStickerMovesUnderTheFinger() {
        LogoMakerActivity editor = openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        StickerView sticker = (StickerView) layers(editor).getChildAt(0);
        float x = sticker.getX();
        float y = sticker.getY();
        // The touch coordinates are in the sticker's own frame, starting from its centre.
        float cx = sticker.getWidth() / 2f;
        float cy = sticker.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, cx, cy, 0));
        // The move is (60, 40) away from the down point. The view is expected to shift by the same
        // amount, within 1 px.
        sticker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, cx + 60, cy + 40, 0));
        sticker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, cx, cy, 0)); // the finger, still over the moved layer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(x + 60, sticker.getX(), 1);
        assertEquals(y + 40, sticker.getY(), 1);
        // The position saved in the component info follows the dragged view, within 1 px.
        assertEquals("the saved position follows", sticker.getX(), sticker.getComponentInfo().getPosX(), 1);
    }
}
