package app.create;

/**
 * Implemented by the editors: PickColorImageActivity hands back the colour the user picked from the
 * canvas picture, with the "way" and "visiPosition" extras the editor opened it with, so the editor
 * knows which target (text, background, shape ...) and which layer the colour is for.
 */
public interface ColorChangeListener {
    void onColorSelected(int color, String way, int position);
}
