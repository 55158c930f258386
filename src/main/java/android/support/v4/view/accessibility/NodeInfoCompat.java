/*
 * Keeps one opaque wrapped object per instance and picks a single static strategy, once per
 * process, from the running SDK level. The no-arg constructor asks that strategy to build the
 * wrapped object. On API 16 or later it gets a bridge wrapper whose callbacks read this class's
 * static stubs. Below 16 it stays null. The stubs return fixed values: no action, not supported,
 * and an empty action list.
 */
package android.support.v4.view.accessibility;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class NodeInfoCompat
{
  /**
   * Set once by the static initializer and shared by every instance; it decides what the no-arg
   * constructor wraps.
   */
  private static Impl impl;
  private final Object wrapped;

  static
  {
    // Levels below 16 fall back to BaseImpl, whose createWrapper returns null, so getInfo then
    // returns null for no-arg instances.
    if (Build.VERSION.SDK_INT >= 16)
      impl = new JellyBeanImpl();
    else
      impl = new BaseImpl();
  }

  public NodeInfoCompat()
  {
    this.wrapped = impl.createWrapper(this);
  }

  /**
   * Stores the given object as is, bypassing impl, so getInfo returns exactly what was passed in,
   * null included.
   */
  public NodeInfoCompat(Object paramObject)
  {
    this.wrapped = paramObject;
  }

  public final Object getInfo()
  {
    return this.wrapped;
  }

  public static AccessibilityAction getAction()
  {
    return null;
  }

  public static boolean isSupported()
  {
    return false;
  }

  public static List<AccessibilityAction> getActionList()
  {
    return new ArrayList<AccessibilityAction>();
  }

  static final class JellyBeanImpl extends NodeInfoCompat.BaseImpl
  {
    public final Object createWrapper(final NodeInfoCompat nodeInfo)
    {
      AccessibilityBridge.Callbacks callbacks = new AccessibilityBridge.Callbacks()
      {
        public final boolean isEnabled()
        {
          return NodeInfoCompat.isSupported();
        }

        public final List<Object> getChildren()
        {
          // getActionList returns a new empty list each time, so the loop below never runs and the
          // returned list is empty.
          List localList = NodeInfoCompat.getActionList();
          ArrayList localArrayList = new ArrayList();
          int i = localList.size();
          for (int j = 0; j < i; j++)
            localArrayList.add(((AccessibilityAction)localList.get(j)).getId());
          return localArrayList;
        }

        public final Object getWrapped()
        {
          return NodeInfoCompat.getAction();
        }
      };
      return new AccessibilityBridgeWrapper(callbacks);
    }
  }

  static class BaseImpl
    implements NodeInfoCompat.Impl
  {
    public Object createWrapper(NodeInfoCompat paramNodeInfoCompat)
    {
      return null;
    }
  }

  static abstract interface Impl
  {
    public abstract Object createWrapper(NodeInfoCompat paramNodeInfoCompat);
  }
}
