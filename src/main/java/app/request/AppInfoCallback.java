/*
 * Two no-argument callbacks, one for success and one for error.
 */
package app.request;

public interface AppInfoCallback {
    void onSuccess();

    void onError();
}
