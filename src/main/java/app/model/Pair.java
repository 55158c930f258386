/*
 * Mutable holder for two strings, each null until its setter runs; each getter returns whatever
 * was last set.
 */
package app.model;

public final class Pair
{
  private String first;

  private String second;

  public final String getFirst()
  {
    return this.first;
  }

  public final void setFirst(String paramString)
  {
    this.first = paramString;
  }

  public final String getSecond()
  {
    return this.second;
  }

  public final void setSecond(String paramString)
  {
    this.second = paramString;
  }
}
