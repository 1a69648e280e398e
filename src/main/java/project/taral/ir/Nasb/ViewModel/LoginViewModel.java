/*
 * Carries a username and password as plain strings, set and read back unchanged, with no checks or
 * masking.
 */
package project.taral.ir.Nasb.ViewModel;

public class LoginViewModel {
    private String Username;

    private String Password;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

}
