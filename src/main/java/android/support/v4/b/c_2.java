package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A creator that passes the class loader it is given on to the callbacks.
 */
final class c_2<T> implements Parcelable.ClassLoaderCreator<T> {
    private final b_2<T> callbacks;

    public c_2(b_2<T> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        return callbacks.a(parcel, null);
    }

    @Override
    public T createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return callbacks.a(parcel, classLoader);
    }

    @Override
    public T[] newArray(int size) {
        return callbacks.a(size);
    }
}
