/*
 * Mutable bean for one content item: id, title, body, link, type, image, description, artist and
 * two counters, all held as strings. No field is checked or defaulted, so every getter returns
 * null until its setter runs. The image value is written through setImage but read back through
 * getImageUrl.
 */
package app.model;

public final class Record
{

  private String id;

  private String title;

  private String content;

  private String link;

  /**
   * Kept as free text; nothing here restricts it to a fixed set of values.
   */
  private String type;

  private String image;

  private String description;

  private String artist;

  /**
   * Stored as text exactly as given, so callers must parse it before comparing or adding counts; a
   * non-numeric value is accepted here without complaint.
   */
  private String likeCount;

  private String viewCount;

  public final String getId()
  {
    return this.id;
  }

  public final void setId(String paramString)
  {
    this.id = paramString;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public final String getContent()
  {
    return this.content;
  }

  public final void setContent(String paramString)
  {
    this.content = paramString;
  }

  public final String getLink()
  {
    return this.link;
  }

  public final void setLink(String paramString)
  {
    this.link = paramString;
  }

  public final String getType()
  {
    return this.type;
  }

  public final void setType(String paramString)
  {
    this.type = paramString;
  }

  public final void setImage(String paramString)
  {
    this.image = paramString;
  }

  /**
   * Returns the value stored by setImage; no URL check or rewriting happens on the way in or out.
   */
  public final String getImageUrl()
  {
    return this.image;
  }

  public final String getDescription()
  {
    return this.description;
  }

  public final void setDescription(String paramString)
  {
    this.description = paramString;
  }

  public final String getArtist()
  {
    return this.artist;
  }

  public final void setArtist(String paramString)
  {
    this.artist = paramString;
  }

  public final String getLikeCount()
  {
    return this.likeCount;
  }

  public final void setLikeCount(String paramString)
  {
    this.likeCount = paramString;
  }

  public final String getViewCount()
  {
    return this.viewCount;
  }

  public final void setViewCount(String paramString)
  {
    this.viewCount = paramString;
  }
}
