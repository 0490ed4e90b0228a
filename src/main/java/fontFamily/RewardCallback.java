package fontFamily;

/** Reports how a rewarded ad ended: watched to the reward, failed, or dismissed early. */
public interface RewardCallback {
    void onResult(Boolean rewarded);

    void onFailed(Boolean failed);

    void onDismissed(Boolean dismissed);
}
