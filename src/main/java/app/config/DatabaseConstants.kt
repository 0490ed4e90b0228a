package app.config

/** The Room database that holds the invoices and the saved PDFs. */
object DatabaseConstants {
    @JvmStatic
    fun databaseName(): String = "invoice_database"
}
