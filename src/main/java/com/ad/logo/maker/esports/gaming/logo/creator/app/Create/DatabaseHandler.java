package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.TemplateItem;
import sticker.ComponentInfo;
import textsticker.TextStickerData;

/**
 * The user's logo drafts ("USER") and export snapshots ("SAVEPICTURE"), with their image and
 * text layers, and the brand texts the editors' save-brand buttons record.
 */
public class DatabaseHandler extends DesignDatabase {
    private static final String BRAND_TEXTS = "brand_texts";

    private static DatabaseHandler instance;

    private DatabaseHandler(Context context) {
        super(context, "logo_drafts.db", null);
    }

    public static synchronized DatabaseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHandler(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL("CREATE TABLE " + BRAND_TEXTS + " ("
                + "brand_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sticker_name TEXT NOT NULL DEFAULT '',"
                + "name_size INTEGER NOT NULL DEFAULT 0,"
                + "tagline_size INTEGER NOT NULL DEFAULT 0,"
                + "style INTEGER NOT NULL DEFAULT 0,"
                + "name_color INTEGER NOT NULL DEFAULT -16777216,"
                + "tagline_color INTEGER NOT NULL DEFAULT -16777216)");
    }

    /**
     * Stores a new design and returns its id (-1 on failure). Its layers are stored after it,
     * under this id.
     */
    public long insertTemplate(TemplateItem item) {
        return insertTemplateRow(item);
    }

    /**
     * The design with this id, or null when there is none.
     */
    public TemplateItem queryTemplate(int templateId) {
        return templateRow(templateId);
    }

    /**
     * The designs of one save type ("USER" drafts, "SAVEPICTURE" export snapshots), by id in
     * the given order ("ASC" or "DESC").
     */
    public ArrayList<TemplateItem> queryRecords(String saveType, String order) {
        return templateRowsOfType(saveType, order);
    }

    /**
     * Deletes the design and its layers.
     */
    public void deleteRecord(int templateId) {
        deleteTemplateRow(templateId);
    }

    /**
     * Stores an image layer under its templateId, with its type and order.
     */
    public long saveComponent(ComponentInfo info) {
        return insertComponentRow(info);
    }

    /**
     * Stores a text layer under its templateId, with its type and order.
     */
    public long insertTextInfo(TextStickerData data) {
        return insertTextRow(data);
    }

    /**
     * The image layers of one type ("STICKER", "SHAPE") of a design, bottom layer first.
     */
    public ArrayList<ComponentInfo> queryComponents(int templateId, String type) {
        return componentRows(templateId, type);
    }

    /**
     * The text layers of a design, bottom layer first.
     */
    public ArrayList<TextStickerData> queryTextData(int templateId) {
        return textRows(templateId);
    }

    /**
     * Records the style of a brand: the name of the sticker used with it, and the text size and
     * colour of the company name and of the tag line, with one font style for both. Returns the
     * row id (-1 on failure).
     */
    public long saveBrandText(String stickerName, int nameSize, int taglineSize, int style,
                              int nameColor, int taglineColor) {
        ContentValues values = new ContentValues();
        values.put("sticker_name", stickerName == null ? "" : stickerName);
        values.put("name_size", nameSize);
        values.put("tagline_size", taglineSize);
        values.put("style", style);
        values.put("name_color", nameColor);
        values.put("tagline_color", taglineColor);
        return getWritableDatabase().insert(BRAND_TEXTS, null, values);
    }
}
