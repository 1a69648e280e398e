package backend;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import project.taral.ir.Nasb.Model.CustomerClubUsedModel;
import project.taral.ir.Nasb.ViewModel.ArticleViewModel;
import project.taral.ir.Nasb.ViewModel.CouponProductGiftLotteryCustomerClubRollViewModel;
import project.taral.ir.Nasb.ViewModel.CustomerClubPointViewModels;
import project.taral.ir.Nasb.ViewModel.ReportGiftLotteryViewModel;
import project.taral.ir.Nasb.ViewModel.ServiceDetailsViewModel;
import project.taral.ir.Nasb.ViewModel.ServiceGetViewModel;
import project.taral.ir.Nasb.ViewModel.UserActionPointViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): the customer club. It keeps each
 * user's ledger of earned and spent points, wallet and claims (seeded from "Points"), serves the
 * award catalogue ("Awards", by group) and its claims, credits the installer's installations
 * (NasbApi's "Services") once, and serves the club rules article ("ClubRules"). LotteryApi
 * charges chance codes to the same ledger through the Club that install() returns.
 */
class ClubApi {

    static final int POINTS_PER_HANDSET = 10;

    /** One user's club account, as "Points" seeds it. */
    static class Account {
        int UserId;
        double Wallet;
        List<CustomerClubPointViewModels> Entries = new ArrayList<>();
        List<ReportGiftLotteryViewModel> Claims = new ArrayList<>();
        Set<Integer> CreditedServices = new HashSet<>();

        int total(boolean used) {
            int sum = 0;
            for (CustomerClubPointViewModels entry : Entries) {
                sum += entry.isCustomerClubUsed() == used ? entry.getPoints() : 0;
            }
            return sum;
        }

        int available() {
            return total(false) - total(true);
        }

        CustomerClubPointViewModels add(int points, boolean used, int clubType, int rollType, String title, String date) {
            CustomerClubPointViewModels entry = new CustomerClubPointViewModels();
            entry.setId(Entries.size() + 1);
            entry.setUserId(UserId);
            entry.setPoints(points);
            entry.setCustomerClubUsed(used);
            entry.setCustomerClubType(clubType);
            entry.setCustomerClubRollType(rollType);
            entry.setTitle(title);
            entry.setCreateDatePersian(date);
            Entries.add(entry);
            return entry;
        }
    }

    /** An award of the catalogue, for the users of one group. */
    static class Award extends CouponProductGiftLotteryCustomerClubRollViewModel {
        int GroupId;

        String title() {
            return getCustomerClubRollType() == 1 ? getCouponTitle() : getCustomerClubRollType() == 2 ? getGiftLotteryTitle() : getProductName();
        }
    }

    /** The club's state, shared with LotteryApi (which fills in the lotteries). */
    static class Club {
        final Map<Integer, Account> accounts = new HashMap<>();
        final List<LotteryApi.Lottery> lotteries = new ArrayList<>();

        Account of(User user) {
            Account account = accounts.get(user.Id);
            if (account == null) {
                account = new Account();
                account.UserId = user.Id;
                accounts.put(user.Id, account);
            }
            return account;
        }
    }

    /**
     * The installations that NasbApi keeps under "Services" of this installer (UserServiceId) that
     * are not yet credited, as ledger rows: each handset (a row that is not a panel) earns points.
     */
    static Map<Integer, CustomerClubPointViewModels> pending(Backend backend, Account account) {
        Map<Integer, CustomerClubPointViewModels> rows = new LinkedHashMap<>();
        for (ServiceGetViewModel service : backend.list("Services", ServiceGetViewModel.class)) {
            if (service.getUserServiceId() != account.UserId || account.CreditedServices.contains(service.getId())) {
                continue;
            }
            int handsets = 0;
            for (ServiceDetailsViewModel detail : service.getServiceDetailsList()) {
                handsets += detail.isPanel() ? 0 : 1;
            }
            CustomerClubPointViewModels row = new CustomerClubPointViewModels();
            row.setUserId(account.UserId);
            row.setPoints(handsets * POINTS_PER_HANDSET);
            row.setCustomerClubType(10);
            row.setTitle("نصب " + handsets + " دستگاه");
            row.setCreateDatePersian(service.getCreatedDatePersian());
            rows.put(service.getId(), row);
        }
        return rows;
    }

    static Club install(Backend backend) {
        Club club = new Club();
        for (Account account : backend.list("Points", Account.class)) {
            club.accounts.put(account.UserId, account);
        }
        List<Award> awards = backend.list("Awards", Award.class);

        backend.route("GET", "api/CustomerClubPoint/Client/(GetPointsWallet|GetPoints)/\\d+", call -> {
            Account account = club.of(call.user);
            UserActionPointViewModel points = new UserActionPointViewModel();
            points.setAvailablePoints(account.available());
            points.setUsedPoints(account.total(true));
            points.setUserWallet(account.Wallet);
            points.setLottery(LotteryApi.open(club) != null);
            if (call.group(1).equalsIgnoreCase("GetPoints")) {
                points.setCustomerClubPointViewModels(account.Entries);
            }
            return Backend.ok(points);
        });

        backend.route("GET", "api/CouponProductGiftLotteryCustomerClubRoll/Client/\\d+/(\\d+)", call -> {
            List<Award> catalogue = new ArrayList<>();
            for (Award award : awards) {
                if (award.GroupId == call.intGroup(1)) {
                    catalogue.add(award);
                }
            }
            return Backend.ok(catalogue);
        });

        backend.route("POST", "api/CustomerClubUsed/", call -> {
            CustomerClubUsedModel claim = call.body(CustomerClubUsedModel.class);
            Account account = club.of(call.user);
            for (Award award : awards) {
                if (award.getId() != claim.getCouponProductGiftLotteryCustomerClubRollId() || award.GroupId != call.user.GroupId) {
                    continue;
                }
                if (account.available() < award.getPoint() || account.Wallet < award.getPrice()) {
                    return Backend.feedback(5, "امتیاز یا موجودی کیف پول کافی نیست.", null);
                }
                account.add(award.getPoint(), true, 0, award.getCustomerClubRollType(), award.title(), Backend.today());
                account.Wallet -= award.getPrice();
                ReportGiftLotteryViewModel used = new ReportGiftLotteryViewModel();
                used.setId(account.Claims.size() + 1);
                used.setUserId(account.UserId);
                used.setPoint(award.getPoint());
                used.setGiftLotteryId(award.getGiftLotteryId());
                used.setCoupenId(award.getCouponId());
                used.setGiftLotteryTitle(award.title());
                used.setCreatedDatePersian(Backend.today());
                account.Claims.add(used);
                return Backend.ok(award);
            }
            return Backend.feedback(5, "جایزه پیدا نشد.", null);
        });

        backend.route("GET", "api/CustomerClubUsed/Client/\\d+", call -> Backend.ok(club.of(call.user).Claims));

        backend.route("GET", "api/CustomerClubPoint/Client/CalculatePointsInstaller/ByMarket/\\d+/(true|false)", call -> {
            Account account = club.of(call.user);
            Map<Integer, CustomerClubPointViewModels> rows = pending(backend, account);
            if (!Boolean.parseBoolean(call.group(1).toLowerCase())) {
                return Backend.ok(new ArrayList<>(rows.values()));
            }
            int points = 0;
            for (Map.Entry<Integer, CustomerClubPointViewModels> row : rows.entrySet()) {
                CustomerClubPointViewModels entry = row.getValue();
                account.add(entry.getPoints(), false, 10, 0, entry.getTitle(), entry.getCreateDatePersian());
                account.CreditedServices.add(row.getKey());
                points += entry.getPoints();
            }
            String message = points > 0 ? points + " امتیاز به امتیازات شما افزوده شد." : "امتیازی برای افزودن نیست.";
            return Backend.feedback(5, message, new ArrayList<>(rows.values()));
        });

        backend.route("GET", "api/Article/ByMarket/\\d+/5", call ->
                Backend.ok(backend.data.has("ClubRules") ? Backend.GSON.fromJson(backend.data.get("ClubRules"), ArticleViewModel.class) : null));

        return club;
    }
}
