package android.support.v4.c;

/**
 * Maps int keys to values using two parallel arrays kept sorted by key. A removal only puts the
 * marker in the value slot, and the entries are packed together later.
 */
public final class c_2<E> {
    // Marker stored in place of removed values
    private static final Object a;
    // Set when removed entries are waiting to be compacted
    private boolean b;
    /**
     * c holds the keys in ascending order and d holds the matching values. e counts the used
     * slots, including marked ones, until compaction.
     */
    private int[] c;
    private int e;
    private Object[] d;
    
    static {
        a = new Object();
    }
    
    private c_2(byte marker) {
        this.b = false;
        // g(10) asks for 40 bytes and rounds up to 52, giving 13 slots.
        int capacity = g(10);
        this.c = new int[capacity];
        this.d = new Object[capacity];
        this.e = 0;
    }
    
    public c_2() {
        this((byte) 0);
    }
    
    /**
     * Moves live entries down over marked slots, keeping key order, then sets e to the live count.
     */
    private void c() {
        int count = this.e;
        int j = 0;
        int[] keys = this.c;
        Object[] values = this.d;
        int l = 0;
        while (l < count) {
            Object value = values[l];
            int m = j;
            if (value != a) {
                if (l != j) {
                    keys[j] = keys[l];
                    values[j] = value;
                }
                m = j + 1;
            }
            l++;
            j = m;
        }
        this.b = false;
        this.e = j;
    }
    
    /**
     * Does not compact. It returns null when the key is missing or its slot is marked.
     */
    public final E a(int key) {
        Object value = null;
        int i = a(this.c, this.e, key);
        if ((i >= 0) && (this.d[i] != a))
            value = this.d[i];
        return (E) value;
    }
    
    /**
     * These accessors compact first, so their indexes count live entries only.
     */
    public final int f(int key) {
        if (this.b)
            c();
        return a(this.c, this.e, key);
    }
    
    public final int d(int index) {
        if (this.b)
            c();
        return this.c[index];
    }
    
    public final void a(int key, E value) {
        int i = a(this.c, this.e, key);
        if (i >= 0) {
            this.d[i] = value;
        } else {
            // A miss returns the complement of the insertion point. A marked slot at that point
            // can be reused, since the key still fits the order there.
            i ^= -1;
            if ((i < this.e) && (this.d[i] == a)) {
                this.c[i] = key;
                this.d[i] = value;
            } else {
                // When the arrays are full and removals are pending, compaction frees space. The
                // insertion point is searched again because the indexes have shifted.
                if ((this.b) && (this.e >= this.c.length)) {
                    c();
                    i = a(this.c, this.e, key) ^ 0xFFFFFFFF;
                }
                if (this.e >= this.c.length) {
                    int j = g(this.e + 1);
                    int[] newKeys = new int[j];
                    Object[] newValues = new Object[j];
                    System.arraycopy(this.c, 0, newKeys, 0, this.c.length);
                    System.arraycopy(this.d, 0, newValues, 0, this.d.length);
                    this.c = newKeys;
                    this.d = newValues;
                }
                // Shifts the tail right by one to open slot i.
                if (this.e - i != 0) {
                    System.arraycopy(this.c, i, this.c, i + 1, this.e - i);
                    System.arraycopy(this.d, i, this.d, i + 1, this.e - i);
                }
                this.c[i] = key;
                this.d[i] = value;
                this.e = (1 + this.e);
            }
        }
    }
    
    public final void b(int key) {
        int i = a(this.c, this.e, key);
        if ((i >= 0) && (this.d[i] != a)) {
            this.d[i] = a;
            this.b = true;
        }
    }
    
    /**
     * Works on raw slot indexes without compacting first.
     */
    public final void c(int index) {
        if (this.d[index] != a) {
            this.d[index] = a;
            this.b = true;
        }
    }
    
    public final int a() {
        if (this.b)
            c();
        return this.e;
    }
    
    public final E e(int index) {
        if (this.b)
            c();
        return (E) this.d[index];
    }
    
    public final void b() {
        int count = this.e;
        Object[] values = this.d;
        for (int i = 0; i < count; i++) {
            // Values are cleared so the map no longer holds references to them. Keys are left as
            // they are.
            values[i] = null;
        }
        this.e = 0;
        this.b = false;
    }
    
    // Binary search over the first size keys; a miss returns the bitwise complement of the insertion point
    private static int a(int[] keys, int size, int value) {
        int low = -1;
        int high = size + 0;
        while (high - low > 1) {
            int mid = (high + low) / 2;
            if (keys[mid] < value) {
                low = mid;
            } else {
                high = mid;
            }
        }
        if (high == size + 0)
            high = (size + 0) ^ 0xFFFFFFFF;
        else if (keys[high] != value)
            high ^= 0xFFFFFFFF;
        return high;
    }
    
    /**
     * Rounds up to 2^i - 12 bytes and returns a slot count. For example, 14 slots need 56 bytes,
     * which rounds to 116, giving 29 slots.
     */
    private static int g(int need) {
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) + -12) {
                bytes = (1 << i) + -12;
                break;
            }
        }
        return bytes / 4;
    }
}
