/*
 * Mutable holder for what a user's token result carries: user and group numbers, names, the token
 * with its expiry text, a list of rule entries, a cart count, ReagentCode and VerifyCode strings
 * and an active flag. Each field has a plain getter and setter with no checks. Until set, the ints
 * and the double read 0, the boolean reads false and every reference reads null.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class TokenResultViewModel {
    private int UserId;
    private int GroupType;
    private int GroupId;
    private String FirstName;
    private String LastName;
    private String Token;
    /**
     * The getter returns this same list and the setter keeps the caller's list, so changes made
     * through either reference are shared with this object.
     */
    private List<RulesViewModel> Rules;
    private double ShoppingCartCount;
    private String ExpireTime;
    private String ReagentCode;
    private String VerifyCode;
    /**
     * Unlike the other fields this one has package access; isActive and setActive are its
     * accessors, with the Is prefix dropped.
     */
    boolean IsActive;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int groupType) {
        GroupType = groupType;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public List<RulesViewModel> getRules() {
        return Rules;
    }

    public void setRules(List<RulesViewModel> rules) {
        Rules = rules;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }

    public double getShoppingCartCount() {
        return ShoppingCartCount;
    }

    public void setShoppingCartCount(double shoppingCartCount) {
        ShoppingCartCount = shoppingCartCount;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getReagentCode() {
        return ReagentCode;
    }

    public void setReagentCode(String reagentCode) {
        ReagentCode = reagentCode;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }
}
