/*
 * Abstract Room database exposing three DAOs: invoices, saved PDFs and invoice items, each
 * obtained through its own getter.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.dto

import app.invoices.data.InvoiceDao
import app.invoices.data.InvoiceItemDao
import app.invoices.data.SavedPdfDao
import androidx.room.RoomDatabase

abstract class InvoiceDatabase : RoomDatabase() {
    abstract fun getInvoiceMakerDao(): InvoiceDao
    abstract fun getSavedPdfDao(): SavedPdfDao
    abstract fun getInvoiceItemDao(): InvoiceItemDao
}
