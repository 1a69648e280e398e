/*
 * Calls OfferService's two product searches with a Caller that records either the names of the
 * products returned or the Volley error. One test searches the seeded backend with a two-word
 * keyword, across all groups and within group 1, then repeats the search with a rejected token.
 * The other points ServiceURL.Search at a local server answering 200 with an empty body or with
 * non-JSON text, and expects each search to fail. Answers arrive on the main looper, so every
 * check waits with StandIn.await.
 */
package project.taral.ir.Nasb.Service;

import android.content.ContextWrapper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;
import project.taral.ir.Nasb.ViewModel.SelectProductViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OfferServiceTest {

    /** A caller as OfferService wants it: a Context that takes the answers. */
    static class Caller extends ContextWrapper implements ILoadService {
        List<String> names;
        VolleyError error;

        Caller() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public <T> void LoadSuccess(T response) {
            // Each success replaces the list rather than adding to it. The cast assumes a list of
            // SelectProductViewModel and throws ClassCastException on anything else.
            names = new ArrayList<>();
            for (SelectProductViewModel product : (List<SelectProductViewModel>) response) {
                names.add(product.getProductName());
            }
        }

        @Override
        public void LoadError(VolleyError error) {
            this.error = error;
        }
    }

    @Test
    public void searchFindsProductsByNameNearestFirstInAllGroupsOrInOneAndReportsAFailure() throws Exception {
        StandIn.fresh();
        StandIn.signIn("09120000001");
        Caller all = new Caller(), group = new Caller(), failed = new Caller();
        // A keyword of two words: the space must reach the server escaped.
        String keyword = "شیر آب";
        new OfferService().GetAllProduct(all, "35.70", "51.40", 1, keyword);
        new OfferService().GetAllGroupProduct(group, "35.70", "51.40", 1, keyword);
        StandIn.await(() -> all.names != null && group.names != null);
        // The search across all groups finds three matches in the order the backend returns them.
        // The group-1 search finds only the first two.
        assertEquals(List.of("شیر آب اهرمی", "شیر آب روشویی", "شیر آب توکار"), all.names);
        assertEquals(List.of("شیر آب اهرمی", "شیر آب روشویی"), group.names);

        // After the successful searches, an unknown token makes the backend answer 401, which
        // Volley reports as the error's networkResponse status.
        Utilities.setToken("unknown");
        new OfferService().GetAllProduct(failed, "35.70", "51.40", 1, keyword);
        StandIn.await(() -> failed.error != null);
        assertEquals(401, failed.error.networkResponse.statusCode);
    }

    @Test
    public void anEmptyOrMalformedAnswerIsReportedAsAFailure() throws Exception {
        StandIn.fresh();
        // The real Search URL is kept so the finally block can restore it for later tests, and
        // each local server is stopped with no delay.
        String search = ServiceURL.Search;
        // answering sends the empty body with length -1, meaning no body at all. "<html>" is a
        // body that is not JSON.
        for (String body : new String[] {"", "<html>"}) {
            HttpServer server = StandIn.answering(body);
            ServiceURL.Search = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            try {
                Caller all = new Caller(), group = new Caller();
                new OfferService().GetAllProduct(all, "35.70", "51.40", 1, "tap");
                new OfferService().GetAllGroupProduct(group, "35.70", "51.40", 1, "tap");
                StandIn.await(() -> all.error != null && group.error != null);
                // Neither LoadSuccess ran, so both lists stay null.
                assertNull(all.names);
                assertNull(group.names);
            } finally {
                ServiceURL.Search = search;
                server.stop(0);
            }
        }
    }
}
