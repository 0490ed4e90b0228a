package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

/**
 * Deferred sticker load. It reads "colorType" and "Sticker_Type" from the intent when it runs, not
 * when it was posted.
 */
class StickerExtrasRunnable implements Runnable {
    final LetterHeadSetupRunnable setupRunnable;

    StickerExtrasRunnable(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void run() {
        this.setupRunnable.owner.backgroundType = this.setupRunnable.owner.getIntent().getExtras().getString("colorType");
        this.setupRunnable.owner.onSelection(this.setupRunnable.owner.getIntent().getExtras().getString("Sticker_Type"), this.setupRunnable.owner.backgroundType, "");
    }
}
