/*
 * Drives the letterhead editor under Robolectric on a fixed xxhdpi phone screen. It opens built-in
 * template 1, a blank canvas, stored drafts and a hub background, then edits layers, saves drafts
 * through LhDraftsHandler, exports image files and shares one. Template 1 opens with three layers:
 * a sticker at index 0 and the texts "COMPANY NAME" and "Street, City". A count of 4 therefore
 * means one layer was added on top. The private helpers wrap shared EditorDriver steps with this
 * editor's own view ids, and the @Before method runs before every test.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.forgetStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertCancelledEditThenAddTextAdds;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.all;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.assertLayersInsideCanvas;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.capture;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chooseBackground;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chooseBackgroundColour;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chosen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.decoded;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.doubleTap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.freshExport;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.grantAskedPermissions;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.gridUnder;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.layers;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.nextStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openBlank;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.openTemplate;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.pick;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sameColour;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sharedFile;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.text;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeInTextScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeName;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitForSaveThread;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhDraftsHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.CropActivityTwo;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import model.TemplateItem;
import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * The letterhead editor, started with the intents the app builds: a built-in
 * template from the hub's templates tab, a blank canvas from the create sheet, a stored draft.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LetterHeadEditorTest {

    /**
     * The application context. The tests use it to reach the LhDraftsHandler singleton so they can
     * count stored draft rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearFileProviderRoots() throws Exception {
        EditorDriver.clearFileProviderRoots();
    }

    /** A finger on the colour strip's last swatch (#cc0033). */
    private static void pickLastColour(View picker) {
        long t = SystemClock.uptimeMillis();
        // One pixel inside the right edge lands on the last swatch. The vertical middle keeps the
        // touch inside the strip.
        float x = picker.getWidth() - 1;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, picker.getHeight() / 2f, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, picker.getHeight() / 2f, 0));
        // Idling the main looper runs anything the touch posted, so the caller's colour check sees
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "Save" closes one open panel per tap; once none is open it shows the save-and-share screen. */
    private static void openSaveScreen(LetterHeadMakerActivity editor) {
        EditorDriver.openSaveScreen(editor, R.id.btnApplyImage, R.id.mainLayout, 6);
    }

    /** "Export": the storage permission is granted when asked for, then the name is typed. */
    private static void export(LetterHeadMakerActivity editor, String name) {
        click(editor.findViewById(R.id.cl_export));
        // The grant step only runs when the editor actually requested a permission. If nothing was
        // asked for, the name is typed straight away.
        if (shadowOf(editor).getLastRequestedPermission() != null) {
            grantAskedPermissions(editor);
        }
        typeName(name);
        // The export counts as finished only once the editor's flag reads true.
        // Boolean.TRUE.equals treats any other value as still pending.
        waitFor("the export", () -> Boolean.TRUE.equals(editor.flag));
    }

    @Test
    public void templateOpensWithItsLayersAndBlankCanvasOpensEmpty() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        assertTrue(layers(editor).getChildAt(0) instanceof StickerView);
        // The layer at the bottom is the template's sticker, and it is named by its asset path.
        assertEquals("Letterheads/1.png", ((StickerView) layers(editor).getChildAt(0)).getComponentInfo().getName());
        assertNotNull(text(editor, "COMPANY NAME"));
        assertNotNull(text(editor, "Street, City"));
        assertLayersInsideCanvas(editor);

        // The create sheet's "Letterhead" tile.
        LetterHeadMakerActivity empty = openBlank(LetterHeadMakerActivity.class);
        // The blank editor is only measured once its layer container exists and its canvas has a
        // height. Counting layers before that could read a container that is not built yet.
        waitFor("the blank canvas", () -> layers(empty) != null && empty.findViewById(R.id.canvasLayout2).getHeight() > 0);
        assertEquals(0, layers(empty).getChildCount());
    }

    @Test
    public void selectedLayersAreMovedAndRecoloured() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        TextStickerView name = text(editor, "COMPANY NAME");
        StickerView logo = (StickerView) layers(editor).getChildAt(0);
        // The logo's x is recorded before the text is edited, to show afterwards that the
        // unselected logo did not move.
        float logoX = logo.getX();

        tap(name);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.overlayLayout).getVisibility());
        // The text's y is taken before the nudge, so the arrow's effect can be measured against
        // it.
        float y = name.getY();
        // The nudge arrow is a left arrow turned: 270 degrees points it down.
        tap(all(editor.findViewById(R.id.overlayLayout), ImageButton.class).stream().filter(arrow -> arrow.getRotation() == 270).findFirst().get());
        assertTrue("the arrow drawn down moves the text down", name.getY() > y);
        click(editor.findViewById(R.id.btnBorderColor));
        pickLastColour(editor.findViewById(R.id.colorPicker));
        // 0xFFCC0033 is the opaque form of the last swatch #cc0033 that pickLastColour touches.
        assertEquals(0xFFCC0033, name.getTextColor());
        assertEquals("the logo is not selected and stays put", logoX, logo.getX(), 0.01);

        tap(logo);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imageLayer).getVisibility());
        // The image move button is checked against the position stored in the sticker's component
        // info, not against the view's x.
        float x = logo.getComponentInfo().getPosX();
        tap(editor.findViewById(R.id.moveRightButton));
        assertEquals(x + 3 /* one dp on the xxhdpi screen */, logo.getComponentInfo().getPosX(), 0.01);
        // colorPicker2 is the image layer's colour strip, a separate view from the text's
        // colorPicker used above. It recolours the logo, which is now the selected layer.
        pickLastColour(editor.findViewById(R.id.colorPicker2));
        assertEquals(0xFFCC0033, logo.getColor());
    }

    @Test
    public void textToolAddsATextLayer() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.btntextoption));
        typeInTextScreen(editor, "NEW LINE");
        // The new text goes on top of the template's three layers, at index 3.
        assertEquals(4, layers(editor).getChildCount());
        assertEquals(layers(editor).getChildAt(3), text(editor, "NEW LINE"));
    }

    @Test
    public void doubleTappedLowerTextIsEditedAndAfterACancelledEditAddTextAdds() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.btnApplyOption));
        // The sticker picked here lies above both texts, so the double tap below has to reach a
        // text that sits under another layer.
        pick(gridUnder(editor, R.id.viewPager), 0);
        waitFor("the sticker on top", () -> layers(editor).getChildCount() == 4);
        doubleTap(text(editor, "COMPANY NAME"));
        typeInTextScreen(editor, "ACME");
        assertNotNull(text(editor, "ACME"));
        // The old wording is gone, so the edit replaced the text in place rather than adding
        // another layer.
        assertNull(text(editor, "COMPANY NAME"));

        assertCancelledEditThenAddTextAdds(editor, "ACME", R.id.btntextoption);
    }

    @Test
    public void draftIsStoredAndReopensWithItsLayers() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.btntextoption));
        typeInTextScreen(editor, "DRAFTED");
        LhDraftsHandler drafts = LhDraftsHandler.getInstance(context);
        // Counting rows first makes the later check measure just this save, whatever rows the
        // table already holds.
        int before = drafts.getTemplateList("USER", "DESC").size();

        openSaveScreen(editor);
        click(editor.findViewById(R.id.cl_save_draft));
        // The draft is written on a background thread. The test waits for that thread and then for
        // the extra row before reading the list.
        waitForSaveThread();
        waitFor("the draft row", () -> drafts.getTemplateList("USER", "DESC").size() == before + 1);
        // The test takes the first row of the "DESC" list as the draft just saved.
        TemplateItem draft = drafts.getTemplateList("USER", "DESC").get(0);

        // The draft is opened with type "USER" and its stored id. It is expected with 4 layers,
        // the template's three plus the added text.
        LetterHeadMakerActivity reopened = openTemplate(LetterHeadMakerActivity.class, draft.getTemplateId(), "USER", 4);
        assertNotNull(text(reopened, "DRAFTED"));
        assertNotNull(text(reopened, "COMPANY NAME"));
        assertTrue(layers(reopened).getChildAt(0) instanceof StickerView);
    }

    @Test
    public void draftWithAPhotoBackgroundReopensWithIt() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        // A 60x60 solid red bitmap is put in the crop screen's static result before the photo is
        // chosen, so the saved background can be recognised later by its colour.
        CropActivityTwo.croppedResultBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        CropActivityTwo.croppedResultBitmap.eraseColor(Color.RED);
        click(editor.findViewById(R.id.btnAddImages));
        // The background screen's photo tab hands back "no" once the photo is cropped.
        chooseBackground(editor, R.id.addImgPhoto, picker -> picker.setResult(Activity.RESULT_OK, new Intent().putExtra("profile", "no")));
        LhDraftsHandler drafts = LhDraftsHandler.getInstance(context);
        int before = drafts.getTemplateList("USER", "DESC").size();
        openSaveScreen(editor);
        click(editor.findViewById(R.id.cl_save_draft));
        waitForSaveThread();
        waitFor("the draft row", () -> drafts.getTemplateList("USER", "DESC").size() == before + 1);
        // The static bitmap is cleared once the draft is stored, so it cannot leak into a later
        // test.
        CropActivityTwo.croppedResultBitmap = null;

        // No layer was added before this save, so the reopened draft is expected with the
        // template's 3 layers.
        LetterHeadMakerActivity reopened = openTemplate(LetterHeadMakerActivity.class, drafts.getTemplateList("USER", "DESC").get(0).getTemplateId(), "USER", 3);
        ImageView background = reopened.findViewById(R.id.backIconImage);
        waitFor("the photo", () -> background.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Red at the centre shows that the cropped photo was stored with the draft and drawn again
        // as the background.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void exportWritesPngAndJpgFiles() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(editor);
        click(((ViewGroup) editor.findViewById(R.id.group_align)).getChildAt(1)); // PNG
        // The expected file is obtained before the export runs, and it is decoded once the export
        // has finished.
        File png = freshExport("ABLLogo Maker", "lh_png.png");
        export(editor, "lh_png");
        Bitmap image = decoded(png);
        assertNotNull("a PNG is written to DCIM/ABLLogo Maker", image);
        assertEquals("the default size", 1000, image.getWidth());
        int watermark = 0;
        // Only the bottom-right quarter is scanned, since both loops start at half the image. With
        // the 1000 px width, x runs from 500 to 999. Every pixel there that matches 0xFF808080 is
        // counted.
        for (int y = image.getHeight() / 2; y < image.getHeight(); y++) {
            for (int x = image.getWidth() / 2; x < image.getWidth(); x++) {
                if (sameColour(0xFF808080, image.getPixel(x, y))) watermark++;
            }
        }
        // More than 20 grey pixels in that corner count as the watermark being drawn.
        assertTrue("the grey watermark is drawn in the corner", watermark > 20);

        LetterHeadMakerActivity other = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(other);
        click(other.findViewById(R.id.iv_back)); // Back on the export screen before any save asks first
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Choosing No on the dialog leaves the export screen in place, and the second export then
        // runs from it.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitNoButton).performClick();
        File jpg = freshExport("ABLLogo Maker", "lh_jpg.jpg");
        export(other, "lh_jpg");
        // No format was tapped on this screen, so the file is expected as a JPG.
        assertNotNull("a JPG is written (the default format)", decoded(jpg));
    }

    @Test
    public void shareSendsTheExportedImage() {
        publicFoldersOnExternalStorage();
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        openSaveScreen(editor);
        File file = freshExport("ABLLogo Maker", "lh_share.jpg");
        export(editor, "lh_share");
        assertNotNull(decoded(file));

        // Starts already recorded on the editor are set aside, so the intent read next is the one
        // that "More" starts.
        forgetStarted(editor);
        click(editor.findViewById(R.id.ll_more)); // "More"
        Intent send = chosen(editor);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared URI is queried through its provider. Its display name and size must match the
        // exported file exactly, which ties the share to that file. The try-with-resources closes
        // the cursor.
        try (Cursor shared = sharedFile(send)) {
            assertEquals(file.getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void stickerPickedInTheStickerSheetIsAddedOnTop() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.btnApplyOption));
        // pick returns the name of the grid item it tapped, and that name is then compared with
        // the new layer's.
        String picked = pick(gridUnder(editor, R.id.viewPager), 0);
        waitFor("the sticker", () -> layers(editor).getChildCount() == 4);
        // The new sticker is at index 3, above the template's three layers, and it carries the
        // picked name.
        assertEquals(picked, ((StickerView) layers(editor).getChildAt(3)).getComponentInfo().getName());
    }

    @Test
    public void colourPickedInTheBackgroundScreenFillsTheCanvas() {
        LetterHeadMakerActivity editor = openTemplate(LetterHeadMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.btnAddImages));
        // pickLastColour is passed in as the way to touch the background screen's strip. The
        // colour that comes back is the one expected on the canvas.
        int colour = chooseBackgroundColour(editor, R.id.addImg, LetterHeadEditorTest::pickLastColour);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap canvas = capture(editor.findViewById(R.id.canvasLayout2), Bitmap.Config.ARGB_8888);
        // A pixel two in from the canvas's top-left corner must be the chosen colour once the
        // canvas is captured.
        assertTrue(sameColour(colour, canvas.getPixel(2, 2)));
    }

    @Test
    public void hubBackgroundOpensTheEditorOnIt() {
        LetterHeadHomeScreen hub = Robolectric.buildActivity(LetterHeadHomeScreen.class).setup().get();
        click(hub.findViewById(R.id.right_panel)); // "Backgrounds"
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the backgrounds", () -> (list[0] = backgroundList(hub)) != null);
        click(list[0].getChildAt(0));
        // The intent the hub started is examined and then used to build the editor, as the app
        // would start it.
        Intent started = nextStarted(hub);
        assertEquals(LetterHeadMakerActivity.class.getName(), started.getComponent().getClassName());
        // The hub marks the start with the profile "Background" and names the image to use.
        assertEquals("Background", started.getStringExtra("profile"));
        assertNotNull(started.getStringExtra("backgroundName"));

        LetterHeadMakerActivity editor = Robolectric.buildActivity(LetterHeadMakerActivity.class, started).setup().get();
        waitFor("the background", () -> ((ImageView) editor.findViewById(R.id.backIconImage)).getDrawable() != null);
        // A background start opens with the image only and no layers.
        assertEquals(0, layers(editor).getChildCount());
    }

    /** The shown list on the hub's Backgrounds page, once it has laid out items. */
    private static RecyclerView backgroundList(LetterHeadHomeScreen hub) {
        for (RecyclerView list : all(hub.getWindow().getDecorView(), RecyclerView.class)) {
            // This list is chosen by its adapter class name, "ImageAdapter", rather than by being
            // visible on screen. Only a list that already has children qualifies.
            if (!(list.getAdapter() instanceof FragmentStateAdapter) && list.getChildCount() > 0
                    && list.getAdapter().getClass().getSimpleName().equals("ImageAdapter")) {
                return list;
            }
        }
        return null;
    }
}
