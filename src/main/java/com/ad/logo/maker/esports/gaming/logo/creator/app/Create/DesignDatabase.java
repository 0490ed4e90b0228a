/*
 * Shared SQLite layer under the template and drafts handlers. A subclass passes its file name and,
 * for built-in templates, a seed asset, then exposes the package-private row helpers under its own
 * method names. The database opens lazily on the first readable or writable call, which runs
 * onCreate, or onUpgrade after a version change, before any query runs. Each design maps to a
 * model.TemplateItem through template(), while listItems reads only the listing columns into a
 * grayOverlay.TemplateItem. Layers are tied to a design only by template_id, so deleteTemplateRow
 * removes them itself.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import model.TemplateItem;
import sticker.ComponentInfo;
import textsticker.TextStickerData;

/**
 * The database that every template and drafts handler keeps: a table of designs (templates),
 * a table of their image layers (components) and one of their text layers (texts), both keyed
 * by template_id.
 *
 * A database of built-in templates is filled on first open from a JSON file in the app's
 * assets: {"templates": [{column: value, ..., "components": [...], "texts": [...]}]}, where the
 * keys are the column names below and the layers get the template's template_id. A value of a
 * column whose name ends in "color" may be written "#RRGGBB" or "#AARRGGBB". A text column
 * stores null as the editors hand it (the Flyer editor's colorType is one), so no layer is lost.
 */
abstract class DesignDatabase extends SQLiteOpenHelper {
    /**
     * These names are package-visible so subclasses can write their own statements.
     * CardsDraftsDBHandler.updateComponentInfo builds its delete from COMPONENTS, TEMPLATE_ID,
     * TYPE and LAYER_ORDER, so it depends on these names staying in step with the tables.
     */
    static final String TEMPLATES = "templates";
    static final String COMPONENTS = "components";
    static final String TEXTS = "texts";
    static final String TEMPLATE_ID = "template_id";
    static final String TYPE = "type";
    static final String LAYER_ORDER = "layer_order";

    /**
     * When this number rises, onUpgrade drops and refills a seeded database from its asset, while
     * a drafts database keeps its tables and rows as they are.
     */
    private static final int VERSION = 1;

    /**
     * Column defaults fill whatever a caller leaves out. insertTemplateRow writes no category,
     * folder, file_name or unlock_type, so a draft gets 0, '', '' and 0. A seed entry that omits
     * shape_name gets 'shape_0'.
     */
    private static final String CREATE_TEMPLATES = "CREATE TABLE " + TEMPLATES + " ("
            + TEMPLATE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            // Listing of a built-in template: home category, thumbnail asset, locked (1) or free.
            + "category INTEGER NOT NULL DEFAULT 0,"
            + "folder TEXT DEFAULT '',"
            + "file_name TEXT DEFAULT '',"
            + "unlock_type INTEGER NOT NULL DEFAULT 0,"
            + "width INTEGER NOT NULL DEFAULT 0,"
            + "height INTEGER NOT NULL DEFAULT 0,"
            + "thumbnail_path TEXT DEFAULT '',"
            + "background_path TEXT DEFAULT '',"
            + "aspect_ratio TEXT DEFAULT '',"
            + "background_type TEXT DEFAULT '',"
            + "tile_size TEXT DEFAULT '0',"
            + "save_type TEXT DEFAULT '',"
            + "background_image_path TEXT DEFAULT '',"
            + "background_value TEXT DEFAULT '',"
            + "drawable_name TEXT DEFAULT '',"
            + "overlay_alpha INTEGER NOT NULL DEFAULT 0,"
            + "background_alpha INTEGER NOT NULL DEFAULT 255,"
            + "shape_name TEXT DEFAULT 'shape_0')";

