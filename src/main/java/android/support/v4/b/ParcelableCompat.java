/*
 * Builds Parcelable.Creator objects that hand their work to a ParcelableCompatCreatorCallbacks.
 * newCreator picks the creator class by the running SDK level, and each creator forwards its calls
 * to the one callbacks object it was given.
 */
package android.support.v4.b;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCompat {
    public static <T> Parcelable.Creator<T> newCreator(ParcelableCompatCreatorCallbacks<T> callbacks)
    {
        if (Build.VERSION.SDK_INT >= 13) {
            return new ParcelableCompatCreatorHoneycombMR2<>(callbacks);
        }
        return new CompatCreator<>(callbacks);
    }
    
    /**
     * Creator used below SDK level 13. Its only state is the callbacks object, so one instance can
     * serve any number of parcels.
     */
    static final class CompatCreator<T> implements Parcelable.Creator<T>
    {
        final ParcelableCompatCreatorCallbacks<T> callbacks;
        
        public CompatCreator(ParcelableCompatCreatorCallbacks<T> callbacks)
        {
            this.callbacks = callbacks;
        }
        
        @Override
        public final T createFromParcel(Parcel parcel)
        {
            // Before SDK 13 there is no class loader to pass on.
            return this.callbacks.createFromParcel(parcel, null);
        }
        
        @Override
        public final T[] newArray(int size)
        {
            return this.callbacks.newArray(size);
        }
    }
}
