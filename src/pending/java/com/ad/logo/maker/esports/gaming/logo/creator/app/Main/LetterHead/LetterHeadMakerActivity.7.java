package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.MaskableFrameLayout;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;

import app.R;
import app.adapter.EditorState;
import app.adapter.ItemClickHelper;
import app.adapter.MaskAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.create.AssetLists;
import app.create.ColorChangeListener;
import app.create.ImageSaveListener;

import app.background.SelectionListener;

import editor.StickerView;
import sticker.TextStickerView;

public class LetterHeadMakerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnDragListener, StickerView.StickerListener, TextStickerView.TextStickerListener, SelectionListener,
        ImageSaveListener, ColorChangeListener {
    RecyclerView stickerList;
    RecyclerView shapeRecycler;
    ConstraintLayout mainLayout;
    float canvasHeight;
    float canvasWidth;
    SeekBar alphaSeekBar;
    LinearLayout bottomLayout;
    String currentFontName;
    SeekBar alphaSeekBar2;
    SeekBar textureSeekBar;
    MaterialCardView fontCard1;
    File tempFile;
    SeekBar opacitySeekBar;
    RelativeLayout textureLayout;
    ConstraintLayout previewLayout;
    MaterialCardView applyCard;
    ImageView emptyIcon;
    SegmentedButtonGroup modeGroup;
    SeekBar backgroundSeek;
    HorizontalScrollView colorScroll;
    EditorState colorHelper;
    MaskAdapter maskSetter;
    RelativeLayout containerLayout;
    RelativeLayout backgroundLayout;
    ImageView copyIcon;
    GradientDrawable.Orientation gradientOrientation;
    MaskableFrameLayout maskFrame;
    MaskableFrameLayout maskFrame2;
    SegmentedButtonGroup.b_2 segmentListener;
    boolean isDefaultState;
    ImageView[] iconViews;
    LinearLayout[] panelArray;
    boolean isFirstLaunch;
    int[] gradientColors;
    int selectedIndex;
    String backgroundTag;
    String colorHex;
    String exportFormat;
    String backgroundSource;
    int gradientRadius;
    String currentShapeName;
    boolean textureApplied;
    String backgroundImagePath;
    String gradientType;
    ArrayList stickerPaths;
    SegmentedButtonGroup.b_2 buttonListener;

    /**
     * Picks the background source by type: "no", "Background", "Texture", "Color", "Gradient" or
     * "Temp_Path". The "no", "Color" and "Gradient" branches fill bitmaps[0] here. The Glide
     * branches finish later in their listeners with the same state. Any other type only refreshes
     * the shape mask.
     */
    public void applyBackground(String stickerPath, String backgroundName, String type, String state) {
        previewLayout.setVisibility(View.GONE);
        resetEditState();
        // A one-element array so TextureLoadListener can receive the same holder. In the Glide
        // branches it is still null at the end of this method, so setBackgroundBitmap is not
        // called here for them.
        Bitmap[] bitmaps = {null};
        if (type.equals("no")) {
            Bitmap bitmap;
            // An empty tag means no background was picked yet, so the bundled default is used and
            // the tag stays empty.
            if (this.backgroundTag.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image size, without allocating pixels, to feed the sample-size
                // calculation.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.drawable.default_background, options);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                float width = canvasWidth;
                float height = canvasHeight;
                // The sample size targets the shorter canvas side, e.g. 1080 for a 1080x1920
                // canvas.
                float minSide = width >= height ? height : width;
                options1.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth,
                        options.outHeight, (int) minSide);
                options.inJustDecodeBounds = false;
                // Turns off density scaling so the decoded size depends only on inSampleSize.
                options1.inScaled = false;
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_background, options1);
            } else {
                this.backgroundTag = backgroundName;
                // Names starting with "b" are bundled drawables, the others are loaded as textures
                if (String.valueOf(backgroundName.charAt(0)).equals("b")) {
                    textureLayout.setVisibility(View.GONE);
                    int identifier = getResources().getIdentifier(backgroundName, "drawable", getPackageName());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), identifier, options);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    float width = canvasWidth;
                    float height = canvasHeight;
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth,
                            outHeight, (int) (width >= height ? height : width));
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    bitmap = BitmapFactory.decodeResource(getResources(), identifier, options1);
                } else {
                    textureApplied = true;
                    textureLayout.setVisibility(View.VISIBLE);
                    // Uses the tag just set from backgroundName.
                    String texturePath = this.backgroundTag;
                    SeekBar bar = textureSeekBar;
                    int size = (int) canvasWidth;
                    bitmap = BitmapUtils.loadTexture(this, texturePath, bar, size, size);
                }
            }
            bitmaps[0] = bitmap;
            backgroundImagePath = "";
        } else if (type.equals("Background")) {
            textureLayout.setVisibility(View.GONE);
            this.backgroundTag = backgroundName;
            backgroundImagePath = "";
            // A Glide load gives up after 5000 ms.
            RequestOptions requestOptions = (RequestOptions) new RequestOptions().timeout(5000);
            ((RequestBuilder) Glide.with(this).asBitmap().load(backgroundName).apply(requestOptions).diskCacheStrategy(k4.j_2.c))
                    .listener(new BackgroundLoadListener(this, state)).submit();
        } else if (type.equals("Texture")) {
            this.backgroundTag = backgroundName;
            backgroundImagePath = "";
            textureApplied = true;
            textureLayout.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = (RequestOptions) new RequestOptions().timeout(5000);
            ((RequestBuilder) Glide.with(this).asBitmap().load(backgroundName).apply(requestOptions).diskCacheStrategy(k4.j_2.c))
                    .listener(new TextureLoadListener(this, bitmaps, state)).submit();
        } else if (type.equals("Color")) {
            backgroundImagePath = "";
            textureLayout.setVisibility(View.GONE);
            String hex = colorHex;
            int size = (int) canvasWidth;
            (bitmaps[0] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)).eraseColor(Color.parseColor("#" + hex));
        } else if (type.equals("Gradient")) {
            backgroundImagePath = "";
            textureLayout.setVisibility(View.GONE);
            GradientDrawable drawable = new GradientDrawable(gradientOrientation, gradientColors);
            // Gives this drawable its own state, so the type and radius changes below stay local
            // to it.
            drawable.mutate();
            if (gradientType.equals("LINEAR")) {
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            } else {
                // The 300x300 bitmap scaled to a canvasWidth square always takes the equal-sides
                // branch. With canvasWidth 1000 and gradientRadius 40 the radius is 1000*40/100 =
                // 400.
                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                int size = (int) canvasWidth;
                Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, size, size);
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // Radius is a percentage of the shorter side
                if (scaled.getWidth() > scaled.getHeight()) {
                    drawable.setGradientRadius(scaled.getHeight() * gradientRadius / 100);
                } else if (scaled.getWidth() < scaled.getHeight()) {
                    drawable.setGradientRadius(scaled.getWidth() * gradientRadius / 100);
                } else {
                    drawable.setGradientRadius(scaled.getWidth() * gradientRadius / 100);
                }
            }
            int size = (int) canvasWidth;
            bitmaps[0] = AssetLists.drawableToBitmap(drawable, size, size);
        } else if (type.equals("Temp_Path")) {
            backgroundSource = "Temp_Path";
            if (stickerPath.equals("")) {
                // With no sticker path, the tag is cleared.
                this.backgroundTag = "";
            } else {
                this.backgroundTag = backgroundName;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1");
            // Creates the sticker folder if it is missing. If that fails, a toast is shown and the
            // method returns before the mask refresh.
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(R.string.cant_create_directory), Toast.LENGTH_LONG).show();
                return;
            }
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".LogoMaker Stickers/category1");
            if (directory.exists()) {
                // Only the "nonCreated" state rebuilds stickerPaths from the folder contents.
                if (state.equals("nonCreated")) {
                    stickerPaths.clear();
                    for (File child : directory.listFiles()) {
                        stickerPaths.add(child.getAbsolutePath());
                    }
                }
                // If backgroundImagePath names an existing file, it is decoded with the shorter
                // canvas side as the limit. Otherwise a non-empty stickerPath is loaded by
                // StickerLoadTask. Failing both, the dialog is shown while isDefaultState is set.
                if ((tempFile = new File(backgroundImagePath)).exists()) {
                    try {
                        Uri uri = Uri.parse(backgroundImagePath);
                        float width = canvasWidth;
                        float height = canvasHeight;
                        applyStickerBitmap(backgroundName, type,
                                BitmapUtils.decodeUri(uri, this,
                                (int) (width >= height ? height : width)), state);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!stickerPath.equals("")) {
                    // The name handed to StickerLoadTask is backgroundImagePath's file name
                    // without ".png", so "star.png" becomes "star".
                    currentFontName = tempFile.getName().replace(".png", "");
                    new StickerLoadTask().execute(new String[]{currentFontName, stickerPath, type, state});
                } else if (isDefaultState) {
                    showExitDialog("View", stickerPath, type, state);
                    // Cleared after showing, so the dialog opens once until isDefaultState is set
                    // again.
                    isDefaultState = false;
                }
            } else {
                if (state.equals("nonCreated")) {
                    stickerPaths.clear();
                    for (File child : directory.listFiles()) {
                        stickerPaths.add(child.getAbsolutePath());
                    }
                }
                if ((tempFile = new File(backgroundImagePath)).exists()) {
                    try {
                        Uri uri = Uri.parse(backgroundImagePath);
                        float width = canvasWidth;
                        float height = canvasHeight;
                        applyStickerBitmap(stickerPath, type,
                                BitmapUtils.decodeUri(uri, this,
                                (int) (width >= height ? height : width)), state);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (!stickerPath.equals("")) {
                    currentFontName = tempFile.getName().replace(".png", "");
                    new StickerLoadTask().execute(new String[]{currentFontName, stickerPath, type, state});
                } else if (isDefaultState) {
                    showExitDialog("View", stickerPath, type, state);
                    isDefaultState = false;
                }
            }
        }
        // Runs for every type unless the "Temp_Path" directory could not be created. An index of
        // -1 means the current shape is not in the adapter, so the empty icon is shown.
        int position = maskSetter.indexOf(currentShapeName);
        if (position == -1) {
            emptyIcon.setVisibility(View.VISIBLE);
        } else {
            emptyIcon.setVisibility(View.GONE);
        }
        shapeRecycler.x1(position);
        int identifier = getResources().getIdentifier(currentShapeName, "drawable", getPackageName());
        maskFrame.setMask(identifier);
        maskFrame2.setMask(identifier);
        Bitmap bitmap = bitmaps[0];
        // Scales to canvas width and keeps the aspect ratio: a 500x250 bitmap with canvasWidth
        // 1000 becomes 1000x500.
        if (bitmap != null) {
            float width = canvasWidth;
            int size = (int) width;
            try {
                setBackgroundBitmap(BitmapUtils.scaleBitmap(bitmap, size,
                        (int) (width * bitmap.getHeight() / bitmaps[0].getWidth())), state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exit finishes the activity. View, when mode is "View", decodes default_logo and applies it
     * with "1:1".
     */
    public void showExitDialog(String mode, String path, String type, String state) {
        Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_exit);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
        dialog.getWindow().setLayout(-1, -2);
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LetterHeadMakerActivity.this.finish();
            }
        });
        dialog.findViewById(R.id.view_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode.equals("View")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(LetterHeadMakerActivity.this.getResources(), R.drawable.default_logo, options);
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    LetterHeadMakerActivity activity = LetterHeadMakerActivity.this;
                    float width = activity.canvasWidth;
                    float height = activity.canvasHeight;
                    options1.inSampleSize = BitmapUtils.calculateInSampleSize(outWidth,
                            outHeight, (int) (!(width < height) ? height : width));
                    options.inJustDecodeBounds = false;
                    options1.inScaled = false;
                    LetterHeadMakerActivity activity1 = LetterHeadMakerActivity.this;
                    activity1.applyStickerBitmap("1:1", type, BitmapFactory.decodeResource(activity1.getResources(), R.drawable.default_logo, options1),
                            state);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wires the horizontal shape list and overlay list. Their taps change the mask and the preview
     * image.
     */
    void setupRecyclers() {
        this.maskSetter = new MaskAdapter(this, AssetLists.maskNames);

        this.shapeRecycler = (RecyclerView) this.findViewById(R.id.shapeList);
        this.shapeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.shapeRecycler.setHasFixedSize(true);
        this.shapeRecycler.setAdapter(maskSetter);
        this.shapeRecycler.addOnItemTouchListener(new ItemClickHelper(this, (view, position) -> {

            // The first shape tap sets alphaSeekBar2 to 255, and only once.
            if(this.isFirstLaunch) {
                this.alphaSeekBar2.setProgress(255);
                this.isFirstLaunch = false;
            }

            this.emptyIcon.setVisibility(View.GONE);
            this.currentShapeName = (String) AssetLists.maskNames.get(position);
            // A new shape clears the stored image path.
            this.backgroundImagePath = "";

            Resources resources = this.getResources();
            int shapeResId = resources.getIdentifier(this.currentShapeName, "drawable", this.getPackageName());
            // getIdentifier returns 0 for an unknown name. The mask is then left unchanged.
            if(shapeResId == 0) return;

            this.maskFrame.setMask(shapeResId);
            this.maskFrame2.setMask(shapeResId);
        }));

        this.colorHelper = new EditorState(this, AssetLists.overlayNames);

        this.stickerList = (RecyclerView) this.findViewById(R.id.stickerList);
        this.stickerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.stickerList.setHasFixedSize(true);
        this.stickerList.setAdapter(colorHelper);
        this.stickerList.addOnItemTouchListener(new ItemClickHelper(this, (view, position) -> {

            // Ignores taps that do not map to an item.
            if(position == -1 || AssetLists.overlayNames.length == 0) return;
            this.exportFormat = AssetLists.overlayNames[position];
            this.alphaSeekBar.setVisibility(View.VISIBLE);
            Resources resources = this.getResources();
            // The overlay name must match a drawable name for the lookup to find it.
            this.setPreviewImage(resources.getIdentifier(this.exportFormat, "drawable", this.getPackageName()));
        }));
    }
}
