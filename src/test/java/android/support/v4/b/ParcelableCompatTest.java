/*
 * Builds a creator whose callbacks record the class loader they get, then reads a string back from
 * a parcel twice: once through the one-argument method and once through the loader-taking one. It
 * also checks that newArray returns an array of the asked size.
 */
package android.support.v4.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Parcelable creator made through the callbacks, which get the class loader given. */
@RunWith(RobolectricTestRunner.class)
public class ParcelableCompatTest {
    @Test
    public void creatorRoundTripsThroughTheCallbacks() {
        List<ClassLoader> loaders = new ArrayList<>();
        Parcelable.Creator<String> creator = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<String>() {
            public String createFromParcel(Parcel parcel, ClassLoader classLoader) {
                loaders.add(classLoader);
                return parcel.readString();
            }

            public String[] newArray(int size) {
                return new String[size];
            }
        });
        Parcel parcel = Parcel.obtain();
        parcel.writeString("Lời bài hát");
        // Rewinds the parcel so the read starts at the written string.
        parcel.setDataPosition(0);
        assertEquals("Lời bài hát", creator.createFromParcel(parcel));
        assertEquals(1, loaders.size());
        // The one-argument createFromParcel passes null as the loader.
        assertNull(loaders.get(0));
        assertEquals(3, creator.newArray(3).length);
        // Rewinds again so the second read gets the same string.
        parcel.setDataPosition(0);
        ClassLoader loader = getClass().getClassLoader();
        ((Parcelable.ClassLoaderCreator<String>) creator).createFromParcel(parcel, loader);
        // The cast above holds only when newCreator chose the HoneycombMR2 creator, which happens
        // on SDK 13 and up.
        assertEquals(loader, loaders.get(1));
        parcel.recycle();
    }
}
