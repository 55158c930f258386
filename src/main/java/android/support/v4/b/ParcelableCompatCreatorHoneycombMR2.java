/*
 * Holds the callbacks in a final field and forwards each call to them unchanged. newCreator picks
 * it on SDK 13 and up, so a caller holding it as a ClassLoaderCreator can pass a class loader
 * through to the callbacks.
 */
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A creator that passes the class loader it is given on to the callbacks.
 */
final class ParcelableCompatCreatorHoneycombMR2<T> implements Parcelable.ClassLoaderCreator<T> {
    private final ParcelableCompatCreatorCallbacks<T> callbacks;

    public ParcelableCompatCreatorHoneycombMR2(ParcelableCompatCreatorCallbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        // With no loader given, the callbacks get null, as with the creator used below SDK 13.
        return callbacks.createFromParcel(parcel, null);
    }

    @Override
    public T createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return callbacks.createFromParcel(parcel, classLoader);
    }

    @Override
    public T[] newArray(int size) {
        return callbacks.newArray(size);
    }
}
