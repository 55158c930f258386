package android.support.v4.b;

import android.os.Parcel;

/**
 * The callbacks that a creator made by ParcelableCompat.newCreator passes its work to.
 */
public interface ParcelableCompatCreatorCallbacks<T> {
    /** Makes one object from the parcel, with the given class loader (which may be null). */
    T createFromParcel(Parcel parcel, ClassLoader classLoader);

    /** Makes an array of the given size. */
    T[] newArray(int size);
}
