/*
 * Checks that a NodeInfoCompat built with no argument yields an AccessibilityNodeProvider that
 * answers every query with nothing. It also checks that a NodeInfoCompat built around an object
 * hands that same object back from getInfo.
 */
package android.support.v4.view.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityNodeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The accessibility node provider built from the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class NodeInfoCompatTest {
    @Test
    public void providerAnswersFromTheCallbacks() {
        // getInfo returns a plain Object, so this cast expects the no-argument constructor to
        // build a provider; any other type fails here with ClassCastException.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new NodeInfoCompat().getInfo();
        assertNull(provider.createAccessibilityNodeInfo(1));
        // Action 16 on virtual view 1 must be refused with false and no exception.
        assertFalse(provider.performAction(1, 16, null));
        // A text search is expected to return an empty list rather than null, so callers can
        // iterate the result without a null check.
        assertTrue(provider.findAccessibilityNodeInfosByText("Karaoke", 1).isEmpty());
        Object wrapped = new Object();
        assertEquals(wrapped, new NodeInfoCompat(wrapped).getInfo());
    }
}
