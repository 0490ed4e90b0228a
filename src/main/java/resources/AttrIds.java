/*
 * Holds integer ids in public static fields of an abstract class, so it is not instantiated
 * directly. The numbered fields hold literal hexadecimal values, and the named fields are copied
 * from the generated R class when the class first initialises.
 */
package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

public abstract class AttrIds {
    /**
     * Each numbered field's value repeats the hex digits of its name, so attr_7f01000f holds
     * 0x7F01000F. None of these fields is final, so none is a compile-time constant.
     */
    public static int attr_7f01000f = 0x7F01000F;
    public static int attr_7f010011 = 0x7F010011;
    public static int attr_7f010026 = 0x7F010026;
    public static int attr_7f01003a = 0x7F01003A;
    public static int attr_7f01003d = 0x7F01003D;
    public static int attr_7f01003e = 0x7F01003E;
    public static int attr_7f01003f = 0x7F01003F;
    public static int attr_7f010040 = 0x7F010040;
    public static int attr_7f010045 = 0x7F010045;
    public static int attr_7f010046 = 0x7F010046;
    public static int attr_7f010047 = 0x7F010047;
    public static int attr_7f010048 = 0x7F010048;
    public static int attr_7f010049 = 0x7F010049;
    public static int attr_7f01004a = 0x7F01004A;
    public static int attr_7f01004b = 0x7F01004B;
    public static int attr_7f01004c = 0x7F01004C;
    public static int attr_7f01004d = 0x7F01004D;

    /**
     * The names that the code reads, each pointing at the resource it is used as: animations (the code loads them with AnimationUtils.loadAnimation).
     */
    public static int animation_in = R.anim.animation_in;
    public static int animation_out = R.anim.animation_out;
    public static int enterAnim = R.anim.enter_anim;
    public static int exitAnim = R.anim.exit_anim;
    public static int fade_out = R.anim.fade_out;
    public static int fadeIn = R.anim.fade_in;
    /**
     * Holds the same resource as fade_out, but the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static int fadeOut = R.anim.fade_out;
    public static int loopAnimation = R.anim.loop_animation;
    public static int slide_in = R.anim.slide_in;
    public static int slide_up = R.anim.slide_up;
}
