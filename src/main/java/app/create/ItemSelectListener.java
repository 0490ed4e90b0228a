package app.create;

import android.graphics.drawable.GradientDrawable;

/**
 * Implemented by the background picker (BackgroundsSelectionActivity); its tabs (the background,
 * texture and flyer background grids) report the chosen item through it. The arguments are the
 * values the editors read back from the picker's result: background name (an image URL or path),
 * profile ("Background", "Texture", "Color", "Gradient" ...), ratio, the gradient's colours,
 * orientation, type ("LINEAR" or "RADIAL") and radius (percent of the shorter side), the colour
 * (hex without '#'), the video hint ("hideVideo" from the grids) and whether the editor should
 * reload its sticker lists.
 */
public interface ItemSelectListener {
    void onItemSelected(String backgroundName, String profile, String ratio, int[] gradientColors,
                        GradientDrawable.Orientation gradientOrientation, String gradientType,
                        int gradientRadius, String color, String videoHint, boolean updateSticker);
}
