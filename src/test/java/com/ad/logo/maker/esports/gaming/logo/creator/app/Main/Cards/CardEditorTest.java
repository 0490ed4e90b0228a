package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.children;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.dcim;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.first;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.typeInTextScreen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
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
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CardsDraftsDBHandler;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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

    @Test
    public void templateOpensWithItsLayers() {
        CardMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        assertTrue(layers(editor).getChildAt(0) instanceof StickerView);
        assertEquals("visitingcards/CardIcons/1.png", ((StickerView) layers(editor).getChildAt(0)).getComponentInfo().getName());
        assertNotNull(text(editor, "JOHN DOE"));
        assertNotNull(text(editor, "Creative Director"));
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
    public void draftIsSavedAndReopensWithItsLayers() {
        CardMakerActivity editor = openTemplate(1, "BUILT_IN_TEMP", 3);
        click(editor.findViewById(R.id.alignLeftPanel));
        typeInTextScreen(editor, "DRAFTED");
        int before = CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").size();
        openExportScreen(editor);
        click(editor.findViewById(R.id.saveDraft));
        waitFor("the draft row", () -> CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").size() == before + 1);
        TemplateItem draft = CardsDraftsDBHandler.getInstance(context).getTemplates("USER", "DESC").get(0);

        CardMakerActivity reopened = openTemplate(draft.getTemplateId(), "USER", 4);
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
