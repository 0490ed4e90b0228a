package com.ad.logo.maker.esports.gaming.logo.creator.app.Main;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import app.background.BackgroundFragment;
import app.background.BackgroundsFragment;
import app.background.TextureFragment;
import app.create.ItemSelectListener;
import app.flyers.FlyerBackgroundFragment;

import colorpicker.LineColorPicker;
import colorpicker.OnColorChangedListener;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The background picker that every editor opens with startActivityForResult(intent, 4). Its tabs:
 * <ol start="0">
 * <li>backgrounds (BackgroundFragment; FlyerBackgroundFragment when the flyer editor asks),</li>
 * <li>textures (TextureFragment),</li>
 * <li>a photo from the gallery or the camera (BackgroundsFragment), cropped in CropActivityTwo,</li>
 * <li>a gradient, starting from the caller's "typeGradient", "colorArr", "orintation" and
 * "prog_radious",</li>
 * <li>a solid colour, starting from the caller's "hex" (hex digits without '#', or "no").</li>
 * </ol>
 * The "tabposition" extra picks the first tab shown. The result (RESULT_OK) carries what the
 * editors read back: "profile" (the kind: "Background", "Texture", "Gradient", "Color", or "no" for
 * a cropped photo, which the editors take from CropActivityTwo.croppedResultBitmap), "ratio",
 * "backgroundName", "color", "colorArr", "typeGradient", "orintation", "prog_radious" and
 * "updateSticker". Back closes the picker with no result.
 */
public class BackgroundsSelectionActivity extends AppCompatActivity implements ItemSelectListener {
    /**
     * The picture handed to CropActivityTwo ("value" = "image"): set here for a gallery or camera
     * photo, and by the home screen for its own photo flow.
     */
    public static Bitmap selectedBitmap;

    public static final int TAB_BACKGROUNDS = 0;
    public static final int TAB_TEXTURES = 1;
    public static final int TAB_PHOTO = 2;
    public static final int TAB_GRADIENT = 3;
    public static final int TAB_COLOR = 4;

    private static final String FLYER_EDITOR =
            "com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity";
    private static final String STATE_TAB = "tab";
    private static final String STATE_CAMERA_FILE = "cameraFile";
    private static final String GRADIENT_LINEAR = "LINEAR";
    private static final String GRADIENT_RADIAL = "RADIAL";
    /** Photos are decoded at most this many pixels on their longer side. */
    private static final int MAX_PHOTO_SIDE = 2048;

