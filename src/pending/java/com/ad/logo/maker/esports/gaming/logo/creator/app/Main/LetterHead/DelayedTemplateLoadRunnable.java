package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

/**
 * Starts LoadDesignTask with the template id as a decimal string, e.g. 12 becomes "12".
 */
class DelayedTemplateLoadRunnable implements Runnable {
    final int templateId;
    final LetterHeadSetupRunnable setupRunnable;

    DelayedTemplateLoadRunnable(LetterHeadSetupRunnable setup, int id) {
        this.setupRunnable = setup;
        this.templateId = id;
    }

    @Override
    public void run() {
        this.setupRunnable.owner.new LoadDesignTask().execute(new String[]{"" + this.templateId});
    }
}
