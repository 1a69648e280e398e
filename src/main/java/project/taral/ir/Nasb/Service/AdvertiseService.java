/*
 * Loads advertisement data with a GET through a DataService it creates itself, and hands the raw
 * reply or the error to the given ILoadService.
 */
package project.taral.ir.Nasb.Service;

import project.taral.ir.Nasb.Share.ILoadService;

public class AdvertiseService {
    DataService dataService;

    public AdvertiseService() {
        dataService = new DataService();

    }

    public void getAdvertise(ILoadService loadService, String url) {
        dataService.getService(loadService,url);
    }
}
