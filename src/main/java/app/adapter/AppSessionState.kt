package app.adapter

/**
 * Flags that the template lists set just before they open an editor, for the screens that resume
 * afterwards. They live in memory only, for the life of the process.
 */
object AppSessionState {
    /** Set when an editor is opened from a built-in template (card, stamp and logo lists). */
    @JvmField
    var openedFromTemplate = false

    /** Set when an editor is opened from a letterhead template. */
    @JvmField
    var templateOpened = false

    /** Set when the home templates tab opens an editor, so its next resume is not treated as new. */
    @JvmField
    var ignoreNextResume = false
}
