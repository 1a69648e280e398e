package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import project.taral.ir.Nasb.Model.ListWinnerModel;
import project.taral.ir.Nasb.Model.LotteryCodeModel;
import project.taral.ir.Nasb.ViewModel.ArticleViewModel;
import project.taral.ir.Nasb.ViewModel.GiftLotteryViewModel;
import project.taral.ir.Nasb.ViewModel.LotteryViewModel;
import project.taral.ir.Nasb.ViewModel.UserLotteryViewModel;
import project.taral.ir.Nasb.ViewModel.UserLotteryViewModellist;
import project.taral.ir.Nasb.ViewModel.WinnerLotteryViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): the club's lotteries, seeded from
 * "Lotteries" (each with its gift, guide, the users' chance codes and, once drawn, its winners).
 * A lottery without winners is open: users buy chance codes for it, charged to the club's points
 * ledger (ClubApi.Club).
 */
class LotteryApi {

    /** A chance code held by a user. */
    static class Code {
        int UserId;
        int LotteryCode;
    }

    /** A winner of a drawn lottery; name and phone come from the user. */
    static class Winner {
        int UserId;
        int LotteryCode;
        String Award;
        String Address;
        String Picture;
    }

    static class Lottery {
        GiftLotteryViewModel Gift;
        ArticleViewModel Guide;
        List<Code> Codes = new ArrayList<>();
        List<Winner> Winners = new ArrayList<>();

        List<UserLotteryViewModellist> codesOf(User user) {
            List<UserLotteryViewModellist> codes = new ArrayList<>();
            for (Code code : Codes) {
                if (code.UserId == user.Id) {
                    UserLotteryViewModellist held = new UserLotteryViewModellist();
                    held.setLotteryCode(code.LotteryCode);
                    codes.add(held);
                }
            }
            return codes;
        }
    }

    /** The open lottery (not drawn yet), or null. */
    static Lottery open(ClubApi.Club club) {
        for (Lottery lottery : club.lotteries) {
            if (lottery.Winners.isEmpty()) {
                return lottery;
            }
        }
        return null;
    }

    static void install(Backend backend, ClubApi.Club club) {
        club.lotteries.addAll(backend.list("Lotteries", Lottery.class));
        Random random = new Random();

        backend.route("GET", "api/GiftLottery/Client/\\d+", call -> {
            Lottery lottery = open(club);
            if (lottery == null) {
                return Backend.ok(null);
            }
            LotteryViewModel answer = new LotteryViewModel();
            answer.setGiftLotteryViewModel(lottery.Gift);
            answer.setLotteryGuid(lottery.Guide);
            answer.setUserLotteryViewModellist(lottery.codesOf(call.user));
            return Backend.ok(answer);
        });

        backend.route("POST", "api/UserLottery/", call -> {
            LotteryCodeModel order = call.body(LotteryCodeModel.class);
            Lottery lottery = open(club);
            ClubApi.Account account = club.of(call.user);
            if (lottery == null || lottery.Gift.getId() != order.getGiftLotteryId() || order.getCodeCount() < 1) {
                return Backend.feedback(5, "قرعه کشی فعالی نیست.", null);
            }
            int held = lottery.codesOf(call.user).size();
            int cost = order.getCodeCount() * lottery.Gift.getPoints();
            if (held + order.getCodeCount() > lottery.Gift.getLotteryCodeLimit() || account.available() < cost) {
                return Backend.feedback(5, "امتیاز کافی نیست یا سقف کدهای شانس پر است.", null);
            }
            Set<Integer> taken = new HashSet<>();
            for (Lottery each : club.lotteries) {
                for (Code code : each.Codes) {
                    taken.add(code.LotteryCode);
                }
            }
            for (int i = 0; i < order.getCodeCount(); i++) {
                Code code = new Code();
                code.UserId = call.user.Id;
                do {
                    code.LotteryCode = 100000 + random.nextInt(900000);
                } while (!taken.add(code.LotteryCode));
                lottery.Codes.add(code);
            }
            account.add(cost, true, 0, 3, "کد شانس " + lottery.Gift.getTitle(), Backend.today());
            LotteryCodeModel answer = new LotteryCodeModel();
            answer.setGiftLotteryId(lottery.Gift.getId());
            answer.setMarketId(0);
            answer.setCodeCount(held + order.getCodeCount());
            return Backend.ok(answer);
        });

        backend.route("GET", "api/GiftLottery/getlottery/\\d+", call -> {
            List<WinnerLotteryViewModel> draws = new ArrayList<>();
            for (Lottery lottery : club.lotteries) {
                WinnerLotteryViewModel draw = new WinnerLotteryViewModel();
                draw.setId(lottery.Gift.getId());
                draw.setTitle(lottery.Gift.getTitle());
                draw.setDescription(lottery.Gift.getDescription());
                draw.setPicture(lottery.Gift.getPicture());
                draw.setLotteryDatePersian(lottery.Gift.getLotteryDatePersian());
                List<UserLotteryViewModel> winners = new ArrayList<>();
                for (Winner winner : lottery.Winners) {
                    User user = backend.userById(winner.UserId);
                    UserLotteryViewModel row = new UserLotteryViewModel();
                    row.setId(winner.UserId);
                    row.setUserFullName(user.FirstName + " " + user.LastName);
                    row.setLotteryCode(winner.LotteryCode);
                    winners.add(row);
                }
                draw.setUserLotteryViewModel(winners);
                draws.add(draw);
            }
            return Backend.ok(draws);
        });

        backend.route("GET", "api/userwinner/ByLotteryDate/(\\d+)", call -> {
            List<ListWinnerModel> winners = new ArrayList<>();
            for (Lottery lottery : club.lotteries) {
                if (lottery.Gift.getId() != call.intGroup(1)) {
                    continue;
                }
                for (Winner winner : lottery.Winners) {
                    User user = backend.userById(winner.UserId);
                    winners.add(new ListWinnerModel(winner.Picture, user.FirstName + " " + user.LastName, user.Mobile, winner.Award, winner.Address));
                }
            }
            return Backend.ok(winners);
        });
    }
}
