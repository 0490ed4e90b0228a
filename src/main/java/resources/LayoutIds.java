/*
 * Keeps layout and string-array ids in mutable public static fields: two literal hexadecimal ids,
 * then names copied from R when the class initialises, several of which alias one resource.
 */
package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

public abstract class LayoutIds {
    /**
     * The literal value matches the name's hex digits, here 0x7F030005.
     */
    public static int layout_7f030005 = 0x7F030005;
    public static int layout_7f030007 = 0x7F030007;

    /**
     * The names that the code reads, each pointing at the resource it is used as: layouts (fontNames and fonts are read with getStringArray, so they point at a string array).
     */
    public static int activity_builtin_templates = R.layout.activity_builtin_templates;
    public static int activity_card_maker = R.layout.activity_card_maker;
    /**
     * bottomSheet, dialogImageSource and imageSourceDialog all read R.layout.image_source_dialog,
     * so the name bottomSheet does not match its resource name.
     */
    public static int bottomSheet = R.layout.image_source_dialog;
    public static int cardItem = R.layout.card_item;
    public static int cardLayout = R.layout.card_layout;
    /**
     * dialog_exit and dialogExit hold the same id, and ColorIds carries three more fields with
     * that value.
     */
    public static int dialog_exit = R.layout.dialog_exit;
    public static int dialog_language = R.layout.dialog_language;
    public static int dialog_logo_saved = R.layout.dialog_logo_saved;
    public static int dialog_rating = R.layout.dialog_rating;
    public static int dialog_save_size = R.layout.dialog_save_size;
    public static int dialog_saved = R.layout.dialog_saved;
    public static int dialogExit = R.layout.dialog_exit;
    /**
     * dialogImagePicker reads R.layout.dialog_image_picker, a different resource from the
     * image_source_dialog aliases above.
     */
    public static int dialogImagePicker = R.layout.dialog_image_picker;
    public static int dialogImageSource = R.layout.image_source_dialog;
    public static int dialogSaved = R.layout.dialog_saved;
    public static int dialogSaveSize = R.layout.dialog_save_size;
    public static int flyerMakerActivity = R.layout.flyer_maker_activity;
    public static int fontNames = R.array.font_names;
    public static int fonts = R.array.font_names;
    public static int fragmentBackground = R.layout.fragment_background;
    public static int imageSourceDialog = R.layout.image_source_dialog;
    public static int itemFont = R.layout.item_font;
    public static int list = R.layout.list;
    public static int listHeader = R.layout.list_header;
    public static int mainContent = R.layout.main_content;
    /**
     * Reads R.layout.permission_dialog, the same id as ColorIds.permissionDialog, despite the
     * different name.
     */
    public static int permissions_layout = R.layout.permission_dialog;
    public static int preview_dialog = R.layout.preview_dialog;
    public static int profileItem = R.layout.profile_item;
    public static int recyclerPanel = R.layout.recycler_panel;
    public static int savedDialog = R.layout.dialog_saved;
    public static int section = R.layout.section;
}