    /**
     * A layer is tied to its design only by the plain template_id column, with no foreign key, so
     * removing a design leaves its layers unless deleteTemplateRow clears them. Defaults such as
     * opacity 100 and rotate progress 45, 45 and 180 reach only seed entries that omit the key,
     * because insertComponentRow writes every layer column.
     */
    private static final String CREATE_COMPONENTS = "CREATE TABLE " + COMPONENTS + " ("
            + "component_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TEMPLATE_ID + " INTEGER NOT NULL,"
            + TYPE + " TEXT DEFAULT 'STICKER',"
            + LAYER_ORDER + " INTEGER NOT NULL DEFAULT 0,"
            + "pos_x REAL NOT NULL DEFAULT 0,"
            + "pos_y REAL NOT NULL DEFAULT 0,"
            + "width INTEGER NOT NULL DEFAULT 0,"
            + "height INTEGER NOT NULL DEFAULT 0,"
            + "rotation REAL NOT NULL DEFAULT 0,"
            + "name TEXT DEFAULT '',"
            + "sticker_path TEXT DEFAULT '',"
            + "color_type TEXT DEFAULT 'colored',"
            + "color INTEGER NOT NULL DEFAULT 0,"
            + "opacity INTEGER NOT NULL DEFAULT 100,"
            + "hue INTEGER NOT NULL DEFAULT 1,"
            + "offset TEXT DEFAULT '0,0',"
            + "x_rotate_progress INTEGER NOT NULL DEFAULT 45,"
            + "y_rotate_progress INTEGER NOT NULL DEFAULT 45,"
            + "z_rotate_progress INTEGER NOT NULL DEFAULT 180,"
            + "scale_progress INTEGER NOT NULL DEFAULT 10)";

    /**
     * The colour defaults, -16777216, are 0xFF000000 as a signed 32-bit ARGB int, the same form
     * Color.parseColor returns. text_size holds what TextStickerData.getSize gives, and pos_x and
     * pos_y hold getX and getY.
     */
    private static final String CREATE_TEXTS = "CREATE TABLE " + TEXTS + " ("
            + "text_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TEMPLATE_ID + " INTEGER NOT NULL,"
            + TYPE + " TEXT DEFAULT 'TEXT',"
            + LAYER_ORDER + " INTEGER NOT NULL DEFAULT 0,"
            + "text TEXT DEFAULT '',"
            + "font_name TEXT DEFAULT '',"
            + "text_color INTEGER NOT NULL DEFAULT -16777216,"
            + "text_alpha INTEGER NOT NULL DEFAULT 100,"
            + "shadow_color INTEGER NOT NULL DEFAULT -16777216,"
            + "shadow_progress INTEGER NOT NULL DEFAULT 0,"
            + "bg_color INTEGER NOT NULL DEFAULT 0,"
            + "bg_drawable TEXT DEFAULT '0',"
            + "bg_alpha INTEGER NOT NULL DEFAULT 255,"
            + "pos_x REAL NOT NULL DEFAULT 0,"
            + "pos_y REAL NOT NULL DEFAULT 0,"
            + "width INTEGER NOT NULL DEFAULT 0,"
            + "height INTEGER NOT NULL DEFAULT 0,"
            + "rotation REAL NOT NULL DEFAULT 0,"
            + "gravity TEXT DEFAULT 'C',"
            + "x_rotate_progress INTEGER NOT NULL DEFAULT 45,"
            + "y_rotate_progress INTEGER NOT NULL DEFAULT 45,"
            + "z_rotate_progress INTEGER NOT NULL DEFAULT 180,"
            + "curve_value INTEGER NOT NULL DEFAULT 0,"
            + "text_size INTEGER NOT NULL DEFAULT 0)";

    /**
     * Used only to open the seed asset in seed().
     */
    private final Context context;
    // Asset file of the built-in templates; null for a drafts database.
    private final String seedAsset;

    /**
     * A null cursor factory gives default cursors. Nothing is opened here, so a missing asset
     * shows up only at the first database call.
     */
    DesignDatabase(Context context, String name, String seedAsset) {
        super(context, name, null, VERSION);
        this.context = context;
        this.seedAsset = seedAsset;
    }

