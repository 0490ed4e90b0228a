// Replacement for signature-core (se.warting.signature:signature-core), which the registry serves
// only with a Compose BOM that it does not serve, so Maven cannot use it. signature-view's
// SignaturePad needs these classes at run time.
//
// Marks API whose shape may still change: SignaturePad.getSignature and setSignature carry it.
// Kotlin callers of those get a warning unless they opt in with
// @OptIn(ExperimentalSignatureApi::class).
package se.warting.signaturecore

@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING,
    message = "Signature-as-data API; its shape may change.",
)
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.CONSTRUCTOR,
)
annotation class ExperimentalSignatureApi
