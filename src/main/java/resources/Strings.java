package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Resource names that the code reads from this class (strings), each pointing at its R value.
 */
public abstract class Strings {
    public static int watermark_removed = R.string.watermark_removed;
}
