package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Resource names that the code reads from this class (layouts), each pointing at its R value.
 */
public abstract class Layouts {
    public static int activity_stickers_list = R.layout.activity_stickers_list;
}
