/*
 * Sends login data as a JSON POST through a DataService it creates itself, and the result comes
 * back later through the given IPostService callbacks.
 */
package project.taral.ir.Nasb.Service;

import project.taral.ir.Nasb.Share.IPostService;

public class AccountService {

    DataService dataService;

    public AccountService() {
        dataService = new DataService();
    }

    public void postLogin( IPostService postService, String url, String parameters) {
        dataService.PostService(postService,url, parameters);
    }
}
