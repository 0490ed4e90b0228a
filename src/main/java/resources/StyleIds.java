package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Four static int fields in ascending order, each named by its own hex value.
 */
public abstract class StyleIds {
    public static int style_7f150144 = 0x7F150144;
    public static int style_7f150145 = 0x7F150145;
    public static int style_7f15016b = 0x7F15016B;
    public static int style_7f15017a = 0x7F15017A;

    /**
     * The names that the code reads, each pointing at the resource it is used as: styles.
     */
    public static int bottom_sheet_theme = R.style.bottom_sheet_theme;
    public static int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static int DialogAnimation = R.style.DialogAnimation;
    public static int dialogAnimation = R.style.dialogAnimation;
}
