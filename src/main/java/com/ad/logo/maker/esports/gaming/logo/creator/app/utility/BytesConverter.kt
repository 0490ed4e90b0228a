package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream

/**
 * Turns the invoice's images (the business logo, the signature) into the PNG bytes that the
 * invoicemakerinfo table keeps in its BLOB columns, and back.
 */
class BytesConverter {

    /** PNG bytes of [bitmap], or null for no bitmap. */
    @TypeConverter
    fun fromBitmap(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) return null
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    /** The bitmap decoded from [bytes]; null when there are none or they are no image. */
    @TypeConverter
    fun toBitmap(bytes: ByteArray?): Bitmap? {
        if (bytes == null || bytes.isEmpty()) return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
