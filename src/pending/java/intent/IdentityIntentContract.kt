package intent

import android.content.Context
import android.content.Intent
import result.ImageResult

class IdentityIntentContract : IntentContract<Intent, ImageResult>() {
    /**
     * Launches the given Intent unchanged; parseResult wraps the raw result code and Intent.
     */
    override fun createIntent(context: Context, input: Intent) = input

    override fun parseResult(resultCode: Int, intent: Intent?) =
        ImageResult(resultCode, intent)
}
