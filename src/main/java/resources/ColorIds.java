/*
 * Keeps integer resource ids as mutable public static fields that other classes read directly
 * instead of creating objects. The first block stores literal hexadecimal ids. The second block
 * copies values from the generated R class when ColorIds is first initialised, and despite the
 * class name it mixes layout and colour entries. Several names share one resource, and some ids
 * also appear in other classes of this package, so code can reach the same resource through
 * different fields. No field is final, so any assignment changes the value every later reader
 * sees.
 */
package resources;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Abstract with no abstract methods and no instance members, so it works purely as a static holder
 * and a subclass would add nothing.
 */
public abstract class ColorIds {
    /**
     * Each literal id equals the hex digits in its field name, so color_7f0d001c holds 0x7F0D001C.
     * Keep that match when adding entries, because the name is the only label these values carry.
     */
    public static int color_7f0d001c = 0x7F0D001C;
    public static int color_7f0d001d = 0x7F0D001D;
    public static int color_7f0d001e = 0x7F0D001E;
    public static int color_7f0d001f = 0x7F0D001F;
    public static int color_7f0d0021 = 0x7F0D0021;
    public static int color_7f0d0022 = 0x7F0D0022;
    public static int color_7f0d0024 = 0x7F0D0024;
    public static int color_7f0d0025 = 0x7F0D0025;
    public static int color_7f0d0026 = 0x7F0D0026;
    public static int color_7f0d0027 = 0x7F0D0027;
    public static int color_7f0d0028 = 0x7F0D0028;
    public static int color_7f0d002a = 0x7F0D002A;
    public static int color_7f0d002d = 0x7F0D002D;
    public static int color_7f0d002e = 0x7F0D002E;
    public static int color_7f0d002f = 0x7F0D002F;
    public static int color_7f0d0030 = 0x7F0D0030;
    public static int color_7f0d0031 = 0x7F0D0031;
    public static int color_7f0d0032 = 0x7F0D0032;
    public static int color_7f0d0033 = 0x7F0D0033;
    public static int color_7f0d0034 = 0x7F0D0034;
    public static int color_7f0d0035 = 0x7F0D0035;
    public static int color_7f0d0036 = 0x7F0D0036;
    public static int color_7f0d0037 = 0x7F0D0037;
    public static int color_7f0d0038 = 0x7F0D0038;
    public static int color_7f0d0039 = 0x7F0D0039;
    /**
     * The values are not contiguous: after 0x7F0D0039 the next is 0x7F0D004B, so a value cannot be
     * derived from its position in this block.
     */
    public static int color_7f0d004b = 0x7F0D004B;
    public static int color_7f0d004c = 0x7F0D004C;
    public static int color_7f0d004d = 0x7F0D004D;
    public static int color_7f0d004f = 0x7F0D004F;
    public static int color_7f0d0057 = 0x7F0D0057;
    public static int color_7f0d0059 = 0x7F0D0059;
    public static int color_7f0d005a = 0x7F0D005A;
    public static int color_7f0d005c = 0x7F0D005C;
    public static int color_7f0d0070 = 0x7F0D0070;
    public static int color_7f0d0071 = 0x7F0D0071;
    public static int color_7f0d0076 = 0x7F0D0076;
    public static int color_7f0d0077 = 0x7F0D0077;
    public static int color_7f0d0078 = 0x7F0D0078;
    public static int color_7f0d0079 = 0x7F0D0079;
    public static int color_7f0d007a = 0x7F0D007A;
    public static int color_7f0d007b = 0x7F0D007B;
    public static int color_7f0d007c = 0x7F0D007C;
    public static int color_7f0d007d = 0x7F0D007D;
    public static int color_7f0d007e = 0x7F0D007E;
    public static int color_7f0d0080 = 0x7F0D0080;
    public static int color_7f0d0081 = 0x7F0D0081;
    public static int color_7f0d0082 = 0x7F0D0082;
    public static int color_7f0d0083 = 0x7F0D0083;
    public static int color_7f0d0084 = 0x7F0D0084;
    public static int color_7f0d0085 = 0x7F0D0085;
    public static int color_7f0d0086 = 0x7F0D0086;
    public static int color_7f0d0087 = 0x7F0D0087;
    public static int color_7f0d0088 = 0x7F0D0088;
    public static int color_7f0d0089 = 0x7F0D0089;
    public static int color_7f0d008a = 0x7F0D008A;
    public static int color_7f0d008c = 0x7F0D008C;
    public static int color_7f0d008d = 0x7F0D008D;
    public static int color_7f0d008e = 0x7F0D008E;
    public static int color_7f0d0091 = 0x7F0D0091;
    public static int color_7f0d0093 = 0x7F0D0093;
    public static int color_7f0d0094 = 0x7F0D0094;
    public static int color_7f0d0099 = 0x7F0D0099;
    public static int color_7f0d009a = 0x7F0D009A;
    public static int color_7f0d009b = 0x7F0D009B;
    public static int color_7f0d009c = 0x7F0D009C;
    public static int color_7f0d009d = 0x7F0D009D;
    public static int color_7f0d009e = 0x7F0D009E;
    public static int color_7f0d009f = 0x7F0D009F;
    public static int color_7f0d00a1 = 0x7F0D00A1;
    public static int color_7f0d00a3 = 0x7F0D00A3;
    public static int color_7f0d00a4 = 0x7F0D00A4;
    public static int color_7f0d00a6 = 0x7F0D00A6;
    public static int color_7f0d00a7 = 0x7F0D00A7;
    public static int color_7f0d00a9 = 0x7F0D00A9;
    public static int color_7f0d00ab = 0x7F0D00AB;
    public static int color_7f0d00ac = 0x7F0D00AC;
    public static int color_7f0d00ad = 0x7F0D00AD;
    public static int color_7f0d00af = 0x7F0D00AF;
    public static int color_7f0d00b1 = 0x7F0D00B1;
    public static int color_7f0d00ba = 0x7F0D00BA;
    /**
     * The ascending order continues here, past 0x7F0D00FF into 0x7F0D0100, and ends at 0x7F0D0145.
     */
    public static int color_7f0d0100 = 0x7F0D0100;
    public static int color_7f0d0101 = 0x7F0D0101;
    public static int color_7f0d0102 = 0x7F0D0102;
    public static int color_7f0d0103 = 0x7F0D0103;
    public static int color_7f0d0104 = 0x7F0D0104;
    public static int color_7f0d0107 = 0x7F0D0107;
    public static int color_7f0d0109 = 0x7F0D0109;
    public static int color_7f0d010b = 0x7F0D010B;
    public static int color_7f0d010c = 0x7F0D010C;
    public static int color_7f0d011d = 0x7F0D011D;
    public static int color_7f0d0121 = 0x7F0D0121;
    public static int color_7f0d0122 = 0x7F0D0122;
    public static int color_7f0d0124 = 0x7F0D0124;
    public static int color_7f0d0128 = 0x7F0D0128;
    public static int color_7f0d0129 = 0x7F0D0129;
    public static int color_7f0d012b = 0x7F0D012B;
    public static int color_7f0d012c = 0x7F0D012C;
    public static int color_7f0d012f = 0x7F0D012F;
    public static int color_7f0d0130 = 0x7F0D0130;
    public static int color_7f0d0132 = 0x7F0D0132;
    public static int color_7f0d0133 = 0x7F0D0133;
    public static int color_7f0d013d = 0x7F0D013D;
    public static int color_7f0d013e = 0x7F0D013E;
    public static int color_7f0d0144 = 0x7F0D0144;
    /**
     * This is the last literal id. Because none of these fields is final, they cannot be used as
     * case labels in a switch, unlike true constants.
     */
    public static int color_7f0d0145 = 0x7F0D0145;

