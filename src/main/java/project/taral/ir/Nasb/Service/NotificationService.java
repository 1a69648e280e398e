/*
 * Forwards notification calls to one DataService that it creates: two kinds of GET, a JSON PUT and
 * a DELETE. Each is answered later through the caller's callback interface.
 */
package project.taral.ir.Nasb.Service;

import project.taral.ir.Nasb.Share.IDeleteService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPutService;

public class NotificationService {
     DataService dataService;

    public NotificationService() {
            dataService = new DataService();
    }

    public void getNotification( ILoadService loadService, String url) {
        dataService.getService(loadService,url);
    }

    /**
     * This overload sends the given token as Authorization instead of the stored one, and uses a
     * 40000 ms timeout instead of 62500 ms.
     */
    public void getNotification( ILoadService loadService, String url, String token) {
        dataService.getService(loadService,url,token);
    }

    public void putNotification(IPutService putService,String url,String parameters) {

        dataService.PutService(putService,url,parameters);
    }

    public void deleteNotification(IDeleteService deleteService,String url) {

        dataService.DeleteService(deleteService,url);
    }
}
