/*
 * Bundles application settings in one object: a tax percent, about, rules and FAQ texts, and cart
 * and notification counts. It also holds a market list, server and client URLs, current and
 * minimum version strings, last-changed strings, style codes, currency options and a support
 * phone. Every accessor just stores or returns its field. Nothing here compares versions, formats
 * currency or applies the tax.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class SettingViewModel {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * An int, so a fractional rate such as 9.5 cannot be stored. PrizeViewModel keeps its tax
     * percent as a double.
     */
    private int TaxPercent;

    public int getTaxPercent() {
        return TaxPercent;
    }

    public void setTaxPercent(int taxPercent) {
        TaxPercent = taxPercent;
    }

    private String About;

    public String getAbout() {
        return About;
    }

    public void setAbout(String about) {
        About = about;
    }

    /**
     * Declared as a double while NotificationCount is an int, so a stored count of 3 reads back as
     * 3.0.
     */
    private double ShoppingCartCount;

    public double getShoppingCartCount() {
        return ShoppingCartCount;
    }

    public void setShoppingCartCount(double shoppingCartCount) {
        ShoppingCartCount = shoppingCartCount;
    }

    private int NotificationCount;

    public int getNotificationCount() {
        return NotificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        NotificationCount = notificationCount;
    }

    /**
     * Null until set. The setter keeps the caller's list reference, so later changes to that list
     * show through getMarketList.
     */
    private List<AbstractMarketViewModel> MarketList;

    public List<AbstractMarketViewModel> getMarketList() {
        return MarketList;
    }

    public void setMarketList(List<AbstractMarketViewModel> marketList) {
        MarketList = marketList;
    }

    private String CompanyRules;

    public String getCompanyRules() {
        return CompanyRules;
    }

    public void setCompanyRules(String companyRules) {
        CompanyRules = companyRules;
    }

    /**
     * Because getFAQ starts with two capitals after get, standard JavaBeans introspection keeps
     * the property name as FAQ rather than lowercasing it.
     */
    private String FAQ;

    public String getFAQ() {
        return FAQ;
    }

    public void setFAQ(String faq) {
        FAQ = faq;
    }

    private String UrlServer;

    public String getUrlServer() {
        return UrlServer;
    }

    public void setUrlServer(String urlServer) {
        UrlServer = urlServer;
    }

    private String UrlClient;

    public String getUrlClient() {
        return UrlClient;
    }

    public void setUrlClient(String urlClient) {
        UrlClient = urlClient;
    }

    /**
     * Version values are strings, and String.compareTo places "10" before "9". As a result,
     * nothing here can tell whether the current or the minimum version is higher without parsing
     * them first.
     */
    private String CurrentVersionServer;

    public String getCurrentVersionServer() {
        return CurrentVersionServer;
    }

    public void setCurrentVersionServer(String currentVersionServer) {
        CurrentVersionServer = currentVersionServer;
    }

    private String MinVersionServer;

    public String getMinVersionServer() {
        return MinVersionServer;
    }

    public void setMinVersionServer(String minVersionServer) {
        MinVersionServer = minVersionServer;
    }

    private String CurrentVersionClient;

    public String getCurrentVersionClient() {
        return CurrentVersionClient;
    }

    public void setCurrentVersionClient(String currentVersionClient) {
        CurrentVersionClient = currentVersionClient;
    }

    private String MinVersionClient;

    public String getMinVersionClient() {
        return MinVersionClient;
    }

    public void setMinVersionClient(String minVersionClient) {
        MinVersionClient = minVersionClient;
    }

    /**
     * The last-changed values are plain strings too. No date type or format is imposed on them.
     */
    private String LastChangedServer;

    public String getLastChangedServer() {
        return LastChangedServer;
    }

    public void setLastChangedServer(String lastChangedServer) {
        LastChangedServer = lastChangedServer;
    }

    private String LastChangedClient;

    public String getLastChangedClient() {
        return LastChangedClient;
    }

    public void setLastChangedClient(String lastChangedClient) {
        LastChangedClient = lastChangedClient;
    }

    /**
     * Style codes are ints whose values have no meaning defined in this class. An unset code reads
     * as 0.
     */
    private int ServerStyle;

    public int getServerStyle() {
        return ServerStyle;
    }

    public void setServerStyle(int serverStyle) {
        ServerStyle = serverStyle;
    }

    private int ClientStyle;

    public int getClientStyle() {
        return ClientStyle;
    }

    public void setClientStyle(int clientStyle) {
        ClientStyle = clientStyle;
    }

    /**
     * The accessors isFloatCurrency/setFloatCurrency expose a bean property named floatCurrency.
     * It defaults to false and is set independently of the int Currency code below.
     */
    private boolean IsFloatCurrency;

    public boolean isFloatCurrency() {
        return IsFloatCurrency;
    }

    public void setFloatCurrency(boolean floatCurrency) {
        IsFloatCurrency = floatCurrency;
    }

    private int Currency;

    public int getCurrency() {
        return Currency;
    }

    public void setCurrency(int currency) {
        Currency = currency;
    }

    private String PhoneSupport;

    public String getPhoneSupport() {
        return PhoneSupport;
    }

    public void setPhoneSupport(String phoneSupport) {
        PhoneSupport = phoneSupport;
    }
}
