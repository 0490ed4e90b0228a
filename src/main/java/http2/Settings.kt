package http2

/**
 * Integer settings indexed by id; a bit in [presentFlags] marks each id that has been set.
 */
class Settings {
    private var presentFlags = 0
    private val values = IntArray(COUNT)

    operator fun get(id: Int): Int = values[id]

    /**
     * Bit 2 is 1 shl HEADER_TABLE_SIZE (1); -1 means the value was never set.
     */
    internal fun getHeaderTableSize(): Int = if (presentFlags and 2 != 0) values[HEADER_TABLE_SIZE] else -1

    /**
     * Bit 128 is 1 shl INITIAL_WINDOW_SIZE (7); if unset, falls back to 65535.
     */
    internal fun getInitialWindowSize(): Int =
        if (presentFlags and 128 != 0) values[INITIAL_WINDOW_SIZE] else INITIAL_WINDOW_SIZE_DEFAULT

    /**
     * Bit 16 is 1 shl MAX_CONCURRENT_STREAMS (4); if unset, there is no limit below
     * Integer.MAX_VALUE.
     */
    internal fun getMaxConcurrentStreams(): Int =
        if (presentFlags and 16 != 0) {
            values[MAX_CONCURRENT_STREAMS]
        } else {
            Integer.MAX_VALUE
        }

    /** Returns [defaultValue] if the max frame size is unset. */
    internal fun getMaxFrameSize(defaultValue: Int): Int = if (presentFlags and 32 != 0) values[MAX_FRAME_SIZE] else defaultValue

    internal fun isSet(id: Int): Boolean = presentFlags and (1 shl id) != 0

    internal fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            // Only ids present in other are copied; ids absent there keep their current value
            // here.
            if (other.isSet(i)) set(i, other[i])
        }
    }

    /** Sets the value for `id`. Returns this. */
    internal fun set(
        id: Int,
        value: Int,
    ): Settings {
        // Ids outside 0 until COUNT (0..9) are ignored, leaving presentFlags and values unchanged.
        if (id in values.indices) {
            presentFlags = presentFlags or (1 shl id)
            values[id] = value
        }

        return this
    }

    /** Returns the number of settings that are present.  */
    fun size(): Int = Integer.bitCount(presentFlags)

    companion object {
        private const val COUNT = 10
        internal const val HEADER_TABLE_SIZE = 1
        internal const val INITIAL_WINDOW_SIZE = 7
        internal const val INITIAL_WINDOW_SIZE_DEFAULT = 65535
        internal const val MAX_CONCURRENT_STREAMS = 4
        private const val MAX_FRAME_SIZE = 5
    }
}
