package android.support.v4.view.accessibility;

/**
 * An accessibility action, known by its id.
 */
final class AccessibilityAction {
    private final int id;

    AccessibilityAction(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