    /**
     * SQLiteOpenHelper runs this once, inside a transaction, when the file has no tables yet.
     * DatabaseHandler calls it first and then adds its brand table within the same transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TEMPLATES);
        db.execSQL(CREATE_COMPONENTS);
        db.execSQL(CREATE_TEXTS);
        // Every layer read and delete filters on template_id, so these indexes keep them from
        // scanning the whole table.
        db.execSQL("CREATE INDEX components_template ON " + COMPONENTS + " (" + TEMPLATE_ID + ")");
        db.execSQL("CREATE INDEX texts_template ON " + TEXTS + " (" + TEMPLATE_ID + ")");
        if (seedAsset != null) {
            seed(db);
        }
    }

    /**
     * Built-in templates are reloaded from the assets; drafts have had one version only.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For a drafts database (seedAsset null) nothing is done here, so its version number still
        // rises while its schema stays as it was.
        if (seedAsset != null) {
            // Dropping each table removes its index as well. onCreate then builds and seeds the
            // three tables afresh inside the upgrade's transaction.
            db.execSQL("DROP TABLE IF EXISTS " + TEMPLATES);
            db.execSQL("DROP TABLE IF EXISTS " + COMPONENTS);
            db.execSQL("DROP TABLE IF EXISTS " + TEXTS);
            onCreate(db);
        }
    }

    /**
     * Runs inside the transaction of onCreate: if the file cannot be read, nothing is created and
     * the next open tries again.
     */
    private void seed(SQLiteDatabase db) {
        // The stream closes when the block ends, whether it succeeds or throws.
        try (InputStream input = context.getAssets().open(seedAsset)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the whole asset in 8192-byte pieces. A 20,000-byte file takes reads of 8192,
            // 8192 and 3616 bytes, and then -1 ends the loop.
            for (int n; (n = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            // A "templates" key that is missing or not an array throws JSONException here, which
            // the catch below turns into IllegalStateException.
            JSONArray templates = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONArray("templates");
            for (int i = 0; i < templates.length(); i++) {
                JSONObject template = templates.getJSONObject(i);
                // If the entry has a template_id key, values() copies it and that id is used;
                // otherwise SQLite assigns the next one. Either way, the returned row id is what
                // the layers are filed under. A failed insert, such as a duplicate template_id,
                // throws SQLException, which the catch below does not wrap.
                long id = db.insertOrThrow(TEMPLATES, null, values(template));
                // optJSONArray gives null when the key is absent or not an array, and seedLayers
                // then stores nothing.
                seedLayers(db, COMPONENTS, template.optJSONArray("components"), id);
                seedLayers(db, TEXTS, template.optJSONArray("texts"), id);
            }
        } catch (IOException | JSONException e) {
            // IllegalStateException is unchecked, so it can leave onCreate, which declares no
            // checked exceptions. The original exception stays attached as the cause.
            throw new IllegalStateException("Cannot load the templates in " + seedAsset, e);
        }
    }

    /**
     * Each layer object becomes one row of the given table through values(). Layers are inserted
     * in their JSON order, but reads sort them by layer_order.
     */
    private static void seedLayers(SQLiteDatabase db, String table, JSONArray layers, long templateId)
            throws JSONException {
        if (layers == null) {
            return;
        }
        for (int i = 0; i < layers.length(); i++) {
            ContentValues values = values(layers.getJSONObject(i));
            // Put after values() so it overrides any template_id the layer object carries.
            values.put(TEMPLATE_ID, templateId);
            db.insertOrThrow(table, null, values);
        }
    }

    /**
     * Builds the row from every key of the object, so a key that is not a column of the table
     * makes insertOrThrow fail. Values are typed so that SQLite stores numbers as numbers.
     */
    private static ContentValues values(JSONObject object) throws JSONException {
        ContentValues values = new ContentValues();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            // Skips the template's nested components and texts arrays, which seedLayers stores as
            // rows of their own.
            if (value instanceof JSONArray) {
                continue;
            }
            // A null colour is left out, so the column default applies, for example -16777216 for
            // text_color or 0 for a layer's color.
            if (value == JSONObject.NULL && key.endsWith("color")) {
                continue;
            }
            // Whole numbers go in as long and other numbers as double, so 45 is stored as 45 and
            // 0.5 as 0.5. A colour written as a JSON number also takes this branch and is stored
            // without parsing.
            if (value instanceof Integer || value instanceof Long) {
                values.put(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).doubleValue());
            } else if (key.endsWith("color")) {
                values.put(key, Color.parseColor(value.toString()));
            } else {
                // Any other value is stored as its text, so a JSON true becomes "true".
                values.put(key, value.toString());
            }
        }
        return values;
    }

    // Templates

    long insertTemplateRow(TemplateItem item) {
        // No template_id is put, so SQLite assigns the next id. SQLiteDatabase.insert returns that
        // id, or -1 when the insert fails. No transaction is opened here, so the design row is
        // committed before any of its layers are stored.
        ContentValues values = new ContentValues();
        values.put("width", item.getWidth());
        values.put("height", item.getHeight());
        values.put("thumbnail_path", item.getThumbnailPath());
        values.put("background_path", item.getBackgroundPath());
        values.put("aspect_ratio", item.getAspectRatio());
        values.put("background_type", item.getBackgroundType());
        values.put("tile_size", item.getTileSize());
        values.put("save_type", item.getSaveType());
        values.put("background_image_path", item.getBackgroundImagePath());
        values.put("background_value", item.getBackgroundValue());
        values.put("drawable_name", item.getDrawableName());
        values.put("overlay_alpha", item.getOverlayAlpha());
        values.put("background_alpha", item.getBackgroundAlpha());
        values.put("shape_name", item.getShapeName());
        return getWritableDatabase().insert(TEMPLATES, null, values);
    }

