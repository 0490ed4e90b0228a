/*
 * Click handler for a nudge button that sends "decX" to the activity's nudgeStickers on every
 * click.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.view.View;

class MoveLeftClickListener implements View.OnClickListener {
    final LetterHeadSetupRunnable setupRunnable;

    MoveLeftClickListener(LetterHeadSetupRunnable setup) {
        this.setupRunnable = setup;
    }

    @Override
    public void onClick(View view) {
        this.setupRunnable.owner.nudgeStickers("decX");
    }
}
