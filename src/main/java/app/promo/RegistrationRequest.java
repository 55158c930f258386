/*
 * JsonObjectRequest subclass that adds nothing; it passes the URL and both listeners straight to
 * the parent constructor.
 */
package app.promo;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

final class RegistrationRequest extends JsonObjectRequest
{
  RegistrationRequest(String paramString, Response.Listener paramListener, Response.ErrorListener paramErrorListener)
  {
    super(paramString, paramListener, paramErrorListener);
  }
}
