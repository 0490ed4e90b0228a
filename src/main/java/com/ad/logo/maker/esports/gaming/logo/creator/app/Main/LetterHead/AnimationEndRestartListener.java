/*
 * Keeps an animation looping. When it ends, the same animation is started again on the view that
 * LetterHeadSetupRunnable stored in animatedView, so that field must be set before the first end.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead;

import android.view.animation.Animation;

class AnimationEndRestartListener implements Animation.AnimationListener {
    final Animation restartAnimation;
    final LetterHeadSetupRunnable setupRunnable;

    AnimationEndRestartListener(LetterHeadSetupRunnable setup, Animation animation) {
        this.setupRunnable = setup;
        this.restartAnimation = animation;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // This reads animatedView at each end rather than keeping its own copy, so it follows
        // whatever view the setup runnable holds at that moment.
        this.setupRunnable.animatedView.startAnimation(this.restartAnimation);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
