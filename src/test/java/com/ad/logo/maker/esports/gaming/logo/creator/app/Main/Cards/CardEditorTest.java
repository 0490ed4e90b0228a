package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.children;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.dcim;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.first;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeInTextScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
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

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BackgroundsSelectionActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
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

import colorpicker.LineColorPicker;
import model.TemplateItem;
import sticker.StickerView;
import textsticker.TextStickerView;

/** The card editor (J20-J31), started with the intents the card hub and the create sheet build. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardEditorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the hub's templates tab starts for a built-in template (and, with "USER", for a draft). */
    private CardMakerActivity openTemplate(int templateId, String type, int layers) {
        Intent intent = new Intent(context, CardMakerActivity.class)
                .putExtra("templateId", templateId)
                .putExtra("loadUserFrame", false)
                .putExtra("Temp_Type", type);
        CardMakerActivity editor = Robolectric.buildActivity(CardMakerActivity.class, intent).setup().get();
        waitFor("the template's layers", () -> layers(editor) != null && layers(editor).getChildCount() == layers);
        return editor;
    }

    private static ViewGroup layers(Activity editor) {
        return editor.findViewById(R.id.canvasLayout);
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
    private static void openExportScreen(CardMakerActivity editor) {
        for (int i = 0; i < 5 && editor.findViewById(R.id.content_layout).getVisibility() != View.VISIBLE; i++) {
            click(editor.findViewById(R.id.stickerLayer));
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.content_layout).getVisibility());
    }

    /** "Save to gallery": the name is typed, then storage access is granted. */
    private static void saveImage(CardMakerActivity editor, String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(editor.findViewById(R.id.saveGallery));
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
        CardMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        assertTrue(layers(editor).getChildAt(0) instanceof StickerView);
        assertEquals("visitingcards/CardIcons/1.png", ((StickerView) layers(editor).getChildAt(0)).getComponentInfo().getName());
        assertNotNull(text(editor, "JOHN DOE"));
        assertNotNull(text(editor, "Creative Director"));
    }

    @Test
    public void backgroundPickedInTheHubOpensABlankCardOnIt() {
        CardsHomeScreen hub = Robolectric.buildActivity(CardsHomeScreen.class).setup().get();
        click(hub.findViewById(R.id.hub_backgrounds_tab));
        GridView[] grid = new GridView[1];
        waitFor("the backgrounds", () -> (grid[0] = first(hub.getWindow().getDecorView(), GridView.class)) != null
                && grid[0].getChildCount() > 0);
        String picked = (String) grid[0].getAdapter().getItem(0);
        grid[0].performItemClick(grid[0].getChildAt(0), 0, 0);
        Intent[] started = new Intent[1];
        waitFor("the editor", () -> (started[0] = shadowOf(hub).getNextStartedActivity()) != null);
        assertEquals(picked, started[0].getStringExtra("backgroundName"));

        CardMakerActivity editor = Robolectric.buildActivity(CardMakerActivity.class, started[0]).setup().get();
        waitFor("the card", () -> editor.findViewById(R.id.canvas_layout_2).getVisibility() == View.VISIBLE);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.alphaPreview2)).getDrawable()).getBitmap();
        Bitmap asset = asset(picked);
        assertEquals(asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0, layers(editor).getChildCount());
    }

    @Test
    public void blankCardFromTheCreateSheetTakesAColourFromTheBackgroundPicker() {
        Intent blank = new Intent(context, CardMakerActivity.class)
                .putExtra("ratio", "1:1").putExtra("profile", "no").putExtra("hex", "no")
                .putExtra("loadUserFrame", true);
        CardMakerActivity editor = Robolectric.buildActivity(CardMakerActivity.class, blank).setup().get();
        waitFor("the card", () -> editor.findViewById(R.id.canvas_layout_2).getVisibility() == View.VISIBLE);
        assertEquals(0, layers(editor).getChildCount());

        click(editor.findViewById(R.id.toolCard4)); // background colour
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BackgroundsSelectionActivity.class.getName(), request.intent.getComponent().getClassName());
        BackgroundsSelectionActivity picker = Robolectric.buildActivity(BackgroundsSelectionActivity.class, request.intent).setup().get();
        LineColorPicker palette = picker.findViewById(R.id.backgrounds_color_palette);
        tap(palette);
        int chosen = palette.getColor();
        click(picker.findViewById(R.id.backgrounds_color_apply));
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the colour", () -> {
            Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.alphaPreview2)).getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == chosen;
        });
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
        CardMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.alignLeftPanel)); // "Add text"
        typeInTextScreen(editor, "NEW LAYER");
        assertEquals(text(editor, "NEW LAYER"), layers(editor).getChildAt(3));

        click(editor.findViewById(R.id.backgroundCard)); // stickers
        GridView[] grid = new GridView[1];
        waitFor("the sticker sheet", () -> (grid[0] = first(editor.findViewById(R.id.view_pager), GridView.class)) != null
                && grid[0].getCount() > 0);
        String picked = (String) grid[0].getAdapter().getItem(0);
        grid[0].performItemClick(grid[0].getAdapter().getView(0, null, grid[0]), 0, 0);
        waitFor("the sticker", () -> layers(editor).getChildCount() == 5);
        assertEquals(picked, ((StickerView) layers(editor).getChildAt(4)).getComponentInfo().getName());
    }

    @Test
    public void selectedLayersAreNudgedFadedAndRecoloured() {
        CardMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        StickerView sticker = (StickerView) layers(editor).getChildAt(0);
        tap(sticker);
        assertTrue("a tapped layer is selected", sticker.getBorderVisbilty());
        float x = sticker.getComponentInfo().getPosX();
        tap(editor.findViewById(R.id.move_right_button));
        assertEquals(x + 1, sticker.getComponentInfo().getPosX(), 0.01);
        ((SeekBar) editor.findViewById(R.id.alphaSeekBarSticker)).setProgress(40);
        assertEquals(40, sticker.getComponentInfo().getOpacity());

        TextStickerView name = text(editor, "JOHN DOE");
        tap(name);
        int before = name.getTextInfo().getTextColor();
        tap(editor.findViewById(R.id.textColorPicker));
        assertNotEquals(before, name.getTextInfo().getTextColor());
        assertEquals(((colorpicker.LineColorPicker) editor.findViewById(R.id.textColorPicker)).getColor(), name.getTextInfo().getTextColor());
        assertEquals("the sticker keeps its place", x + 1, sticker.getComponentInfo().getPosX(), 0.01);
    }

    @Test
    public void draftIsSavedAndReopensWithItsLayers() {
        CardMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.alignLeftPanel));
        typeInTextScreen(editor, "DRAFTED");
        int before = CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").size();
        openExportScreen(editor);
        click(editor.findViewById(R.id.saveDraft));
        waitFor("the draft row", () -> CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").size() == before + 1);
        TemplateItem draft = CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").get(0);

        // Home's drafts tab lists it and opens it in the card editor.
        MainActivity home = BrowseScreens.home();
        BrowseScreens.tap(home.findViewById(R.id.drafts_btn));
        View row = BrowseScreens.waitFor("the card draft", () -> BrowseScreens.shownText(home.findViewById(R.id.drafts_list),
                home.getString(R.string.home_draft_title, draft.getTemplateId())));
        BrowseScreens.tap(row);
        Intent open = BrowseScreens.waitStarted(home);
        assertEquals(CardMakerActivity.class.getName(), BrowseScreens.target(open));
        CardMakerActivity reopened = Robolectric.buildActivity(CardMakerActivity.class, open).setup().get();
        waitFor("the draft's layers", () -> layers(reopened) != null && layers(reopened).getChildCount() == 4);
        assertNotNull(text(reopened, "DRAFTED"));
        assertNotNull(text(reopened, "JOHN DOE"));
        assertTrue(layers(reopened).getChildAt(0) instanceof StickerView);
    }

    @Test
    public void exportWritesPngAndJpgAndShareSendsIt() throws Exception {
        publicFoldersOnExternalStorage();
        CardMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        openExportScreen(editor);
        File jpg = new File(dcim("AcmeLogo Maker"), "card_a.jpg");
        jpg.delete();
        saveImage(editor, "card_a");
        waitFor("the JPG", () -> decoded(jpg) != null);

        click(((ViewGroup) editor.findViewById(R.id.formatGroup)).getChildAt(1)); // PNG
        File png = new File(dcim("AcmeLogo Maker"), "card_b.png");
        png.delete();
        saveImage(editor, "card_b");
        waitFor("the PNG", () -> decoded(png) != null);

        while (shadowOf(editor).getNextStartedActivity() != null) {
        }
        click(editor.findViewById(R.id.moreShare));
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
