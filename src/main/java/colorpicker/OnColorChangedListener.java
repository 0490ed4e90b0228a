package colorpicker;

/**
 * Told the colour the user picked on a {@link LineColorPicker}.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
