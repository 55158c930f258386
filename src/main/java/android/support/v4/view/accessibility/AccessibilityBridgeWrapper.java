/*
 * Answers each platform request from one callback: node info from getWrapped, text search from
 * getChildren, and actions from isEnabled.
 */
package android.support.v4.view.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * The platform's accessibility node provider, answering from the bridge's callbacks.
 */
final class AccessibilityBridgeWrapper extends AccessibilityNodeProvider {
    private final AccessibilityBridge.Callbacks callbacks;

    AccessibilityBridgeWrapper(AccessibilityBridge.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A wrapped object that is not an AccessibilityNodeInfo makes this cast throw
        // ClassCastException; null passes through as null.
        return (AccessibilityNodeInfo) callbacks.getWrapped();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // The double cast relabels the same list without copying, so an element that is not a node
        // info fails only when a caller reads it.
        return (List<AccessibilityNodeInfo>) (List<?>) callbacks.getChildren();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return callbacks.isEnabled();
    }
}
