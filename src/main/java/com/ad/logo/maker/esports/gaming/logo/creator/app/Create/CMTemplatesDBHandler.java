package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.Context;

import java.util.ArrayList;

import grayOverlay.TemplateItem;
import sticker.ComponentInfo;
import textsticker.TextStickerData;

/**
 * The built-in business card templates, loaded on first open from assets/templates/cards.json.
 */
public class CMTemplatesDBHandler extends DesignDatabase {
    private static CMTemplatesDBHandler instance;

    private CMTemplatesDBHandler(Context context) {
        super(context, "card_templates.db", "templates/cards.json");
    }

    public static synchronized CMTemplatesDBHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CMTemplatesDBHandler(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The listing of the templates of one category (the home category id), or of all of them
     * for "ALL", by id in the given order ("ASC" or "DESC").
     */
    public ArrayList<TemplateItem> getTemplateListDes(String category, String order) {
        return listItems(category, order);
    }

    /**
     * The design with this id, or null when there is none.
     */
    public model.TemplateItem getTemplate(int templateId) {
        return templateRow(templateId);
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
