package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * A single static int field, named by its own value in lowercase hex.
 */
public abstract class DimenIds {
    public static int dimen_7f170008 = 0x7F170008;

    /**
     * The names that the code reads, each pointing at the resource it is used as: dimensions.
     */
    public static int deviceHeight = R.dimen.deviceHeight;
    public static int deviceWidth = R.dimen.deviceWidth;
    public static int screen_height = R.dimen.screen_height;
    public static int screen_width = R.dimen.screen_width;
    public static int screenHeight = R.dimen.screenHeight;
    public static int screenWidth = R.dimen.screenWidth;
}
