/*
 * Loads remote app configuration and then drives two user-facing flows from it: a forced update
 * prompt and a delayed promotional dialog. fetchAppInfo sends a signed request for this package
 * and queues it. A good response copies its flags, update data and ad details into static fields
 * shared by all instances, then reports back through the callback. needsUpdate and
 * showUpdateDialog read latestVersion and linkUpdate. startCountdown reads showAdPopup and adInfo,
 * so it should run only after a successful fetch. Its timer shows showAdDialog after 20 seconds,
 * unless the activity has closed by then.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import renrivio.karaoke.viet.loibaihat.song.music.hat.lyric.AppController;

import org.json.JSONObject;

import app.request.AppInfoCallback;
import app.request.RequestBuilder;

public final class AdManager
{
  /**
   * Null until the first response that gets as far as parsing "adinfo"; startCountdown
   * dereferences it whenever showAdPopup is 1.
   */
  public static AdInfo adInfo;

  /**
   * Only when this is 1 does a response refresh latestVersion and linkUpdate; otherwise they keep
   * earlier values.
   */
  public static int isUpdate = 0;
  public static String linkUpdate = "";

  /**
   * Stays 0 until a response with IsUpdate 1, so before that needsUpdate returns false for any
   * versionCode of 1 or more.
   */
  public static int latestVersion;

  public static int showAd = 0;

  /**
   * Only the value 1 lets startCountdown schedule the popup.
   */
  public static int showAdPopup = 0;
  /**
   * At most one pending timer per manager; startCountdown cancels the previous one before
   * replacing it.
   */
  private AdManager.AdCountdown countdownTimer;
  /**
   * Passed as both the total time and the tick interval, so the timer acts as a single 20-second
   * delay.
   */
  private long timeoutMillis = 20000L;

  public final void startCountdown(Activity paramActivity)
  {
    this.timeoutMillis = 20000L;
    // Cancelling first means a second call restarts the 20-second wait instead of queuing a second
    // dialog.
    if (this.countdownTimer != null)
      this.countdownTimer.cancel();
    if (showAdPopup == 1)
    {
      // Type 1 ads are always scheduled; any other type is scheduled only when AppChecker finds no
      // launch intent for the advertised package.
      if (adInfo.getType() == 1)
      {
        this.countdownTimer = new AdCountdown(this.timeoutMillis, this.timeoutMillis, adInfo, paramActivity);
        this.countdownTimer.start();
      }
      else if (!AppChecker.isAppInstalled(paramActivity.getBaseContext(), adInfo.getPackageName()))
      {
        this.countdownTimer = new AdCountdown(this.timeoutMillis, this.timeoutMillis, adInfo, paramActivity);
        this.countdownTimer.start();
      }
    }
  }

  public final void fetchAppInfo(String paramString, final AppInfoCallback paramAppInfoCallback)
  {
    // The request goes onto the shared AppController queue, so both listeners run later, after
    // this method has returned.
    RequestBuilder localRequestBuilder = new RequestBuilder("https://service.example/Service/AppManageService.asmx/getAppInfo?");
    localRequestBuilder.addSignature();
    localRequestBuilder.addParam("PackageName", paramString);
    JsonObjectRequest local1 = new JsonObjectRequest(localRequestBuilder.toString(), new Response.Listener()
    {
      public final void onResponse(Object paramJSONObject)
      {
        JSONObject localJSONObject = (JSONObject)paramJSONObject;
        System.out.println("data: " + localJSONObject.toString());
        try
        {
          // Any code other than 1 counts as failure and leaves every static field unchanged.
          if (localJSONObject.getJSONObject("request").getInt("code") != 1)
          {
            paramAppInfoCallback.onError();
            return;
          }
          JSONObject localJSONObject2 = localJSONObject.getJSONObject("appinfo");
          // Fields are assigned one by one, so if a later key is missing the exception reaches
          // onError after earlier values were already overwritten.
          AdManager.showAd = localJSONObject2.getInt("ShowAd");
          AdManager.showAdPopup = localJSONObject2.getInt("ShowAdPopup");
          AdManager.isUpdate = localJSONObject2.getInt("IsUpdate");
          if (AdManager.isUpdate == 1)
          {
            AdManager.latestVersion = localJSONObject2.getInt("VersionUpdate");
            AdManager.linkUpdate = localJSONObject2.getString("LinkUpdate");
          }
          // Gson maps the "adinfo" object onto AdInfo; if that key is missing it throws after the
          // appinfo values have been stored.
          AdManager.adInfo = new Gson().fromJson(localJSONObject.getJSONObject("adinfo").toString(), AdInfo.class);
          paramAppInfoCallback.onSuccess();
          return;
        }
        catch (Exception localException)
        {
          // Any exception here, including one thrown from onSuccess, ends in onError.
          localException.printStackTrace();
          paramAppInfoCallback.onError();
        }
      }
    }
    , new Response.ErrorListener()
    {
      public final void onErrorResponse(VolleyError paramVolleyError)
      {
        // Network and HTTP failures arrive here without touching the static fields.
        paramAppInfoCallback.onError();
      }
    })
    {
    };
    AppController.getInstance().addToRequestQueue(local1);
  }

  /**
   * Example: latestVersion 12 against an installed versionCode of 10 gives true, while equal
   * values give false; a failed package lookup also gives false.
   */
  public static boolean needsUpdate(Activity paramActivity)
  {
    boolean bool = false;
    try
    {
      int i = paramActivity.getPackageManager().getPackageInfo(paramActivity.getPackageName(), 0).versionCode;
      if (latestVersion > i)
        bool = true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bool;
  }

  public final void showUpdateDialog(final Activity paramActivity)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramActivity);
    // Cannot be cancelled, and its only button opens linkUpdate and then finishes the activity.
    localBuilder.setCancelable(false);
    localBuilder.setMessage("Bạn phải cập nhật ứng dụng trước khi sử dụng");
    localBuilder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface paramDialogInterface, int paramInt)
      {
        try
        {
          Intent localIntent = new Intent(Intent.ACTION_VIEW);
          // linkUpdate is "" unless some response carried IsUpdate 1.
          localIntent.setData(Uri.parse(AdManager.linkUpdate));
          paramActivity.startActivity(localIntent);
          paramActivity.finish();
          return;
        }
        catch (Exception localException)
        {
          // If the link cannot be opened, the error is printed and finish is skipped, so the
          // activity stays open.
          localException.printStackTrace();
        }
      }
    });
    localBuilder.show();
  }

  public final void showAdDialog(final Activity paramActivity, final AdInfo paramAdInfo)
  {
    try
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramActivity);
      ImageView localImageView = new ImageView(paramActivity);
      localBuilder.setCancelable(false);
      localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory; the image is
      // cached in memory and on disk for repeat shows.
      DisplayImageOptions localOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
      // Loads asynchronously, so the dialog may appear before the picture arrives.
      ImageLoader.getInstance().displayImage(paramAdInfo.getImageUrl(), localImageView, localOptions);
      localBuilder.setTitle(paramAdInfo.getTitle());
      localBuilder.setView(localImageView);
      // Tapping the image and pressing the positive button both open the same ad link.
      localImageView.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View paramView)
        {
          try
          {
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(paramAdInfo.getLink()));
            paramActivity.startActivity(localIntent);
            return;
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
      });
      localBuilder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener()
      {
        public final void onClick(DialogInterface paramDialogInterface, int paramInt)
        {
          try
          {
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(paramAdInfo.getLink()));
            paramActivity.startActivity(localIntent);
            return;
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
      });
      // With setCancelable(false), this button is the way to close the dialog without opening the
      // link.
      localBuilder.setNegativeButton("Trở lại", new DialogInterface.OnClickListener()
      {
        public final void onClick(DialogInterface paramDialogInterface, int paramInt)
        {
          paramDialogInterface.cancel();
        }
      });
      localBuilder.create();
      localBuilder.show();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Inner, non-static timer holding the ad and the activity until it fires once; it calls back
   * into the owning manager.
   */
  public final class AdCountdown extends CountDownTimer
  {
    private AdInfo adInfo;
    private Activity activity;

    public AdCountdown(long paramLong1, long paramLong2, AdInfo paramAdInfo, Activity paramActivity)
    {
      super(paramLong1, paramLong2);
      this.adInfo = paramAdInfo;
      this.activity = paramActivity;
    }

    public final void onTick(long paramLong)
    {
    }

    public final void onFinish()
    {
      try
      {
        // The activity may have closed during the 20-second wait, and showing a dialog on it then
        // would fail, so the ad is dropped.
        if (this.activity.isFinishing() || this.activity.isDestroyed())
          return;
        AdManager.this.showAdDialog(this.activity, this.adInfo);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
