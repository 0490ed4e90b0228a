/*
 * Declares callbacks for per-stream HTTP/2 events: data read from a BufferedSource, request and
 * response header lists, and resets with an ErrorCode. Each call names its stream by streamId, and
 * inFinished flags the last frame. DEFAULT_LISTENER discards data and returns true for every
 * event.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Receives data, header and reset events for a stream.
 */
interface FrameListener {
    fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        inFinished: Boolean,
    ): Boolean

    fun onRequestHeaders(
        streamId: Int,
        requestHeaders: List<Header>,
    ): Boolean

    fun onHeaders(
        streamId: Int,
        responseHeaders: List<Header>,
        inFinished: Boolean,
    ): Boolean

    fun onReset(
        streamId: Int,
        errorCode: ErrorCode,
    )

    companion object {
        /** Skips incoming data and accepts all headers. */
        @JvmField
        val DEFAULT_LISTENER: FrameListener =
            object : FrameListener {
                override fun onData(
                    streamId: Int,
                    source: BufferedSource,
                    byteCount: Int,
                    inFinished: Boolean,
                ): Boolean {
                    // Consumes exactly byteCount bytes, so the source is positioned past this
                    // payload for whatever reads next.
                    source.skip(byteCount.toLong())
                    return true
                }

                override fun onHeaders(
                    streamId: Int,
                    responseHeaders: List<Header>,
                    inFinished: Boolean,
                ): Boolean {
                    return true
                }

                override fun onRequestHeaders(
                    streamId: Int,
                    requestHeaders: List<Header>,
                ): Boolean {
                    return true
                }

                // Resets are ignored by this listener.
                override fun onReset(
                    streamId: Int,
                    errorCode: ErrorCode,
                ) {
                }
            }
    }
}
