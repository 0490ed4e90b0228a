package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Resource names that the code reads from this class (string arrays), each pointing at its R value.
 */
public abstract class ArrayIds {
    public static int fontNames = R.array.font_names;
}