    /**
     * The design with this id, or null when there is none.
     */
    TemplateItem templateRow(int templateId) {
        // The id is the primary key, so the cursor holds one row or none. The cursor closes when
        // the block ends.
        try (Cursor c = getReadableDatabase().query(TEMPLATES, null, TEMPLATE_ID + " = ?",
                new String[]{String.valueOf(templateId)}, null, null, null)) {
            // An empty cursor makes moveToFirst return false, which gives null, for example for an
            // id that was deleted.
            return c.moveToFirst() ? template(c) : null;
        }
    }

    /**
     * The designs of one save type ("USER", "SAVEPICTURE"), by id in the given order.
     */
    ArrayList<TemplateItem> templateRowsOfType(String saveType, String order) {
        ArrayList<TemplateItem> list = new ArrayList<>();
        // direction() reduces order to ASC or DESC only, because the text is joined straight into
        // the ORDER BY clause.
        try (Cursor c = getReadableDatabase().query(TEMPLATES, null, "save_type = ?",
                new String[]{saveType}, null, null, TEMPLATE_ID + " " + direction(order))) {
            while (c.moveToNext()) {
                list.add(template(c));
            }
        }
        return list;
    }

    /**
     * The listing of the templates of one category, or of all of them for "ALL", by id in the
     * given order.
     */
    ArrayList<grayOverlay.TemplateItem> listItems(String category, String order) {
        // Matches "ALL" exactly, including case. "all" is treated as a category, and against the
        // INTEGER column it matches nothing.
        boolean all = "ALL".equals(category);
        ArrayList<grayOverlay.TemplateItem> list = new ArrayList<>();
        // The projection fixes the column positions that the reads below use: 0 template_id, 1
        // category, 2 folder, 3 file_name, 4 unlock_type. The category arrives as text, but the
        // column's INTEGER affinity makes "3" compare equal to a stored 3.
        try (Cursor c = getReadableDatabase().query(TEMPLATES,
                new String[]{TEMPLATE_ID, "category", "folder", "file_name", "unlock_type"},
                all ? null : "category = ?", all ? null : new String[]{category},
                null, null, TEMPLATE_ID + " " + direction(order))) {
            while (c.moveToNext()) {
                list.add(new grayOverlay.TemplateItem(c.getInt(0), c.getInt(1), c.getString(2),
                        c.getString(3), c.getInt(4)));
            }
        }
        return list;
    }

