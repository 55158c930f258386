/*
 * Adapts Volley's error callback to AppInfoCallback.onError and drops the VolleyError, so callers
 * cannot tell failure causes apart.
 */
package app.promo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.request.AppInfoCallback;

final class RegistrationErrorListener
  implements Response.ErrorListener
{
  private final AppInfoCallback callback;

  RegistrationErrorListener(AppInfoCallback paramAppInfoCallback)
  {
    this.callback = paramAppInfoCallback;
  }

  public final void onErrorResponse(VolleyError paramVolleyError)
  {
    this.callback.onError();
  }
}
