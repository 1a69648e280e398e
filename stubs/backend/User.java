package backend;

/** A user of the stand-in, as the data file seeds it under "Users". */
public class User {
    public int Id;
    public String Mobile;
    public String Password;
    public String FirstName;
    public String LastName;
    public int GroupId;
    public boolean IsActive;
    public String ReagentCode;
    /** The SMS code that the real backend would send, and when it stops being valid (epoch ms). */
    public String VerifyCode;
    public long VerifyCodeExpire;
    /** The reagent (referrer) code given at registration, if any. */
    public String ReagentCodeUsage;
}
