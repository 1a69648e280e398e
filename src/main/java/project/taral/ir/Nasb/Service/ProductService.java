/*
 * Fetches product lists by GET and turns each JSON reply into a typed list before passing it to
 * the caller's ILoadService. Each method builds a Volley request with the stored token as
 * Authorization and parses the reply with Gson through a Feedback wrapper. Only the wrapper's
 * value list goes to LoadSuccess, and transport failures go to LoadError. getAllProduct prefixes
 * its path with ServiceURL.Product, while the two search methods take a complete URL from the
 * caller. The class holds no fields, so calls do not affect one another.
 */
package project.taral.ir.Nasb.Service;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import project.taral.ir.Nasb.Share.AppController;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.AbstractMarketProductViewModel;
import project.taral.ir.Nasb.ViewModel.AbstractProductViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;

public class ProductService {
    /**
     * Url is appended directly to ServiceURL.Product, so any separator or encoding the path needs
     * must already be in Url.
     */
    public void getAllProduct(final ILoadService LoadService, String Url) {
        try {
            StringRequest myReq = new StringRequest(Request.Method.GET,
                    ServiceURL.Product + Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the full generic type at
                            // runtime, which erasure would otherwise drop. This lets Gson build
                            // each list element as an AbstractProductViewModel.
                            Feedback<List<AbstractProductViewModel>> payload = gson.fromJson(response, new TypeToken<Feedback<List<AbstractProductViewModel>>>() {
                            }.getType());

                            // Only the value list is passed on; any other data in the Feedback
                            // wrapper stays here.
                            List<AbstractProductViewModel> productViewModelList = payload.getValue();
                            LoadService.LoadSuccess(productViewModelList);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoadService.LoadError(error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", Utilities.getToken());
                    return params;
                }
            };

            // 15 * 2500 gives a 37500 ms timeout with no retry, so the request is sent once.
            myReq.setRetryPolicy(new DefaultRetryPolicy(15 * 2500,
                    0,
                    1.0F));
            AppController.getInstance().addToRequestQueue(myReq, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the reply the same way as getAllProduct, but uses Url whole. The caller therefore
     * builds the complete search address, including the encoding of any query text.
     */
    public void SearchProduct(final ILoadService LoadService, String Url) {
        try {
            StringRequest myReq = new StringRequest(Request.Method.GET,
                    Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            Feedback<List<AbstractProductViewModel>> payload = gson.fromJson(response, new TypeToken<Feedback<List<AbstractProductViewModel>>>() {
                            }.getType());

                            List<AbstractProductViewModel> productViewModelList = payload.getValue();
                            LoadService.LoadSuccess(productViewModelList);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoadService.LoadError(error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", Utilities.getToken());
                    return params;
                }
            };

            myReq.setRetryPolicy(new DefaultRetryPolicy(15 * 2500,
                    0,
                    1.0F));
            AppController.getInstance().addToRequestQueue(myReq, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like SearchProduct, but parses each element as AbstractMarketProductViewModel, so the reply
     * must match that shape.
     */
    public void SearchMarketProduct(final ILoadService LoadService, String Url) {
        try {
            StringRequest myReq = new StringRequest(Request.Method.GET,
                    Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            // The type token decides which element class Gson builds, so changing
                            // it changes what LoadSuccess receives.
                            Feedback<List<AbstractMarketProductViewModel>> payload = gson.fromJson(response, new TypeToken<Feedback<List<AbstractMarketProductViewModel>>>() {
                            }.getType());

                            List<AbstractMarketProductViewModel> productViewModelList = payload.getValue();
                            LoadService.LoadSuccess(productViewModelList);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoadService.LoadError(error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", Utilities.getToken());
                    return params;
                }
            };

            // The same 37500 ms single attempt as the other two methods.
            myReq.setRetryPolicy(new DefaultRetryPolicy(15 * 2500,
                    0,
                    1.0F));
            AppController.getInstance().addToRequestQueue(myReq, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
