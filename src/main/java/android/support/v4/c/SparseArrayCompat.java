/*
 * Maps int keys to objects through two parallel arrays kept in ascending key order and searched by
 * binary search. delete and removeAt only mark a slot with DELETED and set garbage. gc later
 * compacts the arrays, called lazily by size, indexOfKey, keyAt and valueAt, and by put when the
 * arrays are full. get, put and delete search every used slot, marked ones included, so a marked
 * slot can be reused in place.
 */
package android.support.v4.c;

public final class SparseArrayCompat<E> {
    // Marker stored in place of removed values
    private static final Object DELETED;
    // Set when removed entries are waiting to be compacted
    private boolean garbage;
    /**
     * keys holds the keys in ascending order and values holds the matching values. size counts
     * the used slots, including marked ones, until compaction.
     */
    private int[] keys;
    private int size;
    private Object[] values;
    
    static {
        // Compared by identity only, and the field is private, so no stored value can be mistaken
        // for it.
        DELETED = new Object();
    }
    
    private SparseArrayCompat(byte marker) {
        this.garbage = false;
        // idealIntArraySize(10) asks for 40 bytes and rounds up to 52, giving 13 slots.
        int capacity = idealIntArraySize(10);
        this.keys = new int[capacity];
        this.values = new Object[capacity];
        this.size = 0;
    }
    
    public SparseArrayCompat() {
        this((byte) 0);
    }
    
    /**
     * Moves live entries down over marked slots, keeping key order, then sets size to the live count.
     */
    private void gc() {
        // j is the next free position. A live entry is copied down only when earlier marked slots
        // have opened a gap (l != j).
        int count = this.size;
        int j = 0;
        int[] keys = this.keys;
        Object[] values = this.values;
        int l = 0;
        while (l < count) {
            Object value = values[l];
            int m = j;
            if (value != DELETED) {
                if (l != j) {
                    keys[j] = keys[l];
                    values[j] = value;
                }
                m = j + 1;
            }
            l++;
            j = m;
        }
        this.garbage = false;
        this.size = j;
    }
    
    /**
     * Does not run gc. A marked slot reads as null, the same as a missing key.
     */
    public final E get(int key) {
        Object value = null;
        int i = binarySearch(this.keys, this.size, key);
        if ((i >= 0) && (this.values[i] != DELETED))
            value = this.values[i];
        return (E) value;
    }
    
    public final int indexOfKey(int key) {
        if (this.garbage)
            gc();
        return binarySearch(this.keys, this.size, key);
    }
    
    public final int keyAt(int index) {
        if (this.garbage)
            gc();
        return this.keys[index];
    }
    
    public final void put(int key, E value) {
        int i = binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            // Turns the complement from binarySearch back into the insertion point.
            i ^= -1;
            // The insertion point i has keys[i-1] < key < keys[i]. Writing the key over a marked
            // slot at i therefore keeps the order without shifting anything.
            if ((i < this.size) && (this.values[i] == DELETED)) {
                this.keys[i] = key;
                this.values[i] = value;
            } else {
                // Compacting first may free enough room to skip growing. The search is repeated
                // because the compaction moved the slots.
                if ((this.garbage) && (this.size >= this.keys.length)) {
                    gc();
                    i = binarySearch(this.keys, this.size, key) ^ 0xFFFFFFFF;
                }
                if (this.size >= this.keys.length) {
                    // For example, size 13 asks for 14 ints, which is 56 bytes. That rounds up to
                    // 116 (128 - 12), giving 29 slots.
                    int j = idealIntArraySize(this.size + 1);
                    int[] newKeys = new int[j];
                    Object[] newValues = new Object[j];
                    System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                    System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                    this.keys = newKeys;
                    this.values = newValues;
                }
                // Shifts the tail one slot right to open position i. System.arraycopy handles the
                // overlapping source and target correctly.
                if (this.size - i != 0) {
                    System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
                    System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
                }
                this.keys[i] = key;
                this.values[i] = value;
                this.size++;
            }
        }
    }
    
    public final void delete(int key) {
        int i = binarySearch(this.keys, this.size, key);
        if ((i >= 0) && (this.values[i] != DELETED)) {
            this.values[i] = DELETED;
            this.garbage = true;
        }
    }
    
    /**
     * index is a slot position taken without running gc first, so it refers to the layout as it
     * stands now.
     */
    public final void removeAt(int index) {
        if (this.values[index] != DELETED) {
            this.values[index] = DELETED;
            this.garbage = true;
        }
    }
    
    public final int size() {
        if (this.garbage)
            gc();
        return this.size;
    }
    
    public final E valueAt(int index) {
        if (this.garbage)
            gc();
        return (E) this.values[index];
    }
    
    /**
     * Nulls the used slots so their values can be collected. The arrays keep their capacity.
     */
    public final void clear() {
        int count = this.size;
        Object[] values = this.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }
    
    // Binary search over the first size keys; a miss returns the bitwise complement of the insertion point
    private static int binarySearch(int[] keys, int size, int value) {
        // low and high act as bounds at -1 and size, with keys[low] < value <= keys[high]. For
        // example, keys {3, 7}, size 2, value 5: mid 0 moves low to 0, then mid 1 moves high to 1.
        // keys[1] is 7, not 5, so the result is ~1, which is -2.
        int low = -1;
        int high = size;
        while (high - low > 1) {
            int mid = (high + low) / 2;
            if (keys[mid] < value) {
                low = mid;
            } else {
                high = mid;
            }
        }
        if (high == size)
            high = size ^ 0xFFFFFFFF;
        else if (keys[high] != value)
            high ^= 0xFFFFFFFF;
        return high;
    }
    
    private static int idealIntArraySize(int need) {
        // Chooses the smallest 2^i - 12 bytes, for i from 4 upward, that holds need ints, then
        // converts it back to ints.
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }
}
