/*
 * Lets Room store a List<InvoiceItem> as one JSON text column through Gson and rebuild the typed
 * list when the row is read back.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import androidx.room.TypeConverter
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class InvoiceItemListConverter {

    @TypeConverter
    fun toJson2(list: List<InvoiceItem>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson2(value: String): List<InvoiceItem> {
        // TypeToken keeps the generic element type for Gson.
        val listType = object : TypeToken<List<InvoiceItem>>() {}.type
        return Gson().fromJson(value, listType)
    }
}
