package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Resource names that the code reads from this class (view ids), each pointing at its R value.
 */
public abstract class Ids {
    public static int back_button = R.id.back_button;
    public static int grid_view = R.id.grid_view;
    public static int native_ad_container = R.id.native_ad_container;
    public static int shimmer_container = R.id.shimmer_container;
    public static int title_text = R.id.title_text;
}
