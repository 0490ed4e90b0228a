/*
 * Runs the background remover end to end under Robolectric with native graphics: a photo is picked
 * on the selection screen, handed to the remover, cut out, saved as a PNG and opened on the share
 * screen. Two more tests cover refused permissions and a result screen with no photo. openJavaIo
 * must run once before any test so that decoding the picked file works. State passes between
 * screens through intents and through the static RemoverAndResultsActivity.BitmapHolder. The third
 * test clears that holder, because its value would otherwise outlive the test that set it.
 * assertCutOut checks the same 60-pixel image at each stage: the held result, the decoded file and
 * the share preview.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.RemBg;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.idle;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.idleUntil;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.redSquarePhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.ShareImageActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sun.misc.Unsafe;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The background remover, from its photo screen to the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundRemoverTest {

    /**
     * BitmapFactory.decodeFile, which the photo screen decodes the pick with, closes its file
     * through Robolectric's FileDescriptor interceptor, which needs java.io opened to it; the test
     * JVM is started without --add-opens, so it is opened here.
     */
    @BeforeClass
    public static void openJavaIo() throws Throwable {
        // Unsafe has no public accessor, so its singleton is read from the private static field by
        // reflection.
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        // IMPL_LOOKUP is the fully privileged lookup; reading it with Unsafe's static-field
        // accessors skips the access check that setAccessible would fail under module
        // encapsulation.
        Field implLookup = MethodHandles.Lookup.class.getDeclaredField("IMPL_LOOKUP");
        MethodHandles.Lookup lookup = (MethodHandles.Lookup) unsafe.getObject(
                unsafe.staticFieldBase(implLookup), unsafe.staticFieldOffset(implLookup));
        // Calls Module.implAddOpens on java.base, found through Object's module, to open java.io
        // at run time, the same effect as the missing --add-opens flag.
        lookup.findVirtual(Module.class, "implAddOpens", MethodType.methodType(void.class, String.class))
                .invoke(Object.class.getModule(), "java.io");
    }

    /** Pick a photo, remove its background, save it as a PNG in DCIM, share it. */
    @Test
    public void photoLosesItsBackgroundAndIsSavedAndShared() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions up front lets the select button go straight to the gallery
        // instead of the permission screen that the second test drives.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        File photo = redSquarePhoto(60);

        RemMediaSelectionActivity select = Robolectric.buildActivity(RemMediaSelectionActivity.class,
                new Intent(app, RemMediaSelectionActivity.class)).setup().get();
        idle();
        select.binding.selectImageButton.performClick();
        idle();
        // Robolectric records a startActivityForResult both as a for-result start and as a plain
        // started activity.
        ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        assertNotNull("the gallery is opened", picker);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Polling the plain queue here also consumes the picker, so the next poll at 102 returns
        // the remover's intent rather than the gallery's.
        assertEquals(picker.intent, shadowOf(select).getNextStartedActivity());
        // The picked photo comes back as a file: URI in the result data, as a gallery pick would
        // deliver it.
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        Intent open = shadowOf(select).getNextStartedActivity();
        assertNotNull("the remover opens with the photo", open);
        assertEquals(RemoverAndResultsActivity.class.getName(), open.getComponent().getClassName());
        // Advances the main looper 700 ms, so work posted with a delay up to that length runs
        // before isFinishing is checked.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertTrue("the photo screen closes behind it", select.isFinishing());

        // Building from the captured intent gives the remover the same extras the selection screen
        // sent.
        RemoverAndResultsActivity remover = Robolectric.buildActivity(RemoverAndResultsActivity.class, open).setup().get();
        idle();
        remover.findViewById(R.id.btnRemove).performClick();
        // Removal finishes off the main thread, so the looper is idled until Save becomes visible
        // rather than for a fixed time.
        idleUntil("the result", () -> remover.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, remover.findViewById(R.id.btnRemove).getVisibility());
        assertEquals(View.GONE, remover.findViewById(R.id.loadingView).getVisibility());
        // The cut-out is read from the static holder, where the remover leaves its result.
        assertCutOut(RemoverAndResultsActivity.BitmapHolder.result());

        remover.findViewById(R.id.btnSave).performClick();
        // The latest dialog counts only once it holds tvPreview, which tells the saved dialog
        // apart from any other dialog shown first.
        idleUntil("the saved dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvPreview) != null);
        Dialog saved = ShadowDialog.getLatestDialog();
        // The dialog shows the saved file's absolute path, and the file is located from that text.
        File png = new File(((TextView) saved.findViewById(R.id.tvSavedPath)).getText().toString());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ABLLogo Maker"),
                png.getParentFile());
        assertTrue(png.getName(), png.getName().startsWith("Photo_") && png.getName().endsWith(".png"));
        byte[] bytes = Files.readAllBytes(png.toPath());
        // Checks the first four bytes of the PNG signature, so an image written in another format
        // fails here.
        assertArrayEquals("a real PNG", new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        // Decoding the saved bytes proves the transparency survived encoding, not only the
        // in-memory bitmap.
        assertCutOut(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

        saved.findViewById(R.id.tvPreview).performClick();
        idle();
        Intent share = shadowOf(remover).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The "uri" extra carries the plain file path, not a URI string.
        assertEquals(png.getPath(), share.getStringExtra("uri"));
        // The default of false makes a missing flag fail the assertion.
        assertTrue(share.getBooleanExtra("fromRem", false));
        ShareImageActivity shareScreen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        Drawable shown = ((ImageView) shareScreen.findViewById(R.id.previewImage)).getDrawable();
        // The drawable's description is the failure message, so a wrong drawable type shows what
        // was displayed instead.
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
        assertCutOut(((BitmapDrawable) shown).getBitmap());
    }

    /** Refused photo permissions are explained, with a way to the app's settings. */
    @Test
    public void refusedPermissionsLeadToTheAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemMediaSelectionActivity select = Robolectric.buildActivity(RemMediaSelectionActivity.class,
                new Intent(app, RemMediaSelectionActivity.class)).setup().get();
        idle();
        select.binding.selectImageButton.performClick();
        idle();
        // With no permissions granted, the click starts a separate asking activity, whose class is
        // taken from the intent itself.
        Intent ask = shadowOf(select).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> askClass = (Class<? extends Activity>) Class.forName(ask.getComponent().getClassName());
        // The asking activity has to be built and set up before it issues its permission request.
        Activity asking = Robolectric.buildActivity(askClass, ask).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // One denial for each requested permission, matching the length of the request arrays.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();

        assertEquals("All Permissions Are Required", ShadowToast.getTextOfLatestToast());
        // Drains every activity the selection screen started and fails if any of them is the
        // gallery pick.
        for (Intent started; (started = shadowOf(select).getNextStartedActivity()) != null; ) {
            assertNotEquals("no gallery without the permissions", Intent.ACTION_PICK, started.getAction());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to grant permission from settings to use this feature.",
                shadowOf(dialog).getMessage().toString());
        // The positive button must open this app's details page in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(select).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
        // The dialog is dismissed once the user is sent to settings.
        assertFalse(dialog.isShowing());
    }

    /**
     * The result screen with no photo (as after the process was restarted behind it) tells
     * the user that Remove failed and offers it again, rather than spinning on.
     */
    @Test
    public void removeWithoutAPhotoReportsTheFailure() {
        Application app = RuntimeEnvironment.getApplication();
        // BitmapHolder is static, so a photo left by the first test would otherwise still be
        // there.
        RemoverAndResultsActivity.BitmapHolder.setOriginal(null);
        RemoverAndResultsActivity remover = Robolectric.buildActivity(RemoverAndResultsActivity.class,
                new Intent(app, RemoverAndResultsActivity.class).putExtra("value", "image")).setup().get();
        idle();
        remover.findViewById(R.id.btnRemove).performClick();
        // The loop waits for the toast because the failure is reported from the removal's
        // asynchronous path.
        idleUntil("the failure", () -> "Error removing bg".equals(ShadowToast.getTextOfLatestToast()));
        // The screen returns to its state before removal: the spinner is hidden, Remove is offered
        // again and Save stays hidden.
        assertEquals(View.GONE, remover.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.VISIBLE, remover.findViewById(R.id.btnRemove).getVisibility());
        assertEquals(View.GONE, remover.findViewById(R.id.btnSave).getVisibility());
    }

    /** The photo's size, its white background transparent, its red square kept. */
    static void assertCutOut(Bitmap result) {
        assertNotNull(result);
        // The cut-out must keep the picked photo's size of 60 by 60 pixels.
        assertEquals(60, result.getWidth());
        assertEquals(60, result.getHeight());
        // (2,2) is near the top-left corner and (57,30) is 3 pixels from the right edge, both in
        // the white background, so their alpha must be 0.
        assertEquals(0, Color.alpha(result.getPixel(2, 2)));
        assertEquals(0, Color.alpha(result.getPixel(57, 30)));
        // The centre pixel must equal opaque Color.RED exactly, so the square may be neither faded
        // nor tinted.
        assertEquals(Color.RED, result.getPixel(30, 30));
    }

}
