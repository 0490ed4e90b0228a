package resources;

/**
 * Abstract and all-static; each field name spells its own value in hex.
 */
public abstract class LayoutIds {
    public static int layout_7f030005 = 0x7F030005;
    public static int layout_7f030007 = 0x7F030007;
}
