package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.children;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.click;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.tap;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.waitFor;
import static org.junit.Assert.assertEquals;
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
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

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
import java.io.FileOutputStream;
import java.io.IOException;

import sticker.StickerView;
import textsticker.TextStickerView;

/**
 * The screens every editor opens (J21-J25, J29), each started by the intent the Logo editor sends,
 * and what the editor gets back from them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedEditorScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The shared screens answer the editor that last opened; only the Logo editor is open here. */
    @Before
    public void noOtherEditorOpen() {
        StampMakerActivity.instance = null;
        CardMakerActivity.activeInstance = null;
        FlyerMakerActivity.activeInstance = null;
        LetterHeadMakerActivity.instance = null;
    }

    /** Built-in template 1 (a sticker and two texts), as the templates tab opens it. */
    private LogoMakerActivity openTemplate() {
        Intent intent = new Intent(context, LogoMakerActivity.class)
                .putExtra("templateId", 1)
                .putExtra("loadUserFrame", false)
                .putExtra("Temp_Type", "BUILT_IN_TEMP");
        LogoMakerActivity editor = Robolectric.buildActivity(LogoMakerActivity.class, intent).setup().get();
        waitFor("the template's layers", () -> layers(editor) != null && layers(editor).getChildCount() == 3);
        return editor;
    }

    private static ViewGroup layers(Activity editor) {
        return editor.findViewById(R.id.stickerContainer);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertNotNull("the editor starts " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A 60 x 60 photo: a red square (20..39) on white, as a PNG file. */
    private File photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 20; y < 40; y++) {
            for (int x = 20; x < 40; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** J24: a gallery photo goes through the crop screen and comes back as a new image layer. */
    @Test
    public void photoFromTheGalleryIsCroppedIntoANewLayer() throws Exception {
        LogoMakerActivity editor = openTemplate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(editor.findViewById(R.id.fontsLayout)); // "Image": camera or gallery
        click(ShadowDialog.getLatestDialog().findViewById(R.id.galleryOption));
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        forgetStarted(editor);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        CropActivityTwo crop = open(CropActivityTwo.class, shadowOf(editor).getNextStartedActivity());
        View frame = crop.findViewById(R.id.crop_image_view);
        waitFor("the picture laid out", () -> frame.getWidth() > 0);
        click(crop.findViewById(R.id.ratio_2_1_button));
        // A drag of the frame far past the picture's top edge stops at that edge.
        touch(frame, MotionEvent.ACTION_DOWN, frame.getWidth() / 2f, frame.getHeight() / 2f);
        touch(frame, MotionEvent.ACTION_MOVE, frame.getWidth() / 2f, -5000);
        touch(frame, MotionEvent.ACTION_UP, frame.getWidth() / 2f, -5000);
        click(crop.findViewById(R.id.crop_done_button));
        assertTrue(crop.isFinishing());

        waitFor("the cropped layer", () -> layers(editor).getChildCount() == 4);
        StickerView added = (StickerView) layers(editor).getChildAt(3);
        Bitmap layer = BitmapFactory.decodeFile(added.getComponentInfo().getStickerPath());
        assertEquals(60, layer.getWidth());
        assertEquals(30, layer.getHeight());
        assertEquals("the top half of the photo", Color.WHITE, layer.getPixel(30, 5));
        assertEquals(Color.RED, layer.getPixel(30, 25));
    }
}
