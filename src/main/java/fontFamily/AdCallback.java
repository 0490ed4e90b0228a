package fontFamily;

/**
 * Reports an ad request. AdManager calls onLoaded with the outcome; onResult is the second, primitive
 * report that some callers give too.
 */
public interface AdCallback {
    void onLoaded(Boolean loaded);

    default void onResult(boolean result) {
    }
}
