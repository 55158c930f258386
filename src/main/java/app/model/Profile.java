/*
 * Mutable bean holding a profile's id, name, email and phone as plain strings. Nothing is
 * validated or defaulted, so each getter returns null until its setter has been called.
 */
package app.model;

public final class Profile
{

  private String id;

  private String name;

  private String email;

  private String phone;

  public final String getPhone()
  {
    return this.phone;
  }

  public final void setPhone(String paramString)
  {
    this.phone = paramString;
  }

  public final String getId()
  {
    return this.id;
  }

  public final void setId(String paramString)
  {
    this.id = paramString;
  }

  public final String getName()
  {
    return this.name;
  }

  public final void setName(String paramString)
  {
    this.name = paramString;
  }

  public final String getEmail()
  {
    return this.email;
  }

  public final void setEmail(String paramString)
  {
    this.email = paramString;
  }
}
