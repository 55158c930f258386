/*
 * Gets this device's GCM registration id, registering with the fixed sender id when none is
 * stored. It then reports that id, the package name and the caller's IMEI string to the insertGCM
 * service through the shared Volley queue. The callback it attaches ignores both success and
 * failure, so the outcome is not reported anywhere.
 */
package app.promo;

import android.app.Activity;

import com.google.android.gcm.GCMRegistrar;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.AppController;

import app.request.AppInfoCallback;
import app.request.RequestBuilder;

public final class GcmRegistrar
{
  public static void sendRegistration(String paramString1, String paramString2, String paramString3)
  {
    // Ids of 50 characters or fewer are never sent, and that includes the empty string that can
    // still be returned right after a first register call.
    if (paramString1.length() > 50)
    {
      // Both methods are empty, so the server's answer or a network error changes nothing.
      AppInfoCallback local3 = new AppInfoCallback()
      {
        public final void onSuccess()
        {
        }

        public final void onError()
        {
        }
      };
      RequestBuilder localRequestBuilder = new RequestBuilder("https://service.example/Service/AppManageService.asmx/insertGCM?");
      localRequestBuilder.addSignature();
      localRequestBuilder.addParam("PackageName", paramString2);
      localRequestBuilder.addParam("IMEI", paramString3);
      // The registration id is sent under the SenderID parameter name.
      localRequestBuilder.addParam("SenderID", paramString1);
      RegistrationRequest localRegistrationRequest = new RegistrationRequest(localRequestBuilder.toString(), new RegistrationSuccessListener(local3), new RegistrationErrorListener(local3));
      AppController.getInstance().addToRequestQueue(localRegistrationRequest);
    }
  }

  public static void register(Activity paramActivity, String paramString)
  {
    // An empty string means no id is stored yet, which triggers registration below.
    String str = GCMRegistrar.getRegistrationId(paramActivity);
    if (str.equals(""))
    {
      GCMRegistrar.register(paramActivity, "YOUR_GCM_SENDER_ID");
      str = GCMRegistrar.getRegistrationId(paramActivity);
    }
    sendRegistration(str, paramActivity.getApplicationContext().getPackageName(), paramString);
  }
}
