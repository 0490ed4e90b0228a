/*
 * Keeps one generated view id in a public static field that any code can reassign.
 */
package app.core;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

public abstract class ResIds {
    public static int resourceId = R.id.searchTxt;
}
