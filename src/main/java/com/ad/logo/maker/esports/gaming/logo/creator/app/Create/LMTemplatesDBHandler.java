package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.Context;

import java.util.ArrayList;

import grayOverlay.TemplateItem;
import sticker.ComponentInfo;
import textsticker.TextStickerData;

/**
 * The built-in logo templates, loaded on first open from assets/templates/logos.json.
 */
public class LMTemplatesDBHandler extends DesignDatabase {
    private static LMTemplatesDBHandler instance;

    private LMTemplatesDBHandler(Context context) {
        super(context, "logo_templates.db", "templates/logos.json");
    }

    public static synchronized LMTemplatesDBHandler getInstance(Context context) {
        if (instance == null) {
            instance = new LMTemplatesDBHandler(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The listing of the templates of one home category, by id in the given order ("ASC" or
     * "DESC").
     */
    public ArrayList<TemplateItem> getTemplateListDes(int category, String order) {
        return listItems(String.valueOf(category), order);
    }

    /**
     * The design with this id, or null when there is none.
     */
    public model.TemplateItem queryTemplate(int templateId) {
        return templateRow(templateId);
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
}
