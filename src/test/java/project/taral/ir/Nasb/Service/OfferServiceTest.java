package project.taral.ir.Nasb.Service;

import android.content.ContextWrapper;
import android.net.Uri;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;
import project.taral.ir.Nasb.ViewModel.SelectProductViewModel;

import static org.junit.Assert.assertEquals;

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
        // Android's HttpURLConnection escapes the Persian keyword in the path; the JVM's sends it raw, so escape it here.
        String keyword = Uri.encode("شیر");
        new OfferService().GetAllProduct(all, "35.70", "51.40", 1, keyword);
        new OfferService().GetAllGroupProduct(group, "35.70", "51.40", 1, keyword);
        StandIn.await(() -> all.names != null && group.names != null);
        assertEquals(List.of("شیر آب اهرمی", "شیر آب روشویی", "شیر آب توکار"), all.names);
        assertEquals(List.of("شیر آب اهرمی", "شیر آب روشویی"), group.names);

        Utilities.setToken("unknown");
        new OfferService().GetAllProduct(failed, "35.70", "51.40", 1, keyword);
        StandIn.await(() -> failed.error != null);
        assertEquals(401, failed.error.networkResponse.statusCode);
    }
}
