// Replacement for signature-core (se.warting.signature:signature-core), which the registry serves
// only with a Compose BOM that it does not serve, so Maven cannot use it. signature-view's
// SignaturePad needs these classes at run time.
//
// SignatureSDK is the drawing engine behind SignaturePad: the view hands it every touch event
// (addEvent), asks it to draw (drawSignature) once it has a bitmap of the view's size
// (initializeBitmap), and reads the result back as a bitmap or an SVG document.
//
// How it draws: each stroke (ACTION_DOWN .. ACTION_UP) is a list of points, smoothed with
// quadratic curves through the midpoints between successive points (a straight piece from the
// first point to the first midpoint and from the last midpoint to the last point). Its width
// follows the pen speed: fast strokes are thin (down to the minimum width), slow ones thick (up
// to the maximum), the speed being smoothed with the velocity filter weight. A tap is a dot.
// Finished strokes are drawn once into a transparent bitmap of the view's size; the stroke in
// progress is drawn on top at every frame. Settings given to configure apply to what is drawn
// afterwards; a re-render (initializeBitmap, or a bitmap asked for in a given pen colour) uses
// the settings in force.
package se.warting.signaturecore

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import se.warting.signaturecore.utils.SignedListener
import java.util.Locale
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class SignatureSDK {

    private var minWidth = 3f
    private var maxWidth = 7f
    private var penColor = Color.BLACK
    private var velocityFilterWeight = 0.9f

    /** Every touch event that drew something, in order: what getEvents returns. */
    private val recorded = ArrayList<Event>()
    private val strokes = ArrayList<Stroke>()
    private var current: Stroke? = null

    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null
    private var listener: SignedListener? = null

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val path = Path()

    /** Pen settings in pixels; a null argument keeps the current value. */
    fun configure(
        minWidth: Int? = null,
        maxWidth: Int? = null,
        penColor: Int? = null,
        velocityFilterWeight: Float? = null,
    ) {
        minWidth?.let { this.minWidth = max(it, 1).toFloat() }
        maxWidth?.let { this.maxWidth = max(it, 1).toFloat() }
        penColor?.let { this.penColor = it }
        velocityFilterWeight?.let { this.velocityFilterWeight = it.coerceIn(0f, 1f) }
    }

    fun setOnSignedListener(listener: SignedListener?) {
        this.listener = listener
    }

    /** Records one touch event (ACTION_DOWN, ACTION_MOVE or ACTION_UP; others are ignored). */
    fun addEvent(event: Event) {
        val action = apply(event) ?: return
        recorded.add(event)
        val l = listener ?: return
        when (action) {
            MotionEvent.ACTION_DOWN -> l.onStartSigning()
            MotionEvent.ACTION_MOVE -> l.onSigning()
            MotionEvent.ACTION_UP -> l.onSigned()
        }
    }

    fun getEvents(): List<Event> = ArrayList(recorded)

    /** Replaces what is drawn by the strokes of these events; tells onSigned if any drew. */
    fun restoreEvents(events: List<Event>) {
        recorded.clear()
        strokes.clear()
        current = null
        bitmap?.eraseColor(Color.TRANSPARENT)
        for (event in events) {
            if (apply(event) != null) recorded.add(event)
        }
        current?.let { finish(it) }
        if (!isEmpty()) listener?.onSigned()
    }

    fun clear() {
        recorded.clear()
        strokes.clear()
        current = null
        bitmap?.eraseColor(Color.TRANSPARENT)
        listener?.onClear()
    }

    fun isEmpty(): Boolean = strokes.isEmpty() && current == null

    fun hasBitmap(): Boolean = bitmap != null

    /** Makes the drawing bitmap, of the view's size, and draws the finished strokes into it. */
    fun initializeBitmap(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        for (stroke in strokes) drawStroke(c, stroke, penColor)
        bitmap = b
        bitmapCanvas = c
    }

    /** Draws the signature as the view shows it: finished strokes, then the one in progress. */
    fun drawSignature(canvas: Canvas) {
        val b = bitmap
        if (b != null) {
            canvas.drawBitmap(b, 0f, 0f, null)
        } else {
            for (stroke in strokes) drawStroke(canvas, stroke, penColor)
        }
        current?.let { drawStroke(canvas, it, penColor) }
    }

    /**
     * A new bitmap of the view's size: the signature on [backgroundColor], in [penColor] when one
     * is given (else as drawn). Null before initializeBitmap (the view has no size yet).
     */
    fun getSignatureBitmap(backgroundColor: Int = Color.WHITE, penColor: Int? = null): Bitmap? {
        val src = bitmap ?: return null
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        out.eraseColor(backgroundColor)
        val c = Canvas(out)
        if (penColor == null) {
            c.drawBitmap(src, 0f, 0f, null)
            current?.let { drawStroke(c, it, this.penColor) }
        } else {
            for (stroke in strokes) drawStroke(c, stroke, penColor)
            current?.let { drawStroke(c, it, penColor) }
        }
        return out
    }

    /**
     * The signature on a transparent background; with [trimBlankSpace], cropped to the drawn
     * pixels (uncropped when nothing is drawn). Null before initializeBitmap.
     */
    fun getTransparentSignatureBitmap(trimBlankSpace: Boolean = false, penColor: Int? = null): Bitmap? {
        val full = getSignatureBitmap(Color.TRANSPARENT, penColor) ?: return null
        if (!trimBlankSpace) return full
        val w = full.width
        val h = full.height
        val row = IntArray(w)
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        for (y in 0 until h) {
            full.getPixels(row, 0, w, 0, y, w, 1)
            for (x in 0 until w) {
                if (row[x] ushr 24 != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    bottom = y
                }
            }
        }
        if (right < 0) return full
        if (left == 0 && top == 0 && right == w - 1 && bottom == h - 1) return full
        return Bitmap.createBitmap(full, left, top, right - left + 1, bottom - top + 1)
    }

    /**
     * An SVG document of [width] x [height] (the view's size) with one path per stroke (its mean
     * width) and one circle per dot, in the pen colour.
     */
    fun getSignatureSvg(width: Int, height: Int): String {
        val w = if (width > 0) width else bitmap?.width ?: 0
        val h = if (height > 0) height else bitmap?.height ?: 0
        val color = String.format(Locale.US, "#%06X", penColor and 0xFFFFFF)
        val alpha = Color.alpha(penColor)
        val opacity = if (alpha == 255) "" else " opacity=\"${num(alpha / 255f)}\""
        val sb = StringBuilder()
        sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\" width=\"").append(w)
            .append("\" height=\"").append(h).append("\" viewBox=\"0 0 ").append(w).append(' ')
            .append(h).append("\">\n")
        sb.append("<g fill=\"none\" stroke=\"").append(color)
            .append("\" stroke-linecap=\"round\" stroke-linejoin=\"round\"").append(opacity).append(">\n")
        val all = strokes + listOfNotNull(current)
        for (stroke in all) {
            val widths = widths(stroke)
            if (stroke.size == 1) {
                sb.append("<circle cx=\"").append(num(stroke.x[0])).append("\" cy=\"")
                    .append(num(stroke.y[0])).append("\" r=\"").append(num(widths[0] / 2))
                    .append("\" fill=\"").append(color).append("\" stroke=\"none\"/>\n")
                continue
            }
            val d = StringBuilder()
            var widthSum = 0f
            var pieces = 0
            forEachPiece(stroke, widths) { quad, x0, y0, cx, cy, x1, y1, pw ->
                if (pieces == 0) d.append('M').append(num(x0)).append(' ').append(num(y0))
                if (quad) {
                    d.append(" Q").append(num(cx)).append(' ').append(num(cy)).append(' ')
                        .append(num(x1)).append(' ').append(num(y1))
                } else {
                    d.append(" L").append(num(x1)).append(' ').append(num(y1))
                }
                widthSum += pw
                pieces++
            }
            sb.append("<path stroke-width=\"").append(num(widthSum / pieces)).append("\" d=\"")
                .append(d).append("\"/>\n")
        }
        sb.append("</g>\n</svg>\n")
        return sb.toString()
    }

    // --- strokes ---

    private class Stroke {
        var x = FloatArray(16)
        var y = FloatArray(16)
        var t = LongArray(16)
        var size = 0

        fun add(event: Event) {
            // A point where the pen already is adds nothing to the shape.
            if (size > 0 && x[size - 1] == event.x && y[size - 1] == event.y) return
            if (size == x.size) {
                x = x.copyOf(size * 2)
                y = y.copyOf(size * 2)
                t = t.copyOf(size * 2)
            }
            x[size] = event.x
            y[size] = event.y
            t[size] = event.timestamp
            size++
        }
    }

    /** Feeds one event to the stroke geometry; returns its action, or null if it was ignored. */
    private fun apply(event: Event): Int? {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                current?.let { finish(it) }
                current = Stroke().also { it.add(event) }
            }
            MotionEvent.ACTION_MOVE -> {
                (current ?: Stroke().also { current = it }).add(event)
            }
            MotionEvent.ACTION_UP -> {
                val stroke = current ?: Stroke()
                stroke.add(event)
                finish(stroke)
            }
            else -> return null
        }
        return event.action
    }

    private fun finish(stroke: Stroke) {
        strokes.add(stroke)
        if (current === stroke) current = null
        bitmapCanvas?.let { drawStroke(it, stroke, penColor) }
    }

    /** Pen width at each point: thinner as the smoothed speed (pixels per ms) rises. */
    private fun widths(stroke: Stroke): FloatArray {
        val lo = min(minWidth, maxWidth)
        val hi = max(minWidth, maxWidth)
        val out = FloatArray(stroke.size)
        if (stroke.size == 0) return out
        out[0] = (lo + hi) / 2
        var velocity = 0f
        for (i in 1 until stroke.size) {
            val dt = stroke.t[i] - stroke.t[i - 1]
            val v = if (dt > 0) {
                hypot(stroke.x[i] - stroke.x[i - 1], stroke.y[i] - stroke.y[i - 1]) / dt
            } else {
                velocity
            }
            velocity = velocityFilterWeight * v + (1 - velocityFilterWeight) * velocity
            out[i] = max(hi / (velocity + 1), lo)
        }
        return out
    }

    private inline fun forEachPiece(
        stroke: Stroke,
        widths: FloatArray,
        piece: (quad: Boolean, x0: Float, y0: Float, cx: Float, cy: Float, x1: Float, y1: Float, width: Float) -> Unit,
    ) {
        val n = stroke.size
        val xs = stroke.x
        val ys = stroke.y
        // Straight from the first point to the first midpoint.
        var mx = (xs[0] + xs[1]) / 2
        var my = (ys[0] + ys[1]) / 2
        piece(false, xs[0], ys[0], xs[0], ys[0], mx, my, (widths[0] + widths[1]) / 2)
        // Curves between midpoints, each bent by the point between them.
        for (k in 1 until n - 1) {
            val nx = (xs[k] + xs[k + 1]) / 2
            val ny = (ys[k] + ys[k + 1]) / 2
            piece(true, mx, my, xs[k], ys[k], nx, ny, widths[k])
            mx = nx
            my = ny
        }
        // Straight from the last midpoint to the last point.
        piece(false, mx, my, mx, my, xs[n - 1], ys[n - 1], (widths[n - 2] + widths[n - 1]) / 2)
    }

    private fun drawStroke(canvas: Canvas, stroke: Stroke, color: Int) {
        if (stroke.size == 0) return
        val widths = widths(stroke)
        if (stroke.size == 1) {
            dotPaint.color = color
            canvas.drawCircle(stroke.x[0], stroke.y[0], widths[0] / 2, dotPaint)
            return
        }
        strokePaint.color = color
        forEachPiece(stroke, widths) { quad, x0, y0, cx, cy, x1, y1, w ->
            path.rewind()
            path.moveTo(x0, y0)
            if (quad) path.quadTo(cx, cy, x1, y1) else path.lineTo(x1, y1)
            strokePaint.strokeWidth = w
            canvas.drawPath(path, strokePaint)
        }
    }

    private fun num(f: Float): String {
        val s = String.format(Locale.US, "%.2f", f)
        val t = s.trimEnd('0').trimEnd('.')
        return if (t.isEmpty() || t == "-0") "0" else t
    }
}
