package assets

import android.content.Context

/** Reads a whole file from the app's assets (BitmapUtils.createTiledBitmap). */
object Companion {
    @JvmStatic
    fun readBytes(context: Context, assetName: String): ByteArray =
        context.assets.open(assetName).use { it.readBytes() }
}
