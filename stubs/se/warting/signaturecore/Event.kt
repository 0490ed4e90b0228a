// Replacement for signature-core (se.warting.signature:signature-core), which the registry serves
// only with a Compose BOM that it does not serve, so Maven cannot use it. signature-view's
// SignaturePad needs these classes at run time.
//
// Event is one recorded touch: when (System.currentTimeMillis() at the call site), which
// MotionEvent action (ACTION_DOWN, ACTION_MOVE or ACTION_UP) and where, in view pixels.
// SignaturePad saves the recorded events in its instance state as a Parcelable array and reads
// them back with Bundle.getParcelableArray, so Event is Parcelable.
package se.warting.signaturecore

import android.os.Parcel
import android.os.Parcelable

data class Event(
    val timestamp: Long,
    val action: Int,
    val x: Float,
    val y: Float,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeInt(action)
        dest.writeFloat(x)
        dest.writeFloat(y)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            override fun createFromParcel(source: Parcel): Event =
                Event(source.readLong(), source.readInt(), source.readFloat(), source.readFloat())

            override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
        }
    }
}
