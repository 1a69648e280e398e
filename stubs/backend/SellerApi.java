package backend;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.ViewModel.AddressViewModel;
import project.taral.ir.Nasb.ViewModel.SellerViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): the sellers each installer registers
 * (UserRegisterId), with their addresses. It keeps them under the data's "Sellers" key, where
 * NasbApi reads them for the installations. An address keeps only its CityId; CountyId and
 * FullState ("county | city") are derived from it in every answer.
 */
class SellerApi {

    static void install(Backend backend) {
        List<SellerViewModel> sellers = backend.list("Sellers", SellerViewModel.class);
        int[] next = {0, 0};
        for (SellerViewModel seller : sellers) {
            next[0] = Math.max(next[0], seller.getId());
            for (AddressViewModel address : seller.getAddresses()) {
                next[1] = Math.max(next[1], address.getId());
            }
        }

        backend.route("GET", "api/Seller/(\\d+)/(\\d+)", call -> {
            List<SellerViewModel> mine = new ArrayList<>();
            for (SellerViewModel seller : sellers) {
                if (seller.getUserRegisterId() == call.user.Id) {
                    mine.add(view(backend, seller));
                }
            }
            return Backend.ok(mine.subList(Math.min(call.intGroup(1), mine.size()), Math.min(call.intGroup(1) + call.intGroup(2), mine.size())));
        });

        backend.route("GET", "api/Seller/Search/(.*)", call -> {
            String text = call.group(1).replace("***", " ");
            List<SellerViewModel> found = new ArrayList<>();
            for (SellerViewModel seller : sellers) {
                if (seller.getUserRegisterId() == call.user.Id && (seller.getName() + " " + seller.getFamily() + "\n" + seller.getMarketName() + "\n" + seller.getMobile()).contains(text)) {
                    found.add(view(backend, seller));
                }
            }
            return Backend.ok(found);
        });

        backend.route("GET", "api/Seller/(\\d+)", call -> {
            SellerViewModel seller = find(sellers, call.intGroup(1), call.user.Id);
            return seller == null ? Backend.feedback(4, "فروشنده یافت نشد", null) : Backend.ok(view(backend, seller));
        });

        backend.route("POST", "api/Seller/", call -> {
            SellerViewModel seller = call.body(SellerViewModel.class);
            for (SellerViewModel other : sellers) {
                if (other.getUserRegisterId() == call.user.Id && other.getMobile().equals(seller.getMobile())) {
                    return Backend.feedback(29, "شما این فروشنده را قبلا ثبت کرده اید", null);
                }
            }
            seller.setId(++next[0]);
            seller.setUserRegisterId(call.user.Id);
            store(seller, seller.getAddresses(), next);
            sellers.add(seller);
            backend.data.add("Sellers", Backend.GSON.toJsonTree(sellers));
            return Backend.feedback(5, "فروشنده با موفقیت ثبت شد", view(backend, seller));
        });

        backend.route("PUT", "api/Seller/", call -> {
            SellerViewModel changed = call.body(SellerViewModel.class);
            SellerViewModel seller = find(sellers, changed.getId(), call.user.Id);
            if (seller == null) {
                return Backend.feedback(4, "فروشنده یافت نشد", null);
            }
            seller.setName(changed.getName());
            seller.setFamily(changed.getFamily());
            seller.setMobile(changed.getMobile());
            seller.setPhone(changed.getPhone());
            seller.setMarketName(changed.getMarketName());
            store(seller, changed.getAddresses(), next);
            backend.data.add("Sellers", Backend.GSON.toJsonTree(sellers));
            return Backend.feedback(5, "اطلاعات فروشنده ویرایش شد", view(backend, seller));
        });
    }

    private static SellerViewModel find(List<SellerViewModel> sellers, int id, int userId) {
        for (SellerViewModel seller : sellers) {
            if (seller.getId() == id && seller.getUserRegisterId() == userId) {
                return seller;
            }
        }
        return null;
    }

    /** Keeps the addresses as sent (new ones get an id), tied to the seller, without derived parts. */
    private static void store(SellerViewModel seller, List<AddressViewModel> addresses, int[] next) {
        List<AddressViewModel> kept = new ArrayList<>();
        for (AddressViewModel address : addresses == null ? new ArrayList<AddressViewModel>() : addresses) {
            if (address.getId() == 0) {
                address.setId(++next[1]);
            }
            address.setSellerId(seller.getId());
            address.setCountyId(0);
            address.setFullState(null);
            kept.add(address);
        }
        seller.setAddresses(kept);
    }

    /** A copy to answer with: each address gets CountyId and FullState from its city. */
    private static SellerViewModel view(Backend backend, SellerViewModel seller) {
        SellerViewModel copy = Backend.GSON.fromJson(Backend.GSON.toJson(seller), SellerViewModel.class);
        for (AddressViewModel address : copy.getAddresses()) {
            backend.place(address);
        }
        return copy;
    }
}
