package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The template thumbnail in the template cards (layouts dynamic_card, dynamic_list_card,
 * template_card, template_card_alt and template_item, id templateView). It is only inflated from
 * those layouts and held by their bindings; the adapters draw nothing into it.
 */
public class DynamicTemplateView extends AppCompatImageView {
    public DynamicTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
