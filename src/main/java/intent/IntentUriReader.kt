/*
 * Base for activity result contracts, with a getUris extension that collects the URIs a returned
 * Intent carries.
 */
package intent

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

abstract class IntentUriReader<I, O> : ActivityResultContract<I, O>() {
    companion object {
        /**
         * Retrieve the URIs held by the [Intent]'s data and clip data.
         */
        fun Intent.getUris(): List<Uri> = buildList {
            // Drop duplicates
            val out = LinkedHashSet<Uri>()
            // The data URI comes first, then each clip item's URI in order. For example, data A
            // with clip items A and B gives [A, B].
            data?.let(out::add)
            val clipData = clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    clipData.getItemAt(i).uri?.let(out::add)
                }
            } else if (out.isEmpty()) {
                // Reached only when there is neither clip data nor a data URI.
                return emptyList()
            }
            addAll(out)
        }
    }
}
