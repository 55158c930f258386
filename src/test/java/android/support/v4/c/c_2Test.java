package android.support.v4.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 18: the sorted int-keyed map with lazy removal. */
public class c_2Test {
    @Test
    public void keepsKeysSortedAndFindsValues() {
        c_2<String> map = new c_2<>();
        map.a(5, "five");
        map.a(1, "one");
        map.a(3, "three");
        map.a(3, "THREE");
        assertEquals(3, map.a());
        assertEquals(1, map.d(0));
        assertEquals(5, map.d(2));
        assertEquals("THREE", map.e(1));
        assertEquals("five", map.a(5));
        assertEquals(2, map.f(5));
        assertNull(map.a(4));
        assertTrue(map.f(4) < 0);
    }

    @Test
    public void removalIsLazyAndCompactsOnIndexedAccess() {
        c_2<String> map = new c_2<>();
        for (int key = 0; key < 5; key++) {
            map.a(key * 10, "v" + key);
        }
        map.b(20);
        map.c(0);
        map.b(99);
        assertNull(map.a(20));
        assertNull(map.a(0));
        map.a(20, "again");
        assertEquals("again", map.a(20));
        assertEquals(4, map.a());
        assertEquals(10, map.d(0));
        assertEquals("v4", map.e(3));
        map.b();
        assertEquals(0, map.a());
        assertNull(map.a(10));
    }

    @Test
    public void growsAndCompactsWhenFull() {
        c_2<Integer> map = new c_2<>();
        for (int key = 0; key < 13; key++) {
            map.a(key, key);
        }
        map.b(4);
        map.a(100, 100);
        assertEquals(13, map.a());
        for (int key = 13; key < 40; key++) {
            map.a(key, key);
        }
        assertEquals(40, map.a());
        for (int i = 0; i < map.a(); i++) {
            assertEquals(map.d(i), (int) map.e(i));
            assertTrue(i == 0 || map.d(i - 1) < map.d(i));
        }
        assertNull(map.a(4));
        assertEquals(100, (int) map.a(100));
    }
}
