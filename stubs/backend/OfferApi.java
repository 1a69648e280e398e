package backend;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.ViewModel.SelectProductViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): the search of the markets' products
 * by name, in every group or (flag true) in the given group only, nearest market first.
 */
class OfferApi {

    /** A seeded market product, its product group and its market's place. */
    static class MarketProduct extends SelectProductViewModel {
        int GroupNumber;
        double Lat, Lng;
    }

    static void install(Backend backend) {
        List<MarketProduct> products = backend.list("MarketProducts", MarketProduct.class);
        backend.route("GET", "api/MarketProduct/Search/([^/]*)/(false|true)/([^/]+)/(\\d+)/([^/]+)", call -> {
            boolean inGroup = Boolean.parseBoolean(call.group(2));
            double lng = Double.parseDouble(call.group(3)), lat = Double.parseDouble(call.group(5));
            List<SelectProductViewModel> found = new ArrayList<>();
            for (MarketProduct product : products) {
                if (product.getProductName().contains(call.group(1)) && (!inGroup || product.GroupNumber == call.intGroup(4))) {
                    found.add(product);
                }
            }
            found.sort((a, b) -> Double.compare(distance((MarketProduct) a, lat, lng), distance((MarketProduct) b, lat, lng)));
            return Backend.ok(found);
        });
    }

    private static double distance(MarketProduct product, double lat, double lng) {
        return Math.hypot(product.Lat - lat, product.Lng - lng);
    }
}
