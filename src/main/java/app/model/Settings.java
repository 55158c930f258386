/*
 * Mutable bean of twelve application settings, each kept as a String with no parsing, defaults or
 * validation. Numeric and on/off values such as timeout, vibrate or autoUpdate arrive and leave as
 * text, so the code that reads them decides the format. Fields stay null until set. The sound
 * value can be written through setSound, but the class offers no getter for it.
 */
package app.model;

public final class Settings
{

  /**
   * Held in a plain field and returned unchanged by getApiKey; nothing here masks it.
   */
  private String apiKey;

  private String apiUrl;

  private String cacheDir;

  /**
   * Stored as a string with no unit fixed here, so readers must parse it and agree on the unit
   * themselves.
   */
  private String timeout;

  private String language;

  private String theme;

  private String region;

  private String currency;

  private String sound;

  /**
   * Like notifications and autoUpdate, a flag kept as text; no check limits it to particular
   * values.
   */
  private String vibrate;

  private String notifications;

  private String autoUpdate;

  public final String getCurrency()
  {
    return this.currency;
  }

  public final void setCurrency(String paramString)
  {
    this.currency = paramString;
  }

  public final String getApiKey()
  {
    return this.apiKey;
  }

  public final void setApiKey(String paramString)
  {
    this.apiKey = paramString;
  }

  public final String getApiUrl()
  {
    return this.apiUrl;
  }

  public final void setApiUrl(String paramString)
  {
    this.apiUrl = paramString;
  }

  public final String getCacheDir()
  {
    return this.cacheDir;
  }

  public final void setCacheDir(String paramString)
  {
    this.cacheDir = paramString;
  }

  public final String getTimeout()
  {
    return this.timeout;
  }

  public final void setTimeout(String paramString)
  {
    this.timeout = paramString;
  }

  public final String getLanguage()
  {
    return this.language;
  }

  public final void setLanguage(String paramString)
  {
    this.language = paramString;
  }

  public final String getTheme()
  {
    return this.theme;
  }

  public final void setTheme(String paramString)
  {
    this.theme = paramString;
  }

  public final String getRegion()
  {
    return this.region;
  }

  public final void setRegion(String paramString)
  {
    this.region = paramString;
  }

  public final void setSound(String paramString)
  {
    this.sound = paramString;
  }

  public final String getVibrate()
  {
    return this.vibrate;
  }

  public final void setVibrate(String paramString)
  {
    this.vibrate = paramString;
  }

  public final String getNotifications()
  {
    return this.notifications;
  }

  public final void setNotifications(String paramString)
  {
    this.notifications = paramString;
  }

  public final String getAutoUpdate()
  {
    return this.autoUpdate;
  }

  public final void setAutoUpdate(String paramString)
  {
    this.autoUpdate = paramString;
  }
}
