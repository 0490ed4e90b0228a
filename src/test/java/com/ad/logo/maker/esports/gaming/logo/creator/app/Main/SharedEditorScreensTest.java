/*
 * Tests the screens that every editor shares: the crop screen, the colour picker, the background
 * picker and the share screen. Each test opens a Logo editor on built-in template 1, under
 * Robolectric with native graphics so that real pixels can be read. It then starts each screen
 * from the intent the editor itself sent, read off the editor's shadow, and works the screen
 * through EditorDriver's click, touch and waitFor helpers. Finally it hands the screen's result
 * back with receiveResult and checks the editor's layers or canvas pixels. Static editor handles
 * and FileProvider roots are reset around every test, so each test sees only its own editor and
 * files.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BrowseScreens.forgetStarted;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.asset;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.capture;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chosen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.dcim;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.first;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.layers;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.publicFoldersOnExternalStorage;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.redSquarePhoto;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.sameColour;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.touch;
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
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
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * The screens every editor opens, each started by the intent the Logo editor sends,
 * and what the editor gets back from them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedEditorScreensTest {

    /**
     * Application context, used to build the share screen's intent and to open the shared content
     * URI through its resolver.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The shared screens answer the first open editor they find, the Stamp editor before the Logo one: only the Logo editor is open here. */
    @Before
    public void noOtherEditorOpen() {
        // Clearing these four static handles before each test means no editor left over from an
        // earlier test can catch the results of this test's screens.
        StampMakerActivity.instance = null;
        CardMakerActivity.activeInstance = null;
        FlyerMakerActivity.activeInstance = null;
        LetterHeadMakerActivity.instance = null;
    }

    /** Nor is this test's Logo editor open for the next test's screens. */
    @After
    public void editorClosed() {
        // Cleared after the test rather than before, because the test's own Logo editor must stay
        // in place while the test runs.
        LogoMakerActivity.instance = null;
    }

    /**
     * Runs both before and after each test, so no FileProvider roots from another test remain
     * while this one runs or after it ends.
     */
    @Before
    @After
    public void clearFileProviderRoots() throws Exception {
        EditorDriver.clearFileProviderRoots();
    }

    /** Built-in template 1 (a sticker and two texts), as the templates tab opens it. */
    private static LogoMakerActivity openTemplate() {
        // The last argument, 3, is the layer count the driver is given for this template: one
        // sticker and two texts. That is why any newly added layer lands at index 3 in the tests
        // below.
        return EditorDriver.openTemplate(LogoMakerActivity.class, 1, "BUILT_IN_TEMP", 3);
    }

    /**
     * Builds the screen from the very intent the editor sent, so whatever extras the editor put in
     * reach the screen unchanged; setup() runs it through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // getNextStartedActivity gives null when the editor started nothing, so this fails with
        // the screen's name instead of a NullPointerException on the next line.
        assertNotNull("the editor starts " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A gallery photo goes through the crop screen and comes back as a new image layer. */
    @Test
    public void photoFromTheGalleryIsCroppedIntoANewLayer() throws Exception {
        LogoMakerActivity editor = openTemplate();
        // The permission is granted before the gallery option is tapped, so no permission request
        // stands between the tap and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(editor.findViewById(R.id.fontsLayout)); // "Image": camera or gallery
        click(ShadowDialog.getLatestDialog().findViewById(R.id.galleryOption));
        // The picker request is kept so that the photo can be returned to the editor under the
        // editor's own request code.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // After forgetStarted, the next getNextStartedActivity call below is expected to give the
        // screen the editor starts once the photo arrives, which is the crop screen.
        forgetStarted(editor);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redSquarePhoto(60))));

        CropActivityTwo crop = open(CropActivityTwo.class, shadowOf(editor).getNextStartedActivity());
        View frame = crop.findViewById(R.id.crop_image_view);
        // Touch coordinates depend on the crop view's size, so nothing is touched until layout has
        // given it a width.
        waitFor("the picture laid out", () -> frame.getWidth() > 0);
        // The 2:1 ratio makes the frame as wide as the 60-pixel photo and half as tall, which is
        // why the layer checked below is 60 by 30.
        click(crop.findViewById(R.id.ratio_2_1_button));
        // A drag of the frame far past the picture's top edge stops at that edge.
        touch(frame, MotionEvent.ACTION_DOWN, frame.getWidth() / 2f, frame.getHeight() / 2f);
        touch(frame, MotionEvent.ACTION_MOVE, frame.getWidth() / 2f, -5000);
        touch(frame, MotionEvent.ACTION_UP, frame.getWidth() / 2f, -5000);
        click(crop.findViewById(R.id.crop_done_button));
        // The cropped picture reaches the editor only later, so the new layer is awaited below
        // rather than checked at once.
        assertTrue(crop.isFinishing());

        // Template 1 has three layers at indices 0 to 2, so the cropped image becomes the fourth
        // child, at index 3.
        waitFor("the cropped layer", () -> layers(editor).getChildCount() == 4);
        StickerView added = (StickerView) layers(editor).getChildAt(3);
        // The sticker keeps its picture as a file path, so decoding that file checks the bitmap
        // that was actually stored, not only what is drawn on screen.
        Bitmap layer = BitmapFactory.decodeFile(added.getComponentInfo().getStickerPath());
        assertEquals(60, layer.getWidth());
        assertEquals(30, layer.getHeight());
        // With the frame held at the top edge, the layer is rows 0 to 29 of the photo: row 5 lies
        // in its white part and row 25 in its red part.
        assertEquals("the top half of the photo", Color.WHITE, layer.getPixel(30, 5));
        assertEquals(Color.RED, layer.getPixel(30, 25));
    }

    /**
     * The colour picker shows the canvas the editor captured; the touched pixel (a touch in
     * the letterbox beside the picture changes nothing) colours the selected text, and the
     * next text comes back from the text screen with that colour.
     */
    @Test
    public void colourPickedFromTheCanvasColoursTheSelectedTextAndTheNextOne() {
        LogoMakerActivity editor = openTemplate();
        // Child 1 is one of the template's two texts; its colour before the pick is kept so that
        // the chosen pixel is sure to change it.
        TextStickerView text = (TextStickerView) layers(editor).getChildAt(1);
        int before = text.getTextInfo().getTextColor();
        // Tapping the text selects it, which makes it the target of the colour the picker returns.
        tap(text);
        click(editor.findViewById(R.id.textcolor_layout));
        PickColorImageActivity picker = open(PickColorImageActivity.class, shadowOf(editor).getNextStartedActivity());
        ImageView image = picker.findViewById(R.id.picker_image);
        waitFor("the picture laid out", () -> image.getWidth() > 0);
        // This static bitmap is the picture the picker shows, so its pixel (px, py) is what a
        // touch at the matching point in the view should return.
        Bitmap canvas = LogoMakerActivity.cachedBitmap;
        // Maps the drawable's bounds through the ImageView's matrix and adds the view's padding to
        // find where the picture is drawn; a fitted picture leaves bands, so (1, 1) falls outside
        // it.
        RectF shown = new RectF(0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
        image.getImageMatrix().mapRect(shown);
        shown.offset(image.getPaddingLeft(), image.getPaddingTop());
        assertFalse("the picture is letterboxed", shown.contains(1, 1));

        // A pixel of the canvas that is neither the text's colour nor the top left corner's (which
        // a touch in the letterbox would give if it were taken to the nearest edge).
        int px = 0;
        int py = 0;
        int expected = canvas.getPixel(0, 0);
        // Samples up to 63 points of an 8 by 8 grid, row by row: i = 1 gives (w/8, 0) and i = 9
        // gives (w/8, h/8). The loop stops at the first pixel that differs from both the corner
        // and the text's current colour.
        for (int i = 1; i < 64 && (expected == canvas.getPixel(0, 0) || expected == before); i++) {
            px = canvas.getWidth() * (i % 8) / 8;
            py = canvas.getHeight() * (i / 8) / 8;
            expected = canvas.getPixel(px, py);
        }
        // If no grid point qualified, these asserts fail, rather than letting the test pass on a
        // colour that proves nothing.
        assertNotEquals(canvas.getPixel(0, 0), expected);
        assertNotEquals(before, expected);
        // Aims at the centre of canvas pixel (px, py) in view coordinates. For example, with the
        // picture shown at twice the canvas width, px = 10 lands at shown.left + 21.
        float x = shown.left + (px + 0.5f) * shown.width() / canvas.getWidth();
        float y = shown.top + (py + 0.5f) * shown.height() / canvas.getHeight();
        touch(image, MotionEvent.ACTION_DOWN, x, y);
        // The move and the lift both land at (1, 1) in the letterbox, so the applied colour must
        // still be the one taken from the first touch.
        touch(image, MotionEvent.ACTION_MOVE, 1, 1);
        touch(image, MotionEvent.ACTION_UP, 1, 1);
        click(picker.findViewById(R.id.apply_color_button));
        assertTrue(picker.isFinishing());
        assertEquals(expected, text.getTextInfo().getTextColor());

        // Adding a text after the pick checks that the picked colour also became the colour of new
        // texts; the new text is child 3, after the template's three layers.
        click(editor.findViewById(R.id.Text));
        typeInTextScreen(editor, "NEXT");
        TextStickerView next = (TextStickerView) layers(editor).getChildAt(3);
        assertEquals("NEXT", next.getTextInfo().getText());
        assertEquals(expected, next.getTextInfo().getTextColor());
    }

    /** A background picked in the background screen comes back to the editor and fills the canvas. */
    @Test
    public void backgroundPickedInThePickerFillsTheCanvas() throws IOException {
        LogoMakerActivity editor = openTemplate();
        click(editor.findViewById(R.id.echo)); // "Background"
        // The request is kept so that the screen's result can be delivered under the editor's own
        // request code.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        BackgroundsSelectionActivity screen = open(BackgroundsSelectionActivity.class, request.intent);
        // A one-element array lets the lambda below store the grid it finds, since local variables
        // used inside a lambda must be effectively final.
        GridView[] grid = new GridView[1];
        // The grid is searched for from the decor view, and its count must exceed 1 because the
        // item at position 1 is clicked.
        waitFor("the backgrounds", () -> (grid[0] = first(screen.getWindow().getDecorView(), GridView.class)) != null
                && grid[0].getCount() > 1);
        // Clicking position 1, the second item, is expected to return Background/2.png, as the
        // extras checked below show.
        grid[0].performItemClick(grid[0].getAdapter().getView(1, null, grid[0]), 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Background", result.getStringExtra("profile"));
        assertEquals("file:///android_asset/Background/2.png", result.getStringExtra("backgroundName"));

        // The asset's centre pixel is compared with the centre of the editor's background bitmap.
        // Checking first that the two differ keeps the final wait from passing on the old
        // background.
        Bitmap art = asset("Background/2.png");
        int colour = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        ImageView background = editor.findViewById(R.id.backgroundImage3);
        assertFalse("the canvas had another background", sameColour(colour, centre(background)));
        // Replays the screen's own result code and intent to the editor, as the system would when
        // the screen finishes.
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), result);
        waitFor("the new background", () -> sameColour(colour, centre(background)));
    }

    /**
     * Reads the centre pixel of the view's bitmap; the cast throws if the view holds any drawable
     * other than a BitmapDrawable.
     */
    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The share screen, as the save dialog opens it, shows the saved image and shares it through the FileProvider. */
    @Test
    public void shareScreenSendsTheSavedImage() throws IOException {
        // Called before dcim, so that the folder used below lies on the prepared external storage.
        publicFoldersOnExternalStorage();
        File saved = new File(dcim("ABLLogo Maker"), "Photo_1.png");
        saved.getParentFile().mkdirs();
        Files.copy(redSquarePhoto(60).toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The extras follow what the save dialog sends: uri holds a plain file path, not a URI
        // string.
        Intent intent = new Intent(context, ShareImageActivity.class)
                .putExtra("uri", saved.getPath()).putExtra("way", "").putExtra("fromRem", true);
        ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.previewImage)).getDrawable())
                .getBitmap().getPixel(30, 30));

        click(screen.findViewById(R.id.shareButton));
        // chosen gives the intent that the share button wrapped in a chooser.
        Intent send = chosen(screen);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read-grant flag lets the receiving app open the content URI without needing storage
        // permission of its own.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Opening the content URI through the resolver checks that the FileProvider serves the
        // saved file, since its pixel (30, 30) is still red.
        try (InputStream in = context.getContentResolver().openInputStream(stream)) {
            assertEquals(Color.RED, BitmapFactory.decodeStream(in).getPixel(30, 30));
        }
    }

    /** The layer views draw into the canvas as the export captures it: the sticker's art, recoloured, and the text. */
    @Test
    public void layersDrawTheirPicturesAndTextsIntoTheCanvas() throws IOException {
        LogoMakerActivity editor = openTemplate();
        View canvas = editor.findViewById(R.id.canvasLayout);
        StickerView sticker = (StickerView) layers(editor).getChildAt(0);
        TextStickerView text = (TextStickerView) layers(editor).getChildAt(1);
        // The colour at (0, 0) of the sticker's source asset is taken as its art colour; the
        // capture at the sticker's centre must match it before any recolouring.
        int art = asset(sticker.getComponentInfo().getName()).getPixel(0, 0);
        Rect stickerArea = areaIn(canvas, sticker);
        assertTrue(sameColour(art, capture(canvas, Bitmap.Config.ARGB_8888).getPixel(stickerArea.centerX(), stickerArea.centerY())));

        // After setColor(BLUE), the capture at the same point must be exactly blue, which shows
        // the colour is applied to the drawn output and not only stored.
        sticker.setColor(Color.BLUE);
        Bitmap drawn = capture(canvas, Bitmap.Config.ARGB_8888);
        assertEquals(Color.BLUE, drawn.getPixel(stickerArea.centerX(), stickerArea.centerY()));
        Rect textArea = areaIn(canvas, text);
        int inTextColour = 0;
        // Counts the text-coloured pixels inside the text layer's area, with the bounds clipped to
        // the capture so that an area reaching past the canvas is never read out of range.
        for (int y = Math.max(0, textArea.top); y < Math.min(drawn.getHeight(), textArea.bottom); y++) {
            for (int x = Math.max(0, textArea.left); x < Math.min(drawn.getWidth(), textArea.right); x++) {
                if (drawn.getPixel(x, y) == text.getTextInfo().getTextColor()) inTextColour++;
            }
        }
        // A threshold of 20 asks for more than a stray pixel or two of the text's colour.
        assertTrue("the text's letters are drawn", inTextColour > 20);
    }

    /** Where the layer lies in the canvas, in the canvas's pixels. */
    private static Rect areaIn(View canvas, View layer) {
        // Both positions are window coordinates, so their difference is the layer's offset inside
        // the canvas. For example, a canvas at (0, 200) and a layer at (50, 260) give Rect(50, 60,
        // 50 + width, 60 + height).
        int[] c = new int[2];
        int[] l = new int[2];
        canvas.getLocationInWindow(c);
        layer.getLocationInWindow(l);
        return new Rect(l[0] - c[0], l[1] - c[1], l[0] - c[0] + layer.getWidth(), l[1] - c[1] + layer.getHeight());
    }

    /** A gallery photo from the background screen's photo tab is cropped square and becomes the canvas. */
    @Test
    public void photoFromThePhotoTabIsCroppedSquareIntoTheCanvas() throws IOException {
        LogoMakerActivity editor = openTemplate();
        // The photo button opens the same background screen; its request is kept so that the final
        // result can be routed back to the editor.
        click(editor.findViewById(R.id.photo));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        BackgroundsSelectionActivity screen = open(BackgroundsSelectionActivity.class, request.intent);
        click(screen.findViewById(R.id.first_option)); // gallery
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // With the gallery request forgotten, the next request on the queue is the crop screen,
        // started once the photo is handled.
        forgetStarted(screen);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redSquarePhoto(90))));
        ShadowActivity.IntentForResult[] cropRequest = new ShadowActivity.IntentForResult[1];
        // The crop request may appear only after a later turn of the looper, so the test polls for
        // it.
        waitFor("the crop screen", () -> (cropRequest[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);

        CropActivityTwo crop = open(CropActivityTwo.class, cropRequest[0].intent);
        View frame = crop.findViewById(R.id.crop_image_view);
        waitFor("the picture laid out", () -> frame.getWidth() > 0);
        click(crop.findViewById(R.id.crop_done_button));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop result is read from a static field; from the 90-pixel photo the screen keeps a
        // 60-pixel square.
        assertEquals("a square from the middle", 60, CropActivityTwo.croppedResultBitmap.getWidth());
        assertEquals(60, CropActivityTwo.croppedResultBitmap.getHeight());
        assertEquals(Color.WHITE, CropActivityTwo.croppedResultBitmap.getPixel(5, 30));

        // The crop's OK is handed back with a null intent, so the background screen must take the
        // cropped picture from somewhere other than result extras.
        shadowOf(screen).receiveResult(cropRequest[0].intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // "no" is the profile this screen returns for a photo, whereas a built-in background
        // returned "Background" in the test above.
        assertEquals("no", result.getStringExtra("profile"));
        ImageView background = editor.findViewById(R.id.backgroundImage3);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Exact red at the centre shows that the cropped photo, and not a template background, now
        // fills the canvas.
        waitFor("the photo as the canvas", () -> centre(background) == Color.RED);
    }
}
