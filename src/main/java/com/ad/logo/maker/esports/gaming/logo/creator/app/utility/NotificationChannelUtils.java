/*
 * Builds a NotificationChannel from an id, a display name and an importance level.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.app.NotificationChannel;

public abstract class NotificationChannelUtils {
    public static NotificationChannel createChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
