package android.support.v4.view.accessibility;

import java.util.List;

/**
 * What AccessibilityBridgeWrapper asks a NodeInfoCompat for.
 */
final class AccessibilityBridge {
    interface Callbacks {
        /** Whether an action is performed. */
        boolean isEnabled();

        /** The nodes found for a text search. */
        List<Object> getChildren();

        /** The node of a virtual view. */
        Object getWrapped();
    }
}
