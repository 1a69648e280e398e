/*
 * Runs the location-based product search and parses its JSON reply into a list of
 * SelectProductViewModel before handing it to the caller. Both methods build the same GET path and
 * differ only in the flag segment: false for GetAllProduct and true for GetAllGroupProduct. Both
 * report through the Context, which must implement ILoadService. The two fields are shared by both
 * methods and overwritten by each call. CurrentRequest holds the request queued last, and
 * ListOfferProductViewModel holds the list from the last reply that parsed.
 */
package project.taral.ir.Nasb.Service;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import project.taral.ir.Nasb.Share.AppController;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.SelectProductViewModel;

public class OfferService {

    /**
     * Holds only the most recent request. A new search replaces the reference, but the earlier
     * request stays queued and can still call back.
     */
    private StringRequest CurrentRequest;
    /**
     * Set inside the response listener, so it changes after the method has returned, when a reply
     * is delivered.
     */
    private List<SelectProductViewModel> ListOfferProductViewModel;

    /**
     * lat and lng go into the path without encoding, unlike keyWord, so they must already be
     * path-safe text such as "35.7". The cast of context to ILoadService happens only in the
     * callbacks. A Context that does not implement it therefore fails there with
     * ClassCastException, outside this method's try block.
     */
    public void GetAllProduct(final Context context, String lat, String lng,int GroupNumber,String keyWord) {

        try {



            // The path order is keyword, group flag, lng, GroupNumber, lat. For example, "milk",
            // lng "51.4", group 2 and lat "35.7" give Search + "milk/false/51.4/2/35.7". keyWord
            // is encoded, so a "/" or a space inside it stays within its path segment.
            CurrentRequest = new StringRequest(Request.Method.GET,
                    ServiceURL.Search+Uri.encode(keyWord)+"/"+"false"+"/"+lng +"/"+GroupNumber+"/"+lat,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken keeps the generic list type that erasure
                            // would otherwise drop. An empty body makes Gson return null here,
                            // a malformed one makes it throw.
                            Feedback<List<SelectProductViewModel>> payload = null;
                            try {
                                payload = gson.fromJson(response, new TypeToken<Feedback<List<SelectProductViewModel>>>() {
                                }.getType());
                            } catch (JsonSyntaxException ignored) {
                            }
                            // A body that gives no payload is reported as a failed request.
                            if (payload == null) {
                                ((ILoadService) context).LoadError(new ParseError());
                                return;
                            }
                            ListOfferProductViewModel = payload.getValue();
                            ((ILoadService) context).LoadSuccess(ListOfferProductViewModel);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ((ILoadService) context).LoadError(error);

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", Utilities.getToken());
                    return params;
                }
            };

            // 25 * 2500 gives a 62500 ms timeout with no retry, so a slow search goes once to
            // LoadError and is not repeated.
            CurrentRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 2500,
                    0,
                    1.0F));
            // Queued under the shared tag "request". The method returns before the reply arrives.
            AppController.getInstance().addToRequestQueue(CurrentRequest, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Identical to GetAllProduct except for the "true" flag segment. For "milk", lng "51.4", group
     * 2 and lat "35.7", the path ends in milk/true/51.4/2/35.7. It shares both fields with
     * GetAllProduct, so results of the two overwrite each other in ListOfferProductViewModel in
     * the order the replies arrive.
     */
    public void GetAllGroupProduct(final Context context, String lat, String lng,int GroupNumber,String keyWord) {

        try {



            CurrentRequest = new StringRequest(Request.Method.GET,
                    ServiceURL.Search+Uri.encode(keyWord)+"/"+"true"+"/"+lng +"/"+GroupNumber+"/"+lat,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            Feedback<List<SelectProductViewModel>> payload = null;
                            try {
                                payload = gson.fromJson(response, new TypeToken<Feedback<List<SelectProductViewModel>>>() {
                                }.getType());
                            } catch (JsonSyntaxException ignored) {
                            }
                            // A body that gives no payload is reported as a failed request.
                            if (payload == null) {
                                ((ILoadService) context).LoadError(new ParseError());
                                return;
                            }
                            ListOfferProductViewModel = payload.getValue();
                            ((ILoadService) context).LoadSuccess(ListOfferProductViewModel);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ((ILoadService) context).LoadError(error);

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", Utilities.getToken());
                    return params;
                }
            };

            // The same single attempt with a 62500 ms timeout as GetAllProduct.
            CurrentRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 2500,
                    0,
                    1.0F));
            AppController.getInstance().addToRequestQueue(CurrentRequest, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