    private static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFF607D8B, 0xFF795548, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688,
            0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722
    };

    private final TextView[] tabs = new TextView[5];
    private View fragmentContainer;
    private View gradientPanel;
    private View colorPanel;
    private int currentTab = -1;

    private View gradientPreview;
    private View gradientStart;
    private View gradientEnd;
    private TextView gradientTypeButton;
    private SeekBar gradientRadiusBar;
    private int[] gradientColors;
    private String gradientType;
    private GradientDrawable.Orientation gradientOrientation;
    private int gradientRadius;

    private View colorPreview;
    private LineColorPicker colorPalette;
    private int selectedColor;

    private File cameraFile;
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ActivityResultLauncher<PickVisualMediaRequest> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onGalleryResult);
    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);
    private final ActivityResultLauncher<Uri> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onCameraResult);
    private final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCropResult);

    /**
     * Wraps the base context in the saved language. The language dialog's prefs are read directly
     * when the dialog has not set them up in this process yet.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageDialogFragment.Companion companion = LanguageDialogFragment.Companion;
        SharedPreferences prefs = companion.getPrefs();
        if (prefs == null) {
            prefs = companion.initPrefs(newBase);
        }
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, companion.readSavedLanguage(prefs)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgrounds_selection);

        fragmentContainer = findViewById(R.id.backgrounds_fragment_container);
        gradientPanel = findViewById(R.id.backgrounds_gradient_panel);
        colorPanel = findViewById(R.id.backgrounds_color_panel);
        tabs[TAB_BACKGROUNDS] = findViewById(R.id.backgrounds_tab_backgrounds);
        tabs[TAB_TEXTURES] = findViewById(R.id.backgrounds_tab_textures);
        tabs[TAB_PHOTO] = findViewById(R.id.backgrounds_tab_photo);
        tabs[TAB_GRADIENT] = findViewById(R.id.backgrounds_tab_gradient);
        tabs[TAB_COLOR] = findViewById(R.id.backgrounds_tab_color);
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setOnClickListener(v -> showTab(tab));
        }
        findViewById(R.id.backgrounds_back_button).setOnClickListener(
                v -> getOnBackPressedDispatcher().onBackPressed());

        Intent intent = getIntent();
        setUpGradientPanel(intent);
        setUpColorPanel(intent.getStringExtra("hex"));

        int tab = intent.getIntExtra("tabposition", TAB_BACKGROUNDS);
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt(STATE_TAB, tab);
            String cameraPath = savedInstanceState.getString(STATE_CAMERA_FILE);
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }
        showTab(tab < TAB_BACKGROUNDS || tab > TAB_COLOR ? TAB_BACKGROUNDS : tab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decoder.shutdownNow();
    }

    // region Tabs

    /**
     * Shows tab: one of the three fragment tabs in the container, or the gradient or colour panel.
     * A fragment already showing for that tab (after a configuration change) is kept.
     */
    void showTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == tab;
            tabs[i].setTextColor(ContextCompat.getColor(this, selected ? R.color.clrWhite : R.color.tab_unselected));
            tabs[i].setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
        boolean fragmentTab = tab == TAB_BACKGROUNDS || tab == TAB_TEXTURES || tab == TAB_PHOTO;
        fragmentContainer.setVisibility(fragmentTab ? View.VISIBLE : View.GONE);
        gradientPanel.setVisibility(tab == TAB_GRADIENT ? View.VISIBLE : View.GONE);
        colorPanel.setVisibility(tab == TAB_COLOR ? View.VISIBLE : View.GONE);
        if (tab == TAB_GRADIENT) {
            updateGradientPreview();
        }
        if (!fragmentTab) {
            return;
        }
        String tag = "tab" + tab;
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.backgrounds_fragment_container, createTabFragment(tab), tag)
                .commit();
    }

    private Fragment createTabFragment(int tab) {
        if (tab == TAB_TEXTURES) {
            return new TextureFragment();
        }
        if (tab == TAB_PHOTO) {
            return new BackgroundsFragment();
        }
        return openedByFlyerEditor() ? new FlyerBackgroundFragment() : new BackgroundFragment();
    }

    /** The flyer editor gets its own background categories. */
    private boolean openedByFlyerEditor() {
        ComponentName caller = getCallingActivity();
        return caller != null && FLYER_EDITOR.equals(caller.getClassName());
    }

    // endregion

    // region Result

    /**
     * Called by the background, texture and flyer background grids with the chosen item; closes
     * the picker with it.
     */
    @Override
    public void onItemSelected(String backgroundName, String profile, String ratio, int[] gradientColors,
                               GradientDrawable.Orientation gradientOrientation, String gradientType,
                               int gradientRadius, String color, String videoHint, boolean updateSticker) {
        Intent result = new Intent();
        result.putExtra("profile", profile);
        result.putExtra("backgroundName", backgroundName);
        result.putExtra("ratio", ratio == null ? "" : ratio);
        result.putExtra("color", color == null ? "" : color);
        if (gradientColors != null) {
            result.putExtra("colorArr", gradientColors);
        }
        if (gradientOrientation != null) {
            result.putExtra("orintation", gradientOrientation);
        }
        if (gradientType != null) {
            result.putExtra("typeGradient", gradientType);
        }
        result.putExtra("prog_radious", gradientRadius);
        result.putExtra("updateSticker", updateSticker);
        setResult(RESULT_OK, result);
        finish();
    }

    // endregion

    // region Photo tab

    /** The photo tab's first option: a picture from the gallery. */
    public void onFirstOptionClicked() {
        galleryLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /** The photo tab's second option: a picture from the camera, once the permission is granted. */
    public void onSecondOptionClicked() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void onCameraPermissionResult(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            launchCamera();
        } else {
            Toast.makeText(this, getString(R.string.screens_backgrounds_camera_denied), Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera writes its picture into the app's cache, shared through the FileProvider. */
    private void launchCamera() {
        try {
            cameraFile = new File(getCacheDir(), "background_camera.jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
            cameraLauncher.launch(uri);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.screens_backgrounds_image_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void onGalleryResult(Uri uri) {
        if (uri != null) {
            decodeAndCrop(uri);
        }
    }

    private void onCameraResult(Boolean saved) {
        if (Boolean.TRUE.equals(saved) && cameraFile != null && cameraFile.exists()) {
            decodeAndCrop(Uri.fromFile(cameraFile));
        }
    }

    /** Decodes the photo off the main thread, then hands it to CropActivityTwo. */
    private void decodeAndCrop(Uri uri) {
        decoder.execute(() -> {
            Bitmap bitmap = decodePhoto(uri);
            mainHandler.post(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (bitmap == null) {
                    Toast.makeText(this, getString(R.string.screens_backgrounds_image_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedBitmap = bitmap;
                Intent crop = new Intent(this, CropActivityTwo.class);
                crop.putExtra("value", "image");
                cropLauncher.launch(crop);
            });
        });
    }

    /** A confirmed crop closes the picker with profile "no": the editor takes the crop itself. */
    private void onCropResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("profile", "no");
        data.putExtra("ratio", "");
        data.putExtra("backgroundName", "");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The picture at uri, scaled down by a power of two to at most MAX_PHOTO_SIDE on its longer
     * side and turned upright by its EXIF orientation; null when it can't be read.
     */
    private Bitmap decodePhoto(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_PHOTO_SIDE) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int degrees = 0;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    degrees = new ExifInterface(in).getRotationDegrees();
                }
            } catch (IOException e) {
                // No orientation: keep the picture as decoded.
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (IOException | OutOfMemoryError | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    // endregion

    // region Gradient tab

    /** Starts from the caller's gradient; anything missing falls back to a linear top-to-bottom one. */
    private void setUpGradientPanel(Intent intent) {
        int[] colors = intent.getIntArrayExtra("colorArr");
        gradientColors = colors != null && colors.length >= 2
                ? colors.clone() : new int[]{0xFF3D5AFE, 0xFFFF6D00};
        gradientType = GRADIENT_RADIAL.equals(intent.getStringExtra("typeGradient")) ? GRADIENT_RADIAL : GRADIENT_LINEAR;
        Object orientation = intent.getSerializableExtra("orintation");
        gradientOrientation = orientation instanceof GradientDrawable.Orientation
                ? (GradientDrawable.Orientation) orientation : GradientDrawable.Orientation.TOP_BOTTOM;
        int radius = intent.getIntExtra("prog_radious", 0);
        gradientRadius = radius > 0 && radius <= 100 ? radius : 50;

        gradientPreview = findViewById(R.id.backgrounds_gradient_preview);
        gradientStart = findViewById(R.id.backgrounds_gradient_start);
        gradientEnd = findViewById(R.id.backgrounds_gradient_end);
        gradientTypeButton = findViewById(R.id.backgrounds_gradient_type);
        gradientRadiusBar = findViewById(R.id.backgrounds_gradient_radius);

        gradientStart.setOnClickListener(v -> pickColor(gradientColors[0], color -> {
            gradientColors[0] = color;
            updateGradientPreview();
        }));
        gradientEnd.setOnClickListener(v -> pickColor(gradientColors[gradientColors.length - 1], color -> {
            gradientColors[gradientColors.length - 1] = color;
            updateGradientPreview();
        }));
        gradientTypeButton.setOnClickListener(v -> {
            gradientType = GRADIENT_LINEAR.equals(gradientType) ? GRADIENT_RADIAL : GRADIENT_LINEAR;
            updateGradientPreview();
        });
        findViewById(R.id.backgrounds_gradient_rotate).setOnClickListener(v -> {
            // Turns the linear gradient by 45 degrees: the enum lists the directions in that order.
            GradientDrawable.Orientation[] all = GradientDrawable.Orientation.values();
            gradientOrientation = all[(gradientOrientation.ordinal() + 1) % all.length];
            updateGradientPreview();
        });
        gradientRadiusBar.setProgress(gradientRadius);
        gradientRadiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                gradientRadius = Math.max(1, progress);
                updateGradientPreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.backgrounds_gradient_apply).setOnClickListener(v ->
                onItemSelected("", "Gradient", "", gradientColors.clone(), gradientOrientation, gradientType,
                        gradientRadius, "", "hideVideo", false));
        // The radial radius depends on the preview's size, known after layout.
        gradientPreview.addOnLayoutChangeListener(
                (v, l, t, r, b, ol, ot, or, ob) -> {
                    if (r - l != or - ol || b - t != ob - ot) {
                        updateGradientPreview();
                    }
                });
        updateGradientPreview();
    }

    /** Draws the gradient as the editors will: the radial radius is a percentage of the shorter side. */
    private void updateGradientPreview() {
        GradientDrawable drawable = new GradientDrawable(gradientOrientation, gradientColors);
        boolean radial = GRADIENT_RADIAL.equals(gradientType);
        if (radial) {
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            int side = Math.min(gradientPreview.getWidth(), gradientPreview.getHeight());
            drawable.setGradientRadius(Math.max(1, side * gradientRadius / 100f));
        } else {
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        }
        gradientPreview.setBackground(drawable);
        gradientStart.setBackgroundColor(gradientColors[0]);
        gradientEnd.setBackgroundColor(gradientColors[gradientColors.length - 1]);
        gradientTypeButton.setText(radial ? R.string.screens_backgrounds_gradient_radial
                : R.string.screens_backgrounds_gradient_linear);
        gradientRadiusBar.setEnabled(radial);
    }

    // endregion

    // region Colour tab

    /** Starts from the caller's colour ("hex": hex digits, with or without '#'), white otherwise. */
    private void setUpColorPanel(String hex) {
        selectedColor = parseHex(hex, Color.WHITE);
        colorPreview = findViewById(R.id.backgrounds_color_preview);
        colorPalette = findViewById(R.id.backgrounds_color_palette);
        colorPalette.setColors(PALETTE);
        colorPalette.setSelectedColor(selectedColor);
        colorPalette.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setSelectedColor(color);
            }
        });
        findViewById(R.id.backgrounds_color_custom).setOnClickListener(
                v -> pickColor(selectedColor, this::setSelectedColor));
        findViewById(R.id.backgrounds_color_apply).setOnClickListener(v ->
                onItemSelected("", "Color", "", null, null, null, 0,
                        String.format(Locale.US, "%08X", selectedColor), "hideVideo", false));
        colorPreview.setBackgroundColor(selectedColor);
    }

    private void setSelectedColor(int color) {
        selectedColor = color;
        colorPreview.setBackgroundColor(color);
        colorPalette.setSelectedColor(color);
    }

    private static int parseHex(String hex, int fallback) {
        if (hex == null) {
            return fallback;
        }
        String digits = hex.startsWith("#") ? hex.substring(1) : hex;
        if (digits.length() != 6 && digits.length() != 8) {
            return fallback;
        }
        try {
            return Color.parseColor("#" + digits);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    // endregion

    /** Receives a colour picked in the colour dialog. */
    private interface ColorReceiver {
        void onColor(int color);
    }

    private void pickColor(int initial, ColorReceiver receiver) {
        new AmbilWarnaDialog(this, initial, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                receiver.onColor(color);
            }
        }).show();
    }
}
