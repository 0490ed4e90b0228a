package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

/**
 * Holds a static method that does nothing when called.
 */
public abstract class NoOpInitializer {
    public static void noOp() {
    }
}
