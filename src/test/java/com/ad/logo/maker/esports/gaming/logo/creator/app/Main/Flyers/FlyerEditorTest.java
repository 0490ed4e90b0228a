package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.capture;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.children;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.dcim;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.first;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeInTextScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerDraftsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerTempsDbHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.FlyerTempsListActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import colorpicker.LineColorPicker;
import model.TemplateItem;
import sticker.StickerView;
import textsticker.TextStickerView;

/** The flyer editor (J20-J31), started with the intents the flyer hub and the create sheet build. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlyerEditorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the hub's templates tab starts for a built-in template (and, with "USER", for a draft). */
    private FlyerMakerActivity openTemplate(int templateId, String type, int layers) {
        Intent intent = new Intent(context, FlyerMakerActivity.class)
                .putExtra("templateId", templateId)
                .putExtra("loadUserFrame", false)
                .putExtra("Temp_Type", type);
        FlyerMakerActivity editor = Robolectric.buildActivity(FlyerMakerActivity.class, intent).setup().get();
        waitFor("the template's layers", () -> layers(editor) != null && layers(editor).getChildCount() == layers);
        return editor;
    }

    private static ViewGroup layers(Activity editor) {
        return editor.findViewById(R.id.canvasLayout3);
    }

    private static TextStickerView text(Activity editor, String text) {
        for (View layer : children(layers(editor))) {
            if (layer instanceof TextStickerView && ((TextStickerView) layer).getTextInfo().getText().equals(text)) {
                return (TextStickerView) layer;
            }
        }
        return null;
    }

    /** "Save" closes one open panel per tap; once none is open it shows the export screen. */
    private static void openExportScreen(FlyerMakerActivity editor) {
        for (int i = 0; i < 5 && editor.findViewById(R.id.backgroundLayout).getVisibility() != View.VISIBLE; i++) {
            click(editor.findViewById(R.id.doneButton));
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.backgroundLayout).getVisibility());
    }

    /** "Save to gallery": the name is typed, then storage access is granted. */
    private static void saveImage(FlyerMakerActivity editor, String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(editor.findViewById(R.id.export_layout));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.input_name)).setText(name);
        click(nameDialog.findViewById(R.id.input_save_button));
    }

    private static Bitmap decoded(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * FileProvider keeps each authority's roots in a static cache; a test that shares leaves the
     * roots of its own sandbox there, so each test starts and ends with an empty cache.
     */
    @Before
    @After
    public void clearFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void templateOpensWithItsLayers() {
        FlyerMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        assertTrue(layers(editor).getChildAt(0) instanceof StickerView);
        assertEquals("Flyers/1.png", ((StickerView) layers(editor).getChildAt(0)).getComponentInfo().getName());
        assertNotNull(text(editor, "GRAND OPENING"));
        assertNotNull(text(editor, "This Saturday"));
    }

    @Test
    public void hubListsCategoriesAndSeeAllListsOneCategory() {
        FlyersParentActivity hub = Robolectric.buildActivity(FlyersParentActivity.class).setup().get();
        List<View> sections = new ArrayList<>();
        waitFor("the categories", () -> !withId(hub.getWindow().getDecorView(), R.id.sectionCard, sections).isEmpty());
        List<View> titles = withId(hub.getWindow().getDecorView(), R.id.sectionText, new ArrayList<>());
        assertEquals(sections.size(), titles.size());
        assertTrue(sections.size() >= 2);

        click(sections.get(0)); // "See all"
        Intent[] started = new Intent[1];
        waitFor("the category list", () -> (started[0] = shadowOf(hub).getNextStartedActivity()) != null);
        assertEquals(FlyerTempsListActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(((TextView) titles.get(0)).getText().toString(), started[0].getStringExtra("Title"));
        int category = started[0].getIntExtra("category_id", -1);
        int count = FlyerTempsDbHandler.getInstance(context).getTemplateList(String.valueOf(category), "ASC").size();
        int first = FlyerTempsDbHandler.getInstance(context).getTemplateList(String.valueOf(category), "ASC").get(0).getId();
        assertTrue(count > 0);

        FlyerTempsListActivity list = Robolectric.buildActivity(FlyerTempsListActivity.class, started[0]).setup().get();
        RecyclerView templates = list.findViewById(R.id.newTempsList);
        waitFor("the category's templates", () -> templates.getChildCount() == count);
        click(templates.getChildAt(0));
        waitFor("the editor", () -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(FlyerMakerActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(first, started[0].getIntExtra("templateId", 0));
    }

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
        click(hub.findViewById(R.id.rightBar));
        RecyclerView[] grid = new RecyclerView[1];
        waitFor("the backgrounds", () -> {
            List<View> shown = withId(hub.getWindow().getDecorView(), R.id.itemList, new ArrayList<>());
            return !shown.isEmpty() && (grid[0] = (RecyclerView) shown.get(0)).getChildCount() > 0;
        });
        click(grid[0].getChildAt(0));
        Intent[] started = new Intent[1];
        waitFor("the editor", () -> (started[0] = shadowOf(hub).getNextStartedActivity()) != null);
        String picked = started[0].getStringExtra("backgroundName");
        assertNotNull(picked);

        FlyerMakerActivity editor = Robolectric.buildActivity(FlyerMakerActivity.class, started[0]).setup().get();
        waitFor("the flyer", () -> editor.findViewById(R.id.canvasLayout4).getVisibility() == View.VISIBLE
                && ((ImageView) editor.findViewById(R.id.centerCropIcon)).getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.centerCropIcon)).getDrawable()).getBitmap();
        Bitmap asset = asset(picked);
        assertEquals(asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0, layers(editor).getChildCount());
    }

    private Bitmap asset(String path) {
        try (java.io.InputStream in = context.getAssets().open(path.replace("file:///android_asset/", ""))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void textAndStickerAreAddedOnTop() {
        FlyerMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.addTextButton)); // "Add text"
        typeInTextScreen(editor, "NEW LAYER");
        assertEquals(text(editor, "NEW LAYER"), layers(editor).getChildAt(3));

        click(editor.findViewById(R.id.stickerTabButton)); // stickers
        GridView[] grid = new GridView[1];
        waitFor("the sticker sheet", () -> (grid[0] = first(editor.findViewById(R.id.viewPager), GridView.class)) != null
                && grid[0].getCount() > 0);
        String picked = (String) grid[0].getAdapter().getItem(0);
        grid[0].performItemClick(grid[0].getAdapter().getView(0, null, grid[0]), 0, 0);
        waitFor("the sticker", () -> layers(editor).getChildCount() == 5);
        assertEquals(picked, ((StickerView) layers(editor).getChildAt(4)).getComponentInfo().getName());
    }

    @Test
    public void selectedLayersAreNudgedFadedDuplicatedAndRecoloured() {
        FlyerMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        StickerView sticker = (StickerView) layers(editor).getChildAt(0);
        tap(sticker);
        assertTrue("a tapped layer is selected", sticker.getBorderVisbilty());
        float x = sticker.getComponentInfo().getPosX();
        tap(editor.findViewById(R.id.moveRightButton));
        assertEquals(x + 1, sticker.getComponentInfo().getPosX(), 0.01);
        ((SeekBar) editor.findViewById(R.id.alphaSeekBar3)).setProgress(40);
        assertEquals(40, sticker.getComponentInfo().getOpacity());
        click(editor.findViewById(R.id.duplicateStickerButton));
        assertEquals(4, layers(editor).getChildCount());
        StickerView copy = (StickerView) layers(editor).getChildAt(3);
        assertEquals("Flyers/1.png", copy.getComponentInfo().getName());
        assertTrue("the copy is the one selected", copy.getBorderVisbilty() && !sticker.getBorderVisbilty());

        TextStickerView title = text(editor, "GRAND OPENING");
        tap(title);
        int before = title.getTextInfo().getTextColor();
        click(editor.findViewById(R.id.bottomBarTab)); // the text colour tab
        tap(editor.findViewById(R.id.colorPicker3));
        assertNotEquals(before, title.getTextInfo().getTextColor());
        assertEquals(((LineColorPicker) editor.findViewById(R.id.colorPicker3)).getColor(), title.getTextInfo().getTextColor());
    }

    @Test
    public void shapePickedInTheSidePanelReshapesTheFlyer() {
        FlyerMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.toggleSidePanelButton));
        click(editor.findViewById(R.id.borderTabButton)); // "Shape"
        RecyclerView shapes = editor.findViewById(R.id.moreItemList);
        waitFor("the shapes", () -> shapes.isShown() && shapes.getChildCount() > 1);
        View frame = editor.findViewById(R.id.maskFrame);
        Bitmap before = capture(frame, Bitmap.Config.ARGB_8888);
        View shape = shapes.getChildAt(1);
        float x = shape.getX() + shape.getWidth() / 2f;
        float y = shape.getY() + shape.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        shapes.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shapes.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertFalse("the flyer is cut to the picked shape", before.sameAs(capture(frame, Bitmap.Config.ARGB_8888)));
        assertEquals("its layers stay", 3, layers(editor).getChildCount());
    }

    @Test
    public void blankFlyerFromTheCreateSheetTakesAColourFromTheBackgroundPicker() {
        Intent blank = new Intent(context, FlyerMakerActivity.class)
                .putExtra("ratio", "1:1").putExtra("profile", "no").putExtra("hex", "no")
                .putExtra("loadUserFrame", true);
        FlyerMakerActivity editor = Robolectric.buildActivity(FlyerMakerActivity.class, blank).setup().get();
        waitFor("the flyer", () -> editor.findViewById(R.id.canvasLayout4).getVisibility() == View.VISIBLE
                && ((ImageView) editor.findViewById(R.id.centerCropIcon)).getDrawable() instanceof BitmapDrawable);
        assertEquals(0, layers(editor).getChildCount());

        click(editor.findViewById(R.id.bgColorButton));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BackgroundsSelectionActivity.class.getName(), request.intent.getComponent().getClassName());
        BackgroundsSelectionActivity picker = Robolectric.buildActivity(BackgroundsSelectionActivity.class, request.intent).setup().get();
        LineColorPicker palette = picker.findViewById(R.id.backgrounds_color_palette);
        tap(palette);
        int chosen = palette.getColor();
        click(picker.findViewById(R.id.backgrounds_color_apply));
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the colour", () -> {
            Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.centerCropIcon)).getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == chosen;
        });
    }

    @Test
    public void draftIsSavedAndReopensWithItsLayers() {
        FlyerMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.addTextButton));
        typeInTextScreen(editor, "DRAFTED");
        int before = FlyerDraftsDbHandler.getInstance(context).getAllByType("USER", "DESC").size();
        openExportScreen(editor);
        click(editor.findViewById(R.id.save_draft_layout));
        waitFor("the draft row", () -> FlyerDraftsDbHandler.getInstance(context).getAllByType("USER", "DESC").size() == before + 1);
        TemplateItem draft = FlyerDraftsDbHandler.getInstance(context).getAllByType("USER", "DESC").get(0);

        FlyerMakerActivity reopened = openTemplate(draft.getTemplateId(), "USER", 4);
        assertNotNull(text(reopened, "DRAFTED"));
        assertNotNull(text(reopened, "GRAND OPENING"));
        assertTrue(layers(reopened).getChildAt(0) instanceof StickerView);
    }

    @Test
    public void exportWritesPngAndJpgAndShareSendsIt() throws Exception {
        publicFoldersOnExternalStorage();
        FlyerMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        openExportScreen(editor);
        File jpg = new File(dcim("ABLLogo Maker"), "flyer_a.jpg");
        jpg.delete();
        saveImage(editor, "flyer_a");
        waitFor("the JPG", () -> decoded(jpg) != null);

        click(((ViewGroup) editor.findViewById(R.id.orientation_group)).getChildAt(1)); // PNG
        File png = new File(dcim("ABLLogo Maker"), "flyer_b.png");
        png.delete();
        saveImage(editor, "flyer_b");
        waitFor("the PNG", () -> decoded(png) != null);

        while (shadowOf(editor).getNextStartedActivity() != null) {
        }
        click(editor.findViewById(R.id.share_more));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor shared = context.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(png.getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
