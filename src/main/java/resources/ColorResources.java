package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Resource names that the code reads from this class (colours), each pointing at its R value.
 */
public abstract class ColorResources {
    public static int selected = R.color.selected;
    public static int unselected = R.color.unselected;
}
