package fontFamily;

/** FontAdapter reports the font asset path of the row the user picked. */
public interface FontClickListener {
    void onFontSelected(String font);
}
