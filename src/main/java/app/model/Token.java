package app.model;

public final class Token
{

  private String accessToken;

  private String refreshToken;

  public Token(String paramString)
  {
    this.accessToken = paramString;
    this.refreshToken = null;
  }

  public final String getAccessToken()
  {
    return this.accessToken;
  }

  /** The recording's file name, which Token(String) keeps in accessToken. */
  public final String getFileName()
  {
    return this.accessToken;
  }

  public Token()
  {
  }
}
