/*
 * Checks ordering and overwrite on put, lazy marking on delete and removeAt, and compaction on
 * indexed access, reuse of a marked key, and growth.
 */
package android.support.v4.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sorted int-keyed map with lazy removal. */
public class SparseArrayCompatTest {
    @Test
    public void keepsKeysSortedAndFindsValues() {
        SparseArrayCompat<String> map = new SparseArrayCompat<>();
        map.put(5, "five");
        map.put(1, "one");
        map.put(3, "three");
        // An existing key is overwritten, so the size stays 3 and the keys are [1, 3, 5].
        map.put(3, "THREE");
        assertEquals(3, map.size());
        assertEquals(1, map.keyAt(0));
        assertEquals(5, map.keyAt(2));
        assertEquals("THREE", map.valueAt(1));
        assertEquals("five", map.get(5));
        assertEquals(2, map.indexOfKey(5));
        assertNull(map.get(4));
        // Key 4 would go at index 2, so the result is the complement of 2, which is -3.
        assertTrue(map.indexOfKey(4) < 0);
    }

    @Test
    public void removalIsLazyAndCompactsOnIndexedAccess() {
        SparseArrayCompat<String> map = new SparseArrayCompat<>();
        for (int key = 0; key < 5; key++) {
            map.put(key * 10, "v" + key);
        }
        map.delete(20);
        // Marks raw slot 0, which holds key 0; delete(99) then finds no key and changes nothing.
        map.removeAt(0);
        map.delete(99);
        assertNull(map.get(20));
        assertNull(map.get(0));
        // Key 20 is still in the keys array, so the search finds its marked slot and overwrites
        // it. After compaction the keys are 10, 20, 30, 40.
        map.put(20, "again");
        assertEquals("again", map.get(20));
        assertEquals(4, map.size());
        assertEquals(10, map.keyAt(0));
        assertEquals("v4", map.valueAt(3));
        map.clear();
        assertEquals(0, map.size());
        assertNull(map.get(10));
    }

    @Test
    public void growsAndCompactsWhenFull() {
        SparseArrayCompat<Integer> map = new SparseArrayCompat<>();
        // 13 keys fill the default 13 slots exactly.
        for (int key = 0; key < 13; key++) {
            map.put(key, key);
        }
        map.delete(4);
        // The array is full with a removal pending, so put compacts instead of growing. Key 100
        // lands at index 12 and the size is 13 again.
        map.put(100, 100);
        assertEquals(13, map.size());
        // Growth goes to 29 slots and then to 61; each new key is put in before 100.
        for (int key = 13; key < 40; key++) {
            map.put(key, key);
        }
        assertEquals(40, map.size());
        for (int i = 0; i < map.size(); i++) {
            assertEquals(map.keyAt(i), (int) map.valueAt(i));
            // Keys stay strictly ascending after each shift and copy.
            assertTrue(i == 0 || map.keyAt(i - 1) < map.keyAt(i));
        }
        assertNull(map.get(4));
        assertEquals(100, (int) map.get(100));
    }
}
