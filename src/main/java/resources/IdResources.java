/*
 * Holds integer ids in mutable static fields: a block of literal hexadecimal values, then a block
 * copied from R when the class initialises.
 */
package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

public abstract class IdResources {
    /**
     * Each literal repeats its name's digits, so id_7f060045 holds 0x7F060045.
     */
    public static int id_7f060045 = 0x7F060045;
    public static int id_7f060047 = 0x7F060047;
    public static int id_7f060049 = 0x7F060049;
    public static int id_7f06005c = 0x7F06005C;
    public static int id_7f06005d = 0x7F06005D;
    public static int id_7f060067 = 0x7F060067;
    public static int id_7f0600a4 = 0x7F0600A4;
    public static int id_7f06025e = 0x7F06025E;
    public static int id_7f060348 = 0x7F060348;
    public static int id_7f06036d = 0x7F06036D;

    /**
     * The names that the code reads, each pointing at the resource it is used as: colours (read with getColor), except fragmentContainer, a view id.
     */
    public static int c = R.color.c;
    public static int cardBackground = R.color.cardBackground;
    public static int centeredBackground = R.color.centeredBackground;
    public static int fragmentContainer = R.id.fragmentContainer;
    public static int h = R.color.h;
    /**
     * Duplicates ColorIds.imageBackground. tabSelected and tabUnselected likewise duplicate
     * ColorIds.tab_selected and ColorIds.tab_unselected.
     */
    public static int imageBackground = R.color.imageBackground;
    /**
     * selectedChip and unselectedChip read two distinct colours from R.
     */
    public static int selectedChip = R.color.selectedChip;
    public static int tabSelected = R.color.tab_selected;
    public static int tabUnselected = R.color.tab_unselected;
    public static int unselectedChip = R.color.unselectedChip;
}
