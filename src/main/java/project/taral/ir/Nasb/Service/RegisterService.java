/*
 * Posts registration data as a JSON body through a DataService it creates itself. The reply text
 * or the error arrives later on the given IPostService.
 */
package project.taral.ir.Nasb.Service;

import project.taral.ir.Nasb.Share.IPostService;

public class RegisterService {

    DataService dataService;

    public RegisterService() {
        dataService = new DataService();

    }

    public void postRegister( IPostService postService, String url, String parameters) {
        dataService.PostService(postService,url, parameters);
    }
}