    /**
     * The names that the code reads, each pointing at the resource it is used as: layouts for most (the code inflates them) and colours for the few read with getColor.
     */
    public static int activity_crop_two = R.layout.activity_crop_two;
    /**
     * From here each value is read from R at class initialisation, so it is the id the build
     * generated rather than a literal. Renaming a resource breaks compilation at the matching line
     * instead of failing at runtime.
     */
    public static int activity_pick_color_image = R.layout.activity_pick_color_image;
    /**
     * activityLogoMaker, activityShareImage and activityTemplates use camel case while their R
     * entries use underscores, so a field name and its resource name need not match.
     */
    public static int activityLogoMaker = R.layout.activity_logo_maker;
    public static int activityShareImage = R.layout.activity_share_image;
    public static int activityTemplates = R.layout.activity_templates;
    public static int cardImage = R.layout.card_image;
    public static int cardInfo = R.layout.card_info;
    public static int cardText = R.layout.card_text;
    public static int detail_screen = R.layout.detail_screen;
    public static int detailPanel = R.layout.detail_panel;
    public static int details = R.layout.details;
    public static int dialog_exit = R.layout.dialog_exit;
    /**
     * The same id is also reached through saveSizeDialog below and through
     * LayoutIds.dialog_save_size and LayoutIds.dialogSaveSize, all of which hold
     * R.layout.dialog_save_size.
     */
    public static int dialog_save_size = R.layout.dialog_save_size;
    /**
     * Shares R.layout.dialog_saved with saveDoneDialog here and with three fields in LayoutIds.
     */
    public static int dialog_saved = R.layout.dialog_saved;
    public static int dialogImagePath = R.layout.dialog_image_path;
    public static int dynamicCard = R.layout.dynamic_card;
    public static int dynamicListCard = R.layout.dynamic_list_card;
    public static int editorScreen = R.layout.editor_screen;
    /**
     * exitDialog, exitDialogLayout and dialog_exit all hold R.layout.dialog_exit. They are
     * independent fields, so changing one does not update the others.
     */
    public static int exitDialog = R.layout.dialog_exit;
    public static int exitDialogLayout = R.layout.dialog_exit;
    public static int flipper = R.layout.flipper;
    /**
     * This is a colour id, unlike its layout neighbours; the field name alone does not tell the
     * kind, so check the R type before reusing a field.
     */
    public static int fontText = R.color.fontText;
    public static int fontTextSelected = R.color.fontTextSelected;
    public static int form = R.layout.form;
    public static int fragment_backgrounds = R.layout.fragment_backgrounds;
    public static int fragment_texture = R.layout.fragment_texture;
    public static int grid = R.layout.grid;
    public static int gridScreen = R.layout.grid_screen;
    public static int i0 = R.layout.i0;
    /**
     * Same value as IdResources.imageBackground, which also reads R.color.imageBackground.
     */
    public static int imageBackground = R.color.imageBackground;
    public static int imageCard = R.layout.image_card;
    public static int j0 = R.layout.j0;
    public static int letterHeadMakerLayout = R.layout.letter_head_maker_layout;
    public static int linearRoot = R.layout.linear_root;
    public static int loadingCard = R.layout.loading_card;
    public static int materialCardText = R.layout.material_card_text;
    public static int overlay = R.layout.overlay;
    public static int p = R.layout.p;
    /**
     * pager_screen and pagerScreen look alike but read different resources, R.layout.pager_screen
     * and R.layout.pagerscreen, so they are not interchangeable.
     */
    public static int pager_screen = R.layout.pager_screen;
    public static int pagerScreen = R.layout.pagerscreen;
    /**
     * Same layout as LayoutIds.permissions_layout.
     */
    public static int permissionDialog = R.layout.permission_dialog;
    public static int previewDialog = R.layout.preview_dialog;
    public static int profile = R.layout.profile;
    public static int q = R.layout.q;
    public static int recycler = R.layout.recycler;
    public static int resultCard = R.layout.result_card;
    public static int s = R.layout.s;
    /**
     * saved_path_dialog and savedPathDialog both hold R.layout.saved_path_dialog.
     */
    public static int saved_path_dialog = R.layout.saved_path_dialog;
    public static int saveDoneDialog = R.layout.dialog_saved;
    public static int savedPathDialog = R.layout.saved_path_dialog;
    public static int saveSizeDialog = R.layout.dialog_save_size;
    public static int selectedTint = R.color.selected_tint;
    public static int stampMakerLayout = R.layout.stamp_maker_layout;
    public static int stickerGridLayout = R.layout.sticker_grid_layout;
    public static int submit_disabled_text = R.color.submit_disabled_text;
    public static int submit_enabled_text = R.color.submit_enabled_text;
    /**
     * tab_selected and tab_unselected match IdResources.tabSelected and IdResources.tabUnselected,
     * which read the same R colours.
     */
    public static int tab_selected = R.color.tab_selected;
    public static int tab_unselected = R.color.tab_unselected;
    public static int templateCard = R.layout.template_card;
    public static int templateCardAlt = R.layout.template_card_alt;
    public static int templateItem = R.layout.template_item;
    public static int textItem = R.layout.text_item;
    public static int textList = R.layout.text_list;
    public static int toolbarScreen = R.layout.toolbar_screen;
    /**
     * This is the last named entry. The fields are public, so any class can overwrite this one,
     * and that also changes what every other reader of ColorIds.unselectedTint gets.
     */
    public static int unselectedTint = R.color.unselected_tint;
}
