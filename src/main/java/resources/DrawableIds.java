/*
 * Stores drawable-related integer ids as mutable public static fields. The first block holds
 * literal hexadecimal values, and the second is copied from the generated R drawable table when
 * DrawableIds initialises. Callers read the fields directly: nothing is instantiated, and no
 * method converts or checks a value. Two pairs of names each alias one drawable, so the same image
 * can be reached through either spelling.
 */
package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Abstract only to block direct instantiation; every member is static.
 */
public abstract class DrawableIds {
    /**
     * Each literal matches its name's hex suffix, for example drawable_7f080084 holds 0x7F080084.
     * The compiler cannot catch a mismatch, so check both the name and the value when editing.
     */
    public static int drawable_7f080084 = 0x7F080084;
    public static int drawable_7f08008a = 0x7F08008A;
    public static int drawable_7f0800c9 = 0x7F0800C9;
    public static int drawable_7f080129 = 0x7F080129;
    public static int drawable_7f080139 = 0x7F080139;
    /**
     * From 0x7F080144 to 0x7F08015C the values run without gaps, 25 fields in steps of one.
     * Outside such short runs the block skips values, so an id cannot be assumed from its
     * neighbour.
     */
    public static int drawable_7f080144 = 0x7F080144;
    public static int drawable_7f080145 = 0x7F080145;
    public static int drawable_7f080146 = 0x7F080146;
    public static int drawable_7f080147 = 0x7F080147;
    public static int drawable_7f080148 = 0x7F080148;
    public static int drawable_7f080149 = 0x7F080149;
    public static int drawable_7f08014a = 0x7F08014A;
    public static int drawable_7f08014b = 0x7F08014B;
    public static int drawable_7f08014c = 0x7F08014C;
    public static int drawable_7f08014d = 0x7F08014D;
    public static int drawable_7f08014e = 0x7F08014E;
    public static int drawable_7f08014f = 0x7F08014F;
    public static int drawable_7f080150 = 0x7F080150;
    public static int drawable_7f080151 = 0x7F080151;
    public static int drawable_7f080152 = 0x7F080152;
    public static int drawable_7f080153 = 0x7F080153;
    public static int drawable_7f080154 = 0x7F080154;
    public static int drawable_7f080155 = 0x7F080155;
    public static int drawable_7f080156 = 0x7F080156;
    public static int drawable_7f080157 = 0x7F080157;
    public static int drawable_7f080158 = 0x7F080158;
    public static int drawable_7f080159 = 0x7F080159;
    public static int drawable_7f08015a = 0x7F08015A;
    public static int drawable_7f08015b = 0x7F08015B;
    public static int drawable_7f08015c = 0x7F08015C;
    /**
     * After 0x7F08015C the sequence jumps to 0x7F080187, and the values that follow are sparse.
     */
    public static int drawable_7f080187 = 0x7F080187;
    public static int drawable_7f0801a0 = 0x7F0801A0;
    public static int drawable_7f0801a2 = 0x7F0801A2;
    public static int drawable_7f080207 = 0x7F080207;
    public static int drawable_7f080210 = 0x7F080210;
    public static int drawable_7f080219 = 0x7F080219;
    public static int drawable_7f08021b = 0x7F08021B;
    public static int drawable_7f08021e = 0x7F08021E;
    public static int drawable_7f080247 = 0x7F080247;
    public static int drawable_7f080254 = 0x7F080254;
    public static int drawable_7f080273 = 0x7F080273;
    public static int drawable_7f080281 = 0x7F080281;
    public static int drawable_7f080289 = 0x7F080289;
    public static int drawable_7f080293 = 0x7F080293;
    public static int drawable_7f080298 = 0x7F080298;
    public static int drawable_7f0802a2 = 0x7F0802A2;
    public static int drawable_7f0802a3 = 0x7F0802A3;
    public static int drawable_7f0802a5 = 0x7F0802A5;
    public static int drawable_7f0802e5 = 0x7F0802E5;
    public static int drawable_7f0802ea = 0x7F0802EA;
    public static int drawable_7f0802ee = 0x7F0802EE;
    public static int drawable_7f0802fd = 0x7F0802FD;
    public static int drawable_7f08031c = 0x7F08031C;
    public static int drawable_7f08031f = 0x7F08031F;
    public static int drawable_7f08034b = 0x7F08034B;
    public static int drawable_7f08034f = 0x7F08034F;
    public static int drawable_7f080355 = 0x7F080355;
    public static int drawable_7f08035b = 0x7F08035B;
    public static int drawable_7f08037d = 0x7F08037D;
    public static int drawable_7f080381 = 0x7F080381;
    public static int drawable_7f080384 = 0x7F080384;
    public static int drawable_7f080386 = 0x7F080386;
    public static int drawable_7f080387 = 0x7F080387;
    /**
     * 0x7F080398 to 0x7F08039B form a short gapless run, followed by a gap before 0x7F08039E.
     */
    public static int drawable_7f080398 = 0x7F080398;
    public static int drawable_7f080399 = 0x7F080399;
    public static int drawable_7f08039a = 0x7F08039A;
    public static int drawable_7f08039b = 0x7F08039B;
    public static int drawable_7f08039e = 0x7F08039E;
    public static int drawable_7f08039f = 0x7F08039F;
    public static int drawable_7f0803a0 = 0x7F0803A0;
    public static int drawable_7f0803a1 = 0x7F0803A1;
    public static int drawable_7f0803a3 = 0x7F0803A3;
    public static int drawable_7f0803a4 = 0x7F0803A4;
    public static int drawable_7f0803a5 = 0x7F0803A5;
    public static int drawable_7f0803a6 = 0x7F0803A6;
    public static int drawable_7f0803ad = 0x7F0803AD;
    public static int drawable_7f0803ae = 0x7F0803AE;
    public static int drawable_7f08040c = 0x7F08040C;
    public static int drawable_7f080410 = 0x7F080410;
    public static int drawable_7f080413 = 0x7F080413;
    public static int drawable_7f080414 = 0x7F080414;
    /**
     * This is the last literal id and the largest in the block; values rise in ascending order
     * throughout.
     */
    public static int drawable_7f080415 = 0x7F080415;

