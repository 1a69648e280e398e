package backend;

import project.taral.ir.Nasb.ViewModel.AllAddressViewModel;
import project.taral.ir.Nasb.ViewModel.CityViewModel;
import project.taral.ir.Nasb.ViewModel.CountyViewModel;

/** The stand-in's routes of one area of the API (see Backend): counties and cities, installations. */
class NasbApi {

    static void install(Backend backend) {
        AllAddressViewModel all = new AllAddressViewModel();
        all.setCounties(backend.list("Counties", CountyViewModel.class));
        all.setCities(backend.list("Cities", CityViewModel.class));
        backend.route("GET", "api/County/GeAllProvinceCountyCity/", call -> Backend.ok(all));
    }
}
