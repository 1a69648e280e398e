/*
 * Builds the backend endpoint addresses as public static strings, each made by joining a parent
 * prefix with one path segment. Root is read from the backend.root system property, with a
 * built-in default when it is unset. Base adds api/ to Root, and most other entries extend Base or
 * a named prefix such as Users, Market, Product, Facture, Account or MarketProduct. Every value is
 * computed once, when the class is first initialised.
 */
package project.taral.ir.Nasb.Share;

public class ServiceURL
{
    /**
     * Static initialisers run top to bottom, so each prefix must stay declared above the entries
     * that use it; reading a field by simple name before its declaration would not compile.
     * Because the derived strings are concatenated once, assigning Root or Base later leaves all
     * the others unchanged. Example: Login is Root + api/ + Account/ + Login/. Most values end in
     * a slash so an id or action can be appended, but FactureStatus, ResendVerifyCode and
     * CheckVerifyCode do not.
     */
    public static String
            Root = System.getProperty("backend.root", "https://panel.example/"),
            Base = Root + "api/",
            Users = Base + "User/",
            Advertise = Base + "Advertisement/",
            Address = Base + "Address/",
            Market = Base + "Market/",
            MarketInformation = Market + "Information/",
            Product = Base + "Product/",
            SearchProduct = Product + "SearchInstaller/",
            MarketProduct = Base + "MarketProduct/",
            Review = Base + "Review/",
            Comment = Base + "Comment/",
            ProductStar = Base + "ProductStar/",
            Notification = Base + "NotificationUser/",
            Poll = Base + "Poll/",
            Facture = Base + "Facture/",
            Bookmark = Base + "Bookmark/",
            Account = Base + "Account/",
            Login = Account + "Login/",
            Register = Account + "Register/",
            RegisterGuest = Account + "RegisterGuest/",
            UserShoppingCard = Base + "UserShoppingCart/",
            ShoppingCard = Base + "ShoppingCart/",
            UserFacture = Base + "Facture/UserFacture/",
            UserAddress = Base + "Address/UserAddress/",
            UserPollAnswer = Base + "UserPollAnswer/",
            Search = Base + "MarketProduct/Search/",
            FactureStatus = Facture + "FactureStatus",
            GetUserDeliveryFacture = Facture + "GetUserDeliveryFacture/",
            ShoppingQuantity = ShoppingCard + "Quantity/",
            Province = Base + "Province/",
            County = Base + "County/",
            Region = Base + "Region/",
            City = Base + "City/",
            Setting = Base + "Setting/",
            ContactUs = Base + "ContactUs/",
            Coupon = Base + "Coupon/GetUserCoupon/",
            MarketByType = Base + "Market/GetByType/",
            MarketType = Base + "MarketType/",
            Offer = Base + "offer/",
            OfferSearchCharacter = Product + "OfferSearchCharacter/",
            Sorting = MarketProduct + "Sorting/",
            CategoriProduct = MarketProduct + "GetParentName/",
            Brand = Base +"MarketProduct/ByBrand/",
            ResendVerifyCode = Base + "account/ResendVerifyCode",
            CheckVerifyCode = Base  + "account/CheckVerifyCode",
            ReagentCodeUsages = Users + "ReagentCodeUsages/",
            CountiesAll = County + "GeAllProvinceCountyCity/",
            RememberPassword = Users + "RememberPassword/",
            Transaction = Base + "Transaction/",
            SearchUser = Users + "Search/",
            FactureUser =Facture + "Report/FactureUser/",
            MarketRegion = Base + "MarketRegion/",
            ReturnFacture = Facture + "ReturnFacture/",
            EditForProductDelivery = Facture + "EditForProductDelivery/",
            DeliveryGetUserFacture = Facture + "DeliveryGetUserFacture/",
            FactureDetail = Base + "FactureDetail/",
            Seller = Base + "Seller/",
            AfterSalesService = Base + "AfterSalesService/",
            AfterSalesServiceSearch = AfterSalesService + "Search/",
            SearchMarketProductGroup = MarketProduct + "Search/",
            SearchMarket = MarketProduct + "SearchByParent/",
            LotteryDate = Base + "lotterydate/",
            UserWinner = Base + "userwinner/",
            GetWallet = Users + "GetWallet/",
            Article = Base + "Article/",
            CustomerClubPoint = Base + "CustomerClubPoint/",
            GiftLottery = Base + "GiftLottery/",
            IntroduceProduct = Base + "IntroduceProduct/",
            CouponProductGiftLotteryCustomerClubRoll = Base + "CouponProductGiftLotteryCustomerClubRoll/",
            CustomerClubUsed = Base + "CustomerClubUsed/",
            UserLottery = Base + "UserLottery/";
}
