/*
 * Recovers a DataStore from corrupt data by using whatever the supplied function builds from the
 * exception as replacement data.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class NewDataCorruptionHandler(
    private val produceNewData: (CorruptionException) -> Any
) : CorruptionHandler<Any> {
    override suspend fun handleCorruption(ex: CorruptionException) = produceNewData(ex)
}
