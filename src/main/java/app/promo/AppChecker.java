package app.promo;

import android.content.Context;

public final class AppChecker
{
  public static String cachedPackage;

  // An app counts as installed when the package manager has a launch intent for it.
  public static boolean isAppInstalled(Context paramContext, String paramString)
  {
    boolean installed = false;
    try
    {
      if (paramContext.getPackageManager().getLaunchIntentForPackage(paramString) != null)
        installed = true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return installed;
  }
}
