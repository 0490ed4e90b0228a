// Replacement for signature-core (se.warting.signature:signature-core), which the registry serves
// only with a Compose BOM that it does not serve, so Maven cannot use it. signature-view's
// SignaturePad needs these classes at run time.
//
// Signature is a drawn signature as data: the touch events that drew it, with a format version
// (SignaturePad.getSignature passes 1004). SignaturePad.setSignature replays the events.
package se.warting.signaturecore

data class Signature(
    val version: Int,
    val events: List<Event>,
)