    /**
     * The names that the code reads, each pointing at the resource it is used as: drawables.
     */
    public static int alphaPreviewImage = R.drawable.alpha_preview_image;
    public static int backgroundPattern = R.drawable.background_pattern;
    public static int bg_button_selected = R.drawable.bg_button_selected;
    public static int bg_submit_disabled = R.drawable.bg_submit_disabled;
    public static int bg_submit_enabled = R.drawable.bg_submit_enabled;
    public static int borderTabActive = R.drawable.border_tab_active;
    public static int buttonSelected = R.drawable.button_selected;
    public static int buttonUnselected = R.drawable.button_unselected;
    public static int crownIcon = R.drawable.crown_icon;
    public static int crownIconGlow = R.drawable.crown_icon_glow;
    public static int d = R.drawable.d;
    /**
     * default_background and defaultBackground both read R.drawable.default_background, giving two
     * separate fields with one value.
     */
    public static int default_background = R.drawable.default_background;
    public static int default_card = R.drawable.default_card;
    public static int defaultBackground = R.drawable.default_background;
    public static int defaultImage = R.drawable.default_image;
    public static int defaultStamp = R.drawable.default_stamp;
    public static int flyer_bg_1 = R.drawable.flyer_bg_1;
    public static int flyer_empty_canvas = R.drawable.flyer_empty_canvas;
    public static int g0 = R.drawable.g0;
    public static int ic_back_curve = R.drawable.ic_back_curve;
    public static int ic_close_feathr_p1 = R.drawable.ic_close_feathr_p1;
    public static int ic_close_feathr_p2 = R.drawable.ic_close_feathr_p2;
    /**
     * ic_pro and ic_pro_alt are distinct from proIcon and proIconAlt further down; all four read
     * different R entries.
     */
    public static int ic_pro = R.drawable.ic_pro;
    public static int ic_pro_alt = R.drawable.ic_pro_alt;
    public static int invitation_maker_preview = R.drawable.invitation_maker_preview;
    public static int iv_hand_down = R.drawable.iv_hand_down;
    public static int iv_hand_up = R.drawable.iv_hand_up;
    public static int logoBackground = R.drawable.logo_background;
    public static int menuSelectedBackground = R.drawable.menu_selected_background;
    public static int noMask = R.drawable.no_mask;
    /**
     * notification_photo and notificationIcon read different drawables despite their shared
     * prefix.
     */
    public static int notification_photo = R.drawable.notification_photo;
    public static int notificationIcon = R.drawable.notification_icon;
    public static int overlayDrawable = R.drawable.overlay_drawable;
    public static int panelClosedBackground = R.drawable.panel_closed_background;
    public static int panelOpenBackground = R.drawable.panel_open_background;
    /**
     * place_holder and placeholder read different R entries, R.drawable.place_holder and
     * R.drawable.placeholder, so swapping one for the other changes the image.
     */
    public static int place_holder = R.drawable.place_holder;
    public static int placeholder = R.drawable.placeholder;
    public static int png_banner_3 = R.drawable.png_banner_3;
    public static int png_banner_4 = R.drawable.png_banner_4;
    public static int png_banner_5 = R.drawable.png_banner_5;
    public static int previewDrawable = R.drawable.preview_drawable;
    public static int proIcon = R.drawable.pro_icon;
    public static int proIconAlt = R.drawable.pro_icon_alt;
    public static int sel_btn = R.drawable.sel_btn;
    /**
     * selected_tab_background and selectedTabBackground both read
     * R.drawable.selected_tab_background, while selectedBackground, between them, is a different
     * drawable.
     */
    public static int selected_tab_background = R.drawable.selected_tab_background;
    public static int selectedBackground = R.drawable.selected_background;
    public static int selectedTabBackground = R.drawable.selected_tab_background;
    public static int star_black = R.drawable.star_black;
    public static int star_white = R.drawable.star_white;
    public static int toggleClosed = R.drawable.toggle_closed;
    public static int toggleIconFirst = R.drawable.toggle_icon_first;
    public static int toggleIconSecond = R.drawable.toggle_icon_second;
    public static int toggleOpen = R.drawable.toggle_open;
    /**
     * watermark, watermark_logo_first and watermark_logo_second read three separate drawables. The
     * fields are independent, so setting one never changes another.
     */
    public static int watermark = R.drawable.watermark;
    public static int watermark_logo_first = R.drawable.watermark_logo_first;
    /**
     * This is the final entry. Like every field here it is public and non-final, so it cannot
     * serve as a switch case label and any class may reassign it.
     */
    public static int watermark_logo_second = R.drawable.watermark_logo_second;
}
