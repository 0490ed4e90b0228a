// Stand-in for the Google Mobile Ads SDK, which is not served here: no rewarded ad is ever
// shown, so no reward is ever given. The app does not read the reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
