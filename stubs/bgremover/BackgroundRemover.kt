// Replacement for an on-device background-removal library (package bgremover) that is not served
// here. It does its work on the device, with no network and no model: it is colour-based, so it
// works best on pictures whose subject stands on a plain, evenly coloured background, and it
// cannot separate a subject from a busy photo background.
//
// How it works: the background colour is the per-channel median of the image's border pixels; a
// flood fill starts from every border pixel close to that colour and spreads to neighbouring
// pixels that are also close to it. The pixels it reaches become transparent; pixels of a similar
// colour that the subject encloses are not reached and are kept. Subject pixels next to the
// removed area get partial alpha (one pixel of soft edge).
//
// removeBackground(bitmap) returns a cold Flow that emits exactly one value, as the callers
// collect it (RemoverAndResultsActivity stores each emission as the result and shows an ad for
// it): a new ARGB_8888 bitmap of the same size with the background made transparent, or null
// when no background could be told apart (nothing, or everything, would be removed) or when the
// picture is too large for memory. The work runs on Dispatchers.Default.
package bgremover

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** [context] is taken for the library's constructor shape; nothing here needs files or resources. */
class BackgroundRemover(@Suppress("UNUSED_PARAMETER") context: Context) {

    fun removeBackground(bitmap: Bitmap): Flow<Bitmap?> = flow {
        emit(removeOrNull(bitmap))
    }.flowOn(Dispatchers.Default)

    private fun removeOrNull(source: Bitmap): Bitmap? {
        return try {
            val width = source.width
            val height = source.height
            if (width <= 0 || height <= 0) return null
            // getPixels needs a software bitmap; the pixels come back as non-premultiplied ARGB.
            val readable =
                if (source.config == Bitmap.Config.ARGB_8888) source
                else source.copy(Bitmap.Config.ARGB_8888, false) ?: return null
            val pixels = IntArray(width * height)
            readable.getPixels(pixels, 0, width, 0, 0, width, height)
            if (readable !== source) readable.recycle()
            if (!cutOutBackground(pixels, width, height)) return null
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                setHasAlpha(true)
                setPixels(pixels, 0, width, 0, 0, width, height)
            }
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}

/**
 * Makes the background of [pixels] (ARGB colour ints, row by row, [width] x [height])
 * transparent in place. Returns false, leaving [pixels] unchanged, when the fill would remove
 * nothing or every pixel.
 */
internal fun cutOutBackground(pixels: IntArray, width: Int, height: Int): Boolean {
    val n = width * height
    if (n == 0 || pixels.size < n) return false

    // Border pixels, each once (a 1-pixel-wide or -high image has them all on the border).
    val border = IntArray(if (width == 1 || height == 1) n else 2 * (width + height) - 4)
    var b = 0
    for (x in 0 until width) {
        border[b++] = x
        if (height > 1) border[b++] = (height - 1) * width + x
    }
    if (width > 1) {
        for (y in 1 until height - 1) {
            border[b++] = y * width
            border[b++] = y * width + width - 1
        }
    }

    // The background colour: per-channel median of the opaque border pixels.
    val opaque = border.filter { alpha(pixels[it]) >= 128 }
    val bgR: Int
    val bgG: Int
    val bgB: Int
    if (opaque.isEmpty()) {
        // Border already transparent: only transparent pixels will count as background.
        bgR = -1000; bgG = -1000; bgB = -1000
    } else {
        bgR = median(opaque.map { red(pixels[it]) })
        bgG = median(opaque.map { green(pixels[it]) })
        bgB = median(opaque.map { blue(pixels[it]) })
    }

    // Tolerance (Euclidean RGB distance, 0..441): a base value, widened for noisy or slightly
    // uneven backgrounds by the median distance of the border pixels from the background colour.
    val noise = if (opaque.isEmpty()) 0 else median(opaque.map { dist(pixels[it], bgR, bgG, bgB) })
    val tolerance = (24 + 3 * noise).coerceIn(32, 90)
    val tol2 = tolerance * tolerance

    fun isBackground(c: Int): Boolean =
        alpha(c) < 16 || distSq(c, bgR, bgG, bgB) <= tol2

    // Flood fill (4-connected) from the border. A pixel is marked when pushed, so each is pushed
    // at most once and the stack never holds more than n entries.
    val removed = BooleanArray(n)
    var stack = IntArray(minOf(n, 1 shl 16))
    var top = 0
    fun push(i: Int) {
        if (removed[i] || !isBackground(pixels[i])) return
        removed[i] = true
        if (top == stack.size) stack = stack.copyOf(minOf(n, stack.size * 2))
        stack[top++] = i
    }
    for (i in border) push(i)
    var count = 0
    while (top > 0) {
        val i = stack[--top]
        count++
        val x = i % width
        if (x > 0) push(i - 1)
        if (x < width - 1) push(i + 1)
        if (i >= width) push(i - width)
        if (i < n - width) push(i + width)
    }
    if (count == 0 || count == n) return false

    // Soft edge: a kept pixel touching the removed area keeps alpha in proportion to how many of
    // its 8 neighbours are kept (neighbours outside the picture count as kept, so a subject cut by
    // the frame is not faded). A lone kept speck with no kept neighbour disappears. Only removed[]
    // is read here, so the pixels can be rewritten in the same pass.
    for (y in 0 until height) {
        for (x in 0 until width) {
            val i = y * width + x
            if (removed[i]) {
                pixels[i] = 0
                continue
            }
            var kept = 0
            var touches = false
            for (dy in -1..1) {
                for (dx in -1..1) {
                    if (dx == 0 && dy == 0) continue
                    val nx = x + dx
                    val ny = y + dy
                    if (nx < 0 || ny < 0 || nx >= width || ny >= height || !removed[ny * width + nx]) {
                        kept++
                    } else {
                        touches = true
                    }
                }
            }
            if (touches) {
                val c = pixels[i]
                pixels[i] = ((alpha(c) * kept / 8) shl 24) or (c and 0xFFFFFF)
            }
        }
    }
    return true
}

private fun alpha(c: Int) = c ushr 24
private fun red(c: Int) = (c shr 16) and 0xFF
private fun green(c: Int) = (c shr 8) and 0xFF
private fun blue(c: Int) = c and 0xFF

private fun distSq(c: Int, r: Int, g: Int, b: Int): Int {
    val dr = red(c) - r
    val dg = green(c) - g
    val db = blue(c) - b
    return dr * dr + dg * dg + db * db
}

private fun dist(c: Int, r: Int, g: Int, b: Int): Int =
    Math.sqrt(distSq(c, r, g, b).toDouble()).toInt()

private fun median(values: List<Int>): Int {
    val sorted = values.sorted()
    return sorted[sorted.size / 2]
}
