package resources;

/**
 * A single static int field, named by its own value in lowercase hex.
 */
public abstract class DimenIds {
    public static int dimen_7f170008 = 0x7F170008;
}
