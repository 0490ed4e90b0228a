// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads.
package com.google.android.gms.ads;

/** The video or image of a native ad; the app only passes it on to a MediaView. */
public interface MediaContent {
}
