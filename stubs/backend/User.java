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
    /** The profile (UserApi): Persian dates as "YYYY/MM/DD" ("" or null when unknown). */
    public String Phone;
    public String Email;
    public String AccountNumber;
    public String BirthDatePersian;
    public String MarriedDatePersian;
    public java.util.List<project.taral.ir.Nasb.ViewModel.AddressViewModel> Addresses;
}
