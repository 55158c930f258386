/*
 * Turns a JSON payload into a system notification. It reads Title, Content, Link and Type, then
 * builds an auto-cancelling notification and posts it with a tap action chosen by Type. Type 1
 * opens the splash screen. Type 2 opens Link, unless the named package is installed and
 * IsShowInstalled is not 1. Type 0 and other values post nothing. Bad JSON or a missing key is
 * printed, and nothing is posted.
 */
package app.promo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.Activity_Splash;
import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationHelper
{
  private Context context;
  private String payload;

  public NotificationHelper(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.payload = paramString;
  }

  /**
   * Ids come from 0 to 99, so notifications usually stack, but two that draw the same id replace
   * each other.
   */
  private static void showNotification(Intent paramIntent, Context paramContext, NotificationCompat.Builder paramBuilder)
  {
    // NEW_TASK lets a non-activity context start the activity; SINGLE_TOP reuses an instance
    // already on top instead of stacking a new one.
    paramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Request code 0 and flags 0 mean an existing matching PendingIntent is reused as it is.
    paramBuilder.setContentIntent(PendingIntent.getActivity(paramContext, 0, paramIntent, 0));
    ((NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(new Random().nextInt(100), paramBuilder.build());
  }

  public final void show()
  {
    Context localContext = this.context;
    try
    {
      NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(localContext);
      localBuilder.setAutoCancel(true);
      JSONObject localJSONObject = new JSONObject(this.payload);
      String str1 = localJSONObject.getString("Title");
      String str2 = localJSONObject.getString("Content");
      // Read for every type, so a payload without Link fails even for Type 1, which never uses it.
      String str3 = localJSONObject.getString("Link");
      int i = localJSONObject.getInt("Type");
      localBuilder.setContentTitle(str1);
      localBuilder.setContentText(str2);
      localBuilder.setSmallIcon(R.drawable.menu_icon_new);
      // DEFAULT_ALL applies the default sound, vibration and lights.
      localBuilder.setDefaults(Notification.DEFAULT_ALL);
      localBuilder.setWhen(System.currentTimeMillis());
      if (i != 0)
      {
        if (i == 1)
        {
          showNotification(new Intent(localContext, Activity_Splash.class), localContext, localBuilder);
        }
        else if (i == 2)
        {
          // Read only for Type 2; if it is missing, the JSONException aborts before anything is
          // posted.
          String str4 = localJSONObject.getString("Packagename");
          // 1 posts regardless; any other value posts only when AppChecker finds no launch intent
          // for the package.
          if (localJSONObject.getInt("IsShowInstalled") == 1)
            showNotification(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(str3)), localContext, localBuilder);
          else if (!AppChecker.isAppInstalled(localContext, str4))
            showNotification(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(str3)), localContext, localBuilder);
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
