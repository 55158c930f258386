package android.support.v4.b;

import android.os.Parcel;

/**
 * The callbacks that a creator made by a_2.a passes its work to.
 */
public interface b_2<T> {
    /** Makes one object from the parcel, with the given class loader (which may be null). */
    T a(Parcel parcel, ClassLoader classLoader);

    /** Makes an array of the given size. */
    T[] a(int size);
}
