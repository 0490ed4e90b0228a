package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.Context;

import java.util.ArrayList;

import model.TemplateItem;
import sticker.ComponentInfo;
import textsticker.TextStickerData;

/**
 * The user's business card drafts ("USER") and export snapshots ("SAVEPICTURE"), with their
 * image and text layers.
 */
public class CardsDraftsDBHandler extends DesignDatabase {
    private static CardsDraftsDBHandler instance;

    private CardsDraftsDBHandler(Context context) {
        super(context, "card_drafts.db", null);
    }

    public static synchronized CardsDraftsDBHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CardsDraftsDBHandler(context.getApplicationContext());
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
    public TemplateItem getDraft(int templateId) {
        return templateRow(templateId);
    }

    /**
     * The designs of one save type ("USER" drafts, "SAVEPICTURE" export snapshots), by id in
     * the given order ("ASC" or "DESC").
     */
    public ArrayList<TemplateItem> getTemplates(String saveType, String order) {
        return templateRowsOfType(saveType, order);
    }

    /**
     * Deletes the design and its layers.
     */
    public void deleteTemplate(int templateId) {
        deleteTemplateRow(templateId);
    }

    /**
     * Stores an image layer under its templateId, replacing the layer stored at the same type
     * and order of that design.
     */
    public long updateComponentInfo(ComponentInfo info) {
        getWritableDatabase().delete(COMPONENTS, TEMPLATE_ID + " = ? AND " + TYPE + " = ? AND " + LAYER_ORDER + " = ?",
                new String[]{String.valueOf(info.getTemplateId()), info.getType(), String.valueOf(info.getOrder())});
        return insertComponentRow(info);
    }

    /**
     * Stores a text layer under its templateId, with its type and order.
     */
    public long insertTextLayer(TextStickerData data) {
        return insertTextRow(data);
    }

    /**
     * The image layers of one type ("STICKER", "SHAPE") of a design, bottom layer first.
     */
    public ArrayList<ComponentInfo> getComponentInfoList(int templateId, String type) {
        return componentRows(templateId, type);
    }

    /**
     * The text layers of a design, bottom layer first.
     */
    public ArrayList<TextStickerData> getTextInfoList(int templateId) {
        return textRows(templateId);
    }
}
