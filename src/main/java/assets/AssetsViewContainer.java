package assets;

/**
 * What TemplatesActivity clears when it goes away. Its pages keep no shared asset views in this
 * build (each template grid holds its own), so there is nothing to release.
 */
public final class AssetsViewContainer {
    private AssetsViewContainer() {
    }

    public static void clear() {
    }
}