    /**
     * Deletes the design and its layers.
     */
    void deleteTemplateRow(int templateId) {
        // Layers are deleted first and the design last, all in one transaction. Deleting id 12
        // therefore removes its components, its texts and row 12 together, or, on an exception,
        // none of them.
        String[] args = {String.valueOf(templateId)};
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(COMPONENTS, TEMPLATE_ID + " = ?", args);
            db.delete(TEXTS, TEMPLATE_ID + " = ?", args);
            db.delete(TEMPLATES, TEMPLATE_ID + " = ?", args);
            // Without this mark, endTransaction rolls all three deletes back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Looks columns up by name, so it works on SELECT * whatever the column order. The listing
     * columns (category, folder, file_name, unlock_type) are not read into the model.
     */
    private static TemplateItem template(Cursor c) {
        TemplateItem item = new TemplateItem();
        item.setTemplateId(c.getInt(c.getColumnIndexOrThrow(TEMPLATE_ID)));
        item.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
        item.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
        item.setThumbnailPath(c.getString(c.getColumnIndexOrThrow("thumbnail_path")));
        item.setBackgroundPath(c.getString(c.getColumnIndexOrThrow("background_path")));
        item.setAspectRatio(c.getString(c.getColumnIndexOrThrow("aspect_ratio")));
        item.setBackgroundType(c.getString(c.getColumnIndexOrThrow("background_type")));
        item.setTileSize(c.getString(c.getColumnIndexOrThrow("tile_size")));
        item.setSaveType(c.getString(c.getColumnIndexOrThrow("save_type")));
        item.setBackgroundImagePath(c.getString(c.getColumnIndexOrThrow("background_image_path")));
        item.setBackgroundValue(c.getString(c.getColumnIndexOrThrow("background_value")));
        item.setDrawableName(c.getString(c.getColumnIndexOrThrow("drawable_name")));
        item.setOverlayAlpha(c.getInt(c.getColumnIndexOrThrow("overlay_alpha")));
        item.setBackgroundAlpha(c.getInt(c.getColumnIndexOrThrow("background_alpha")));
        item.setShapeName(c.getString(c.getColumnIndexOrThrow("shape_name")));
        return item;
    }

    // Image layers

    long insertComponentRow(ComponentInfo info) {
        // component_id is left to SQLite. Nothing here removes an earlier layer with the same
        // design, type and order, so saving one twice gives two rows;
        // CardsDraftsDBHandler.updateComponentInfo deletes the old row first.
        ContentValues values = new ContentValues();
        values.put(TEMPLATE_ID, info.getTemplateId());
        values.put(TYPE, info.getType());
        values.put(LAYER_ORDER, info.getOrder());
        values.put("pos_x", info.getPosX());
        values.put("pos_y", info.getPosY());
        values.put("width", info.getWidth());
        values.put("height", info.getHeight());
        values.put("rotation", info.getRotation());
        values.put("name", info.getName());
        values.put("sticker_path", info.getStickerPath());
        values.put("color_type", info.getColorType());
        values.put("color", info.getColor());
        values.put("opacity", info.getOpacity());
        values.put("hue", info.getHue());
        values.put("offset", info.getOffset());
        values.put("x_rotate_progress", info.getXRotateProgress());
        values.put("y_rotate_progress", info.getYRotateProgress());
        values.put("z_rotate_progress", info.getZRotateProgress());
        values.put("scale_progress", info.getScaleProgress());
        return getWritableDatabase().insert(COMPONENTS, null, values);
    }

    /**
     * The image layers of one type ("STICKER", "SHAPE") of a design, bottom layer first.
     */
    ArrayList<ComponentInfo> componentRows(int templateId, String type) {
        ArrayList<ComponentInfo> list = new ArrayList<>();
        // Rows come back in ascending layer_order, and rows with equal layer_order come in no set
        // order. A type that no stored row has gives an empty list.
        try (Cursor c = getReadableDatabase().query(COMPONENTS, null,
                TEMPLATE_ID + " = ? AND " + TYPE + " = ?", new String[]{String.valueOf(templateId), type},
                null, null, LAYER_ORDER)) {
            while (c.moveToNext()) {
                ComponentInfo info = new ComponentInfo();
                info.setTemplateId(c.getInt(c.getColumnIndexOrThrow(TEMPLATE_ID)));
                info.setType(c.getString(c.getColumnIndexOrThrow(TYPE)));
                info.setOrder(c.getInt(c.getColumnIndexOrThrow(LAYER_ORDER)));
                // REAL columns are read back with getFloat, so a double stored by the seed loses
                // any precision beyond float.
                info.setPosX(c.getFloat(c.getColumnIndexOrThrow("pos_x")));
                info.setPosY(c.getFloat(c.getColumnIndexOrThrow("pos_y")));
                info.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
                info.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
                info.setRotation(c.getFloat(c.getColumnIndexOrThrow("rotation")));
                info.setName(c.getString(c.getColumnIndexOrThrow("name")));
                info.setStickerPath(c.getString(c.getColumnIndexOrThrow("sticker_path")));
                info.setColorType(c.getString(c.getColumnIndexOrThrow("color_type")));
                info.setColor(c.getInt(c.getColumnIndexOrThrow("color")));
                info.setOpacity(c.getInt(c.getColumnIndexOrThrow("opacity")));
                info.setHue(c.getInt(c.getColumnIndexOrThrow("hue")));
                info.setOffset(c.getString(c.getColumnIndexOrThrow("offset")));
                info.setXRotateProgress(c.getInt(c.getColumnIndexOrThrow("x_rotate_progress")));
                info.setYRotateProgress(c.getInt(c.getColumnIndexOrThrow("y_rotate_progress")));
                info.setZRotateProgress(c.getInt(c.getColumnIndexOrThrow("z_rotate_progress")));
                info.setScaleProgress(c.getInt(c.getColumnIndexOrThrow("scale_progress")));
                list.add(info);
            }
        }
        return list;
    }

    // Text layers

    long insertTextRow(TextStickerData data) {
        // As with image layers, text_id is left to SQLite and nothing replaces an earlier layer of
        // the same order. Every column is written, so a null string stores NULL instead of the
        // column default.
        ContentValues values = new ContentValues();
        values.put(TEMPLATE_ID, data.getTemplateId());
        values.put(TYPE, data.getType());
        values.put(LAYER_ORDER, data.getOrder());
        values.put("text", data.getText());
        values.put("font_name", data.getFontName());
        values.put("text_color", data.getTextColor());
        values.put("text_alpha", data.getTextAlpha());
        values.put("shadow_color", data.getShadowColor());
        values.put("shadow_progress", data.getShadowProgress());
        values.put("bg_color", data.getBgColor());
        values.put("bg_drawable", data.getBgDrawable());
        values.put("bg_alpha", data.getBgAlpha());
        values.put("pos_x", data.getX());
        values.put("pos_y", data.getY());
        values.put("width", data.getWidth());
        values.put("height", data.getHeight());
        values.put("rotation", data.getRotation());
        values.put("gravity", data.getGravity());
        values.put("x_rotate_progress", data.getXRotateProgress());
        values.put("y_rotate_progress", data.getYRotateProgress());
        values.put("z_rotate_progress", data.getZRotateProgress());
        values.put("curve_value", data.getCurveValue());
        values.put("text_size", data.getSize());
        return getWritableDatabase().insert(TEXTS, null, values);
    }

    /**
     * The text layers of a design, bottom layer first.
     */
    ArrayList<TextStickerData> textRows(int templateId) {
        ArrayList<TextStickerData> list = new ArrayList<>();
        // Filters on template_id only, so text layers of every type come back, sorted by
        // layer_order.
        try (Cursor c = getReadableDatabase().query(TEXTS, null, TEMPLATE_ID + " = ?",
                new String[]{String.valueOf(templateId)}, null, null, LAYER_ORDER)) {
            while (c.moveToNext()) {
                TextStickerData data = new TextStickerData();
                data.setTemplateId(c.getInt(c.getColumnIndexOrThrow(TEMPLATE_ID)));
                data.setType(c.getString(c.getColumnIndexOrThrow(TYPE)));
                data.setOrder(c.getInt(c.getColumnIndexOrThrow(LAYER_ORDER)));
                data.setText(c.getString(c.getColumnIndexOrThrow("text")));
                data.setFontName(c.getString(c.getColumnIndexOrThrow("font_name")));
                data.setTextColor(c.getInt(c.getColumnIndexOrThrow("text_color")));
                data.setTextAlpha(c.getInt(c.getColumnIndexOrThrow("text_alpha")));
                data.setShadowColor(c.getInt(c.getColumnIndexOrThrow("shadow_color")));
                data.setShadowProgress(c.getInt(c.getColumnIndexOrThrow("shadow_progress")));
                data.setBgColor(c.getInt(c.getColumnIndexOrThrow("bg_color")));
                data.setBgDrawable(c.getString(c.getColumnIndexOrThrow("bg_drawable")));
                data.setBgAlpha(c.getInt(c.getColumnIndexOrThrow("bg_alpha")));
                data.setX(c.getFloat(c.getColumnIndexOrThrow("pos_x")));
                data.setY(c.getFloat(c.getColumnIndexOrThrow("pos_y")));
                data.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
                data.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
                data.setRotation(c.getFloat(c.getColumnIndexOrThrow("rotation")));
                data.setGravity(c.getString(c.getColumnIndexOrThrow("gravity")));
                data.setXRotateProgress(c.getInt(c.getColumnIndexOrThrow("x_rotate_progress")));
                data.setYRotateProgress(c.getInt(c.getColumnIndexOrThrow("y_rotate_progress")));
                data.setZRotateProgress(c.getInt(c.getColumnIndexOrThrow("z_rotate_progress")));
                data.setCurveValue(c.getInt(c.getColumnIndexOrThrow("curve_value")));
                data.setSize(c.getInt(c.getColumnIndexOrThrow("text_size")));
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Only "DESC", in any case, gives descending order. null or any other text, such as "desc "
     * with a trailing space, gives ASC.
     */
    private static String direction(String order) {
        return "DESC".equalsIgnoreCase(order) ? "DESC" : "ASC";
    }
}
