/*
 * Click handler that resets the sticker color by passing -1, which as an ARGB int is opaque white
 * (0xFFFFFFFF), to applyColorToStickers.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.view.View;

class ColorResetClickListener implements View.OnClickListener {
    final LetterHeadSetupRunnable setupRunnable;

    ColorResetClickListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onClick(View view) {
        this.setupRunnable.owner.applyColorToStickers(-1);
    }
}
