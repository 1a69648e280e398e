/*
 * Wraps a DataService for user calls: a JSON PUT and a GET, both sent with the stored token.
 * Results come back later through the caller's callback.
 */
package project.taral.ir.Nasb.Service;

import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPutService;

public class UserService {

    DataService dataService;

    public UserService() {
        dataService = new DataService();
    }

    /**
     * Sends parameters as the body of a PUT, not a POST.
     */
    public void putRegister(IPutService putService, String url, String parameters) {
        dataService.PutService(putService,url, parameters);
    }

    public void getUser( ILoadService loadService, String url) {
        dataService.getService(loadService,url);
    }
}
