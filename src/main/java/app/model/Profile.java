package app.model;

public final class Profile
{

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
