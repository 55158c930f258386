/*
 * Adapts Volley's success callback to AppInfoCallback.onSuccess and ignores the response body, so
 * any parsed JSON reply counts as success whatever it contains.
 */
package app.promo;

import com.android.volley.Response;

import app.request.AppInfoCallback;

final class RegistrationSuccessListener
  implements Response.Listener
{
  private final AppInfoCallback callback;

  RegistrationSuccessListener(AppInfoCallback paramAppInfoCallback)
  {
    this.callback = paramAppInfoCallback;
  }

  public final void onResponse(Object paramObject)
  {
    this.callback.onSuccess();
  }
}
