package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.Context;

import java.util.ArrayList;

import model.TemplateItem;
import sticker.ComponentInfo;
import textsticker.TextStickerData;

/**
 * The user's stamp drafts ("USER") and export snapshots ("SAVEPICTURE"), with their
 * image and text layers.
 */
public class StampsDraftsDBHandler extends DesignDatabase {
    private static StampsDraftsDBHandler instance;

    private StampsDraftsDBHandler(Context context) {
        super(context, "stamp_drafts.db", null);
    }

    public static synchronized StampsDraftsDBHandler getInstance(Context context) {
        if (instance == null) {
            instance = new StampsDraftsDBHandler(context.getApplicationContext());
        }
        return instance;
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
    public TemplateItem getTemplate(int templateId) {
        return templateRow(templateId);
    }

    /**
     * The designs of one save type ("USER" drafts, "SAVEPICTURE" export snapshots), by id in
     * the given order ("ASC" or "DESC").
     */
    public ArrayList<TemplateItem> getDrafts(String saveType, String order) {
        return templateRowsOfType(saveType, order);
    }

    /**
     * Deletes the design and its layers.
     */
    public void deleteDraft(int templateId) {
        deleteTemplateRow(templateId);
    }

    /**
     * Stores an image layer under its templateId, with its type and order.
     */
    public long insertComponent(ComponentInfo info) {
        return insertComponentRow(info);
    }

    /**
     * Stores a text layer under its templateId, with its type and order.
     */
    public long saveTextInfo(TextStickerData data) {
        return insertTextRow(data);
    }

    /**
     * The image layers of one type ("STICKER", "SHAPE") of a design, bottom layer first.
     */
    public ArrayList<ComponentInfo> getComponents(int templateId, String type) {
        return componentRows(templateId, type);
    }

    /**
     * The text layers of a design, bottom layer first.
     */
    public ArrayList<TextStickerData> getTextItems(int templateId) {
        return textRows(templateId);
    }
}
