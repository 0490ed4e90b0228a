// Replacement for signature-core (se.warting.signature:signature-core), which the registry serves
// only with a Compose BOM that it does not serve, so Maven cannot use it. signature-view's
// SignaturePad needs these classes at run time.
//
// What SignatureSDK tells about the signing, on the thread that feeds it touch events (the UI
// thread): a stroke starts (ACTION_DOWN), goes on (ACTION_MOVE), ends (ACTION_UP, and after
// restored events that drew something), or the signature was cleared.
package se.warting.signaturecore.utils

interface SignedListener {
    fun onStartSigning()
    fun onSigning()
    fun onSigned()
    fun onClear()
}
