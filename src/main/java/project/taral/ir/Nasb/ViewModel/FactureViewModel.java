/*
 * Holds the full view of one facture: customer and market details, delivery and region data, a
 * list of product lines, price totals, dates, credit figures and the split of payment across
 * channels. Every member is a plain field with a getter and setter, and nothing is computed,
 * validated or cross-checked. Totals, payment shares and flags therefore agree only if the code
 * that fills the object makes them agree. The two list fields hold the caller's list instance
 * itself, so changes made through getFactureDetailsList or getChecks are seen by this object.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class FactureViewModel {

    /**
     * DiscountCouponPrice, CouponPrice and the coupon-inclusive total are independent doubles.
     * IsDiscountAmountPercent is a separate flag and does not change what any of their getters
     * return.
     */
    private double DiscountCouponPrice;
    private boolean IsDiscountAmountPercent;
    private boolean IsCustomerClub;
    /**
     * TaxPercent (int) and TaxPercentPrice (double) are stored apart, and TaxPercentPrice is never
     * derived from TaxPercent. For example, TaxPercent 9 with TotalPrice 1000 leaves
     * TaxPercentPrice at whatever was set, or 0.0 if it was never set.
     */
    private double TaxPercentPrice;
    private int Id;
    private double TotalPriceReturnToUser;
    /**
     * CreatedDatePersian and the other *DatePersian fields are unparsed strings, so nothing checks
     * their format or their order, such as a sent date falling before a delivered date.
     */
    private String CreatedDatePersian;
    /**
     * ReturnMoney is an int while TotalPriceReturnToUser is a double, and no code here links the
     * two.
     */
    private int ReturnMoney;
    private String DeliveryDateTimePersian;
    private int MarketId;
    private String UserName;
    private int RegionId;
    private String UserFamily;
    private String UserPhone;
    private String UserMobile;
    private String RegionName;
    private double TotalPrice;
    private String FactureSentDatePersian;
    private String FactureSeenDatePersian;
    /**
     * TotalAmountDiscountCouponTaxPrice is a stored figure, not a sum of TotalPrice, the
     * discounts, the coupon and the tax, so each of those can change without it moving.
     */
    private double TotalAmountDiscountCouponTaxPrice;
    private double TotalDiscount;
    private double TotalDiscountPrice;
    private double TotalAmountDiscountPrice;
    private double CouponPrice;
    private String Address;
    private int TaxPercent;
    private int CreatorUserId;
    /**
     * FactureStatus and PayType are bare int codes whose meanings live outside this class; unset,
     * they read 0.
     */
    private int FactureStatus;
    private String ModifiedDatePersian;
    private String PayDatePersian;
    private int ModifierUserId;
    /**
     * DeliveryCharge is an int, unlike most money fields here, so a fractional amount has to be
     * cast to int before setDeliveryCharge, which drops the fraction.
     */
    private int DeliveryCharge;
    private String MarketName;
    private int PayType;
    private String Description;
    private String CustomerComment;
    private String TransactionNumber;
    private boolean IsBlackList;
    private String FactureDeliverDatePersian;
    private String FactureReturnDatePersian;
    /**
     * FactureDetailsList holds FactureDetailsViewModel lines and starts null, not empty, so
     * readers must check for null before iterating.
     */
    private List<FactureDetailsViewModel> FactureDetailsList;
    private String MarketLogo;
    private String Gift;
    /**
     * NationalCode is stored as a string, so leading zeros survive, and no format check is made.
     */
    private String  NationalCode;
    private String  FactureExcelUrlLink;
    private boolean IsPayOnline;
    /**
     * RealCredit, Credit and BlockedCredit are three independent balances, and no relation among
     * them is enforced or computed.
     */
    private double RealCredit;
    private double Credit;
    private double BlockedCredit;
    /**
     * Latitude and Longitude default to 0.0, which is a valid coordinate, so these fields alone
     * cannot tell an unset location from one at 0,0.
     */
    private double Latitude;
    private double Longitude;
    private String RegistrantUserFullName;
    /**
     * Checks holds CheckViewModel entries and starts null. Its getter is getChecks, which is
     * distinct from isCheck, the getter that reads the separate IsCheck flag.
     */
    private List<CheckViewModel> Checks;
    private String  MarketUserDeliveryFullName;

    /**
     * Each PayFrom* amount has a matching Is* flag by name, but setting an amount never sets its
     * flag, or the reverse. For example, setPayFromCash(500) stores 500.0 and leaves isCash()
     * false until setCash(true) is called. Nothing checks that the PayFrom amounts add up to any
     * total.
     */
    private double PayFromOnline;
    private double PayFromCheck;
    private double PayFromCash;
    private boolean IsOnWallet;
    private boolean IsCheck;
    private double PayFromCredit;
    private boolean IsCredit;
    private boolean IsCash;
    private double PayFromWallet;
    /**
     * UserWallet and PayFromWallet are separate doubles, and setting one leaves the other
     * unchanged.
     */
    private double UserWallet;

    public double getUserWallet() {
        return UserWallet;
    }

    public void setUserWallet(double userWallet) {
        UserWallet = userWallet;
    }

    /**
     * isOnWallet and setOnWallet drop the "Is" prefix of IsOnWallet, and the other boolean
     * accessors in this class follow the same pattern.
     */
    public boolean isOnWallet() {
        return IsOnWallet;
    }

    public void setOnWallet(boolean onWallet) {
        IsOnWallet = onWallet;
    }

    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }

    public boolean isCredit() {
        return IsCredit;
    }

    /**
     * setCredit is overloaded: this boolean version writes the IsCredit flag, while
     * setCredit(double) further down writes the Credit balance. Java picks the version by argument
     * type, so setCredit(true) sets the flag, while setCredit(5) widens 5 to 5.0 and sets the
     * balance.
     */
    public void setCredit(boolean credit) {
        IsCredit = credit;
    }

    public boolean isCash() {
        return IsCash;
    }

    public void setCash(boolean cash) {
        IsCash = cash;
    }

    public double getPayFromCheck() {
        return PayFromCheck;
    }

    public void setPayFromCheck(double payFromCheck) {
        PayFromCheck = payFromCheck;
    }

    public double getPayFromOnline() {
        return PayFromOnline;
    }

    public void setPayFromOnline(double payFromOnline) {
        PayFromOnline = payFromOnline;
    }

    public boolean isDiscountAmountPercent() {
        return IsDiscountAmountPercent;
    }

    public void setDiscountAmountPercent(boolean discountAmountPercent) {
        IsDiscountAmountPercent = discountAmountPercent;
    }

    public double getDiscountCouponPrice() {
        return DiscountCouponPrice;
    }

    public void setDiscountCouponPrice(double discountCouponPrice) {
        DiscountCouponPrice = discountCouponPrice;
    }

    public double getTaxPercentPrice() {
        return TaxPercentPrice;
    }

    public void setTaxPercentPrice(double taxPercentPrice) {
        TaxPercentPrice = taxPercentPrice;
    }

    public double getPayFromCredit() {
        return PayFromCredit;
    }

    public void setPayFromCredit(double payFromCredit) {
        PayFromCredit = payFromCredit;
    }

    public double getPayFromWallet() {
        return PayFromWallet;
    }

    public void setPayFromWallet(double payFromWallet) {
        PayFromWallet = payFromWallet;
    }

    public double getPayFromCash() {
        return PayFromCash;
    }

    public void setPayFromCash(double payFromCash) {
        PayFromCash = payFromCash;
    }

    public boolean isCustomerClub() {
        return IsCustomerClub;
    }

    public void setCustomerClub(boolean customerClub) {
        IsCustomerClub = customerClub;
    }

    /**
     * Returns the stored list reference rather than a copy, so adding to the result changes this
     * object's Checks; it returns null if setChecks was never called.
     */
    public List<CheckViewModel> getChecks() {
        return Checks;
    }

    /**
     * Stores the given list as it is, so later changes the caller makes to that list show through
     * getChecks.
     */
    public void setChecks(List<CheckViewModel> checks) {
        Checks = checks;
    }

    public String getMarketUserDeliveryFullName() {
        return MarketUserDeliveryFullName;
    }

    public void setMarketUserDeliveryFullName(String marketUserDeliveryFullName) {
        MarketUserDeliveryFullName = marketUserDeliveryFullName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getRealCredit() {
        return RealCredit;
    }

    public void setRealCredit(double realCredit) {
        RealCredit = realCredit;
    }

    public double getCredit() {
        return Credit;
    }

    /**
     * This is the numeric overload of setCredit(boolean) above. For example, setCredit(2500)
     * stores 2500.0 in Credit and leaves IsCredit untouched.
     */
    public void setCredit(double credit) {
        Credit = credit;
    }

    public double getBlockedCredit() {
        return BlockedCredit;
    }

    public void setBlockedCredit(double blockedCredit) {
        BlockedCredit = blockedCredit;
    }

    public String getRegistrantUserFullName() {
        return RegistrantUserFullName;
    }

    public void setRegistrantUserFullName(String registrantUserFullName) {
        RegistrantUserFullName = registrantUserFullName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getStreets() {
        return Streets;
    }

    public void setStreets(String streets) {
        Streets = streets;
    }

    /**
     * The Streets field is declared after its accessors; Java allows members in any order, so this
     * placement has no effect on behaviour.
     */
    private String Streets;

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    public double getCouponPrice() {
        return CouponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        CouponPrice = couponPrice;
    }

    public double getTotalAmountDiscountCouponTaxPrice() {
        return TotalAmountDiscountCouponTaxPrice;
    }

    public void setTotalAmountDiscountCouponTaxPrice(double totalAmountDiscountCouponTaxPrice) {
        TotalAmountDiscountCouponTaxPrice = totalAmountDiscountCouponTaxPrice;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public double getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        TotalDiscount = totalDiscount;
    }

    public double getTotalAmountDiscountPrice() {
        return TotalAmountDiscountPrice;
    }

    public void setTotalAmountDiscountPrice(double totalAmountDiscountPrice) {
        TotalAmountDiscountPrice = totalAmountDiscountPrice;
    }

    public String getGift() {
        return Gift;
    }

    public void setGift(String gift) {
        Gift = gift;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public String getMarketLogo() {
        return MarketLogo;
    }

    public void setMarketLogo(String marketLogo) {
        MarketLogo = marketLogo;
    }

    public int getDeliveryCharge() {
        return DeliveryCharge;
    }

    public void setDeliveryCharge(int deliveryCharge) {
        DeliveryCharge = deliveryCharge;
    }

    /**
     * IsBlackList is only a stored flag, and no method here acts on it.
     */
    public boolean isBlackList() {
        return IsBlackList;
    }

    public void setBlackList(boolean blackList) {
        IsBlackList = blackList;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserFamily() {
        return UserFamily;
    }

    public void setUserFamily(String userFamily) {
        UserFamily = userFamily;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    /**
     * Like getChecks, this returns the live list or null, never an empty default.
     */
    public List<FactureDetailsViewModel> getFactureDetailsList() {
        return FactureDetailsList;
    }

    public void setFactureDetailsList(List<FactureDetailsViewModel> factureDetailsList) {
        FactureDetailsList = factureDetailsList;
    }

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public int getTaxPercent() {
        return TaxPercent;
    }

    public void setTaxPercent(int taxPercent) {
        TaxPercent = taxPercent;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getTransactionNumber() {
        return TransactionNumber;
    }

    /**
     * TransactionNumber is a String, so leading zeros and non-digit characters are kept exactly as
     * given.
     */
    public void setTransactionNumber(String transactionNumber) {
        TransactionNumber = transactionNumber;
    }

    public int getCreatorUserId() {
        return CreatorUserId;
    }

    public void setCreatorUserId(int creatorUserId) {
        CreatorUserId = creatorUserId;
    }

    public int getModifierUserId() {
        return ModifierUserId;
    }

    public void setModifierUserId(int modifierUserId) {
        ModifierUserId = modifierUserId;
    }

    public int getFactureStatus() {
        return FactureStatus;
    }

    public void setFactureStatus(int factureStatus) {
        FactureStatus = factureStatus;
    }

    public String getPayDatePersian() {
        return PayDatePersian;
    }

    public void setPayDatePersian(String payDatePersian) {
        PayDatePersian = payDatePersian;
    }

    public String getCreatedDatePersian() {
        return CreatedDatePersian;
    }

    public void setCreatedDatePersian(String createdDatePersian) {
        CreatedDatePersian = createdDatePersian;
    }

    public String getModifiedDatePersian() {
        return ModifiedDatePersian;
    }

    public void setModifiedDatePersian(String modifiedDatePersian) {
        ModifiedDatePersian = modifiedDatePersian;
    }

    public String getFactureSeenDatePersian() {
        return FactureSeenDatePersian;
    }

    public void setFactureSeenDatePersian(String factureSeenDatePersian) {
        FactureSeenDatePersian = factureSeenDatePersian;
    }

    public String getFactureSentDatePersian() {
        return FactureSentDatePersian;
    }

    public void setFactureSentDatePersian(String factureSentDatePersian) {
        FactureSentDatePersian = factureSentDatePersian;
    }

    public String getFactureDeliverDatePersian() {
        return FactureDeliverDatePersian;
    }

    public void setFactureDeliverDatePersian(String factureDeliverDatePersian) {
        FactureDeliverDatePersian = factureDeliverDatePersian;
    }

    public String getFactureReturnDatePersian() {
        return FactureReturnDatePersian;
    }

    public void setFactureReturnDatePersian(String factureReturnDatePersian) {
        FactureReturnDatePersian = factureReturnDatePersian;
    }

    public String getCustomerComment() {
        return CustomerComment;
    }

    public void setCustomerComment(String customerComment) {
        CustomerComment = customerComment;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getTotalDiscountPrice() {
        return TotalDiscountPrice;
    }

    public void setTotalDiscountPrice(double totalDiscountPrice) {
        TotalDiscountPrice = totalDiscountPrice;
    }

    public String getNationalCode() {
        return NationalCode;
    }

    public void setNationalCode(String nationalCode) {
        NationalCode = nationalCode;
    }

    public String getFactureExcelUrlLink() {
        return FactureExcelUrlLink;
    }

    public void setFactureExcelUrlLink(String factureExcelUrlLink) {
        FactureExcelUrlLink = factureExcelUrlLink;
    }

    public boolean isPayOnline() {
        return IsPayOnline;
    }

    public void setPayOnline(boolean payOnline) {
        IsPayOnline = payOnline;
    }

    public String getDeliveryDateTimePersian() {
        return DeliveryDateTimePersian;
    }

    public void setDeliveryDateTimePersian(String deliveryDateTimePersian) {
        DeliveryDateTimePersian = deliveryDateTimePersian;
    }

    public int getReturnMoney() {
        return ReturnMoney;
    }

    public void setReturnMoney(int returnMoney) {
        ReturnMoney = returnMoney;
    }

    public double getTotalPriceReturnToUser() {
        return TotalPriceReturnToUser;
    }

    public void setTotalPriceReturnToUser(double totalPriceReturnToUser) {
        TotalPriceReturnToUser = totalPriceReturnToUser;
    }
}
