package app.promo;

/**
 * The promoted app, as the app-management service gives it under "adinfo".
 */
public final class AdInfo
{
  private int type;

  private String packageName;

  private String imageUrl;

  private String title;

  private String link;

  public final int getType()
  {
    return this.type;
  }

  public final String getPackageName()
  {
    return this.packageName;
  }

  public final String getImageUrl()
  {
    return this.imageUrl;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final String getLink()
  {
    return this.link;
  }
}
