package fontFamily;

/** Reports once that a step (an ad shown or skipped, a dialog closed) has ended. */
public interface ResultCallback {
    void onResult(Boolean result);
}
