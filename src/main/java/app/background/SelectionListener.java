/*
 * Callback that receives a chosen background's URL, height and width, all as strings.
 */
package app.background;

public interface SelectionListener {
    void onSelection(String bgUrl, String height, String width);
}
