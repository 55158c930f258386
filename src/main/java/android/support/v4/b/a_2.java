package android.support.v4.b;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a Parcel creator that passes both array creation and object creation to the given
 * callbacks.
 */
public final class a_2 {
    public static <T> Parcelable.Creator<T> a(b_2<T> callbacks)
    {
        if (Build.VERSION.SDK_INT >= 13) {
            return new c_2<>(callbacks);
        }
        return new a_3<>(callbacks);
    }
    
    static final class a_3<T> implements Parcelable.Creator<T>
    {
        final b_2<T> a;
        
        public a_3(b_2<T> callbacks)
        {
            this.a = callbacks;
        }
        
        @Override
        public final T createFromParcel(Parcel parcel)
        {
            // Before SDK 13 there is no class loader to pass on.
            return this.a.a(parcel, null);
        }
        
        @Override
        public final T[] newArray(int size)
        {
            return this.a.a(size);
        }
    }
}
