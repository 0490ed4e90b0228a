package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Resource names that the code reads from this class (animations), each pointing at its R value.
 */
public abstract class AnimIds {
    public static int pulse = R.anim.pulse;
    public static int rocking_rotation = R.anim.rocking_rotation;
}
