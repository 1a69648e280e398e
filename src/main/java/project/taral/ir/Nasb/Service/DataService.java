/*
 * Builds Volley string requests for GET, POST, PUT and DELETE, and hands the raw response text or
 * the VolleyError to the caller's callback interface. Each request sends an Authorization header.
 * Every method only queues its request on AppController's shared queue, under the tag "request",
 * and returns at once. The result arrives later through the callback, which Volley by default
 * delivers on the main thread. Nothing is parsed here and the class keeps no state, so each
 * wrapper service can hold its own instance without affecting the others.
 */
package project.taral.ir.Nasb.Service;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import project.taral.ir.Nasb.Share.AppController;
import project.taral.ir.Nasb.Share.IDeleteService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.IPutService;
import project.taral.ir.Nasb.Share.Utilities;

public class DataService {

    /**
     * Sends a GET that carries the stored token. The catch covers only building and queuing the
     * request, so timeouts and HTTP errors reach LoadError instead of this block.
     */
    public void getService(final ILoadService LoadService, String Url) {
        try {
            StringRequest myReq = new StringRequest(Request.Method.GET,
                    Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LoadService.LoadSuccess(response);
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
            // 25 * 2500 gives a 62500 ms timeout with one retry, so the GET may be sent twice
            // before LoadError runs.
            myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 2500,
                    1,
                    1.0F));
            // Queuing is the last step. Volley sends the request on its own threads, and this
            // method returns before any callback runs.
            AppController.getInstance().addToRequestQueue(myReq, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the GET above, except that the caller supplies the Authorization value instead of
     * Utilities.getToken(), and the timeout is different.
     */
    public void getService(final ILoadService LoadService, String Url, final String token) {
        try {
            StringRequest myReq = new StringRequest(Request.Method.GET,
                    Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LoadService.LoadSuccess(response);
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
                    params.put("Authorization", token);
                    return params;
                }
            };
            // 40 * 1000 is a 40000 ms timeout, with one retry.
            myReq.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 1, 1.0F));
            AppController.getInstance().addToRequestQueue(myReq, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends postData byte for byte as the body, so the caller must pass text that is already
     * serialised as JSON. postData must be non-null, or getBody throws when Volley writes the
     * body.
     */
    public void PostService(final IPostService postService, String Url, final String postData) {

        try {


            StringRequest myReq = new StringRequest(Request.Method.POST,
                    Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            postService.PostSuccess(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    postService.PostError(error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", Utilities.getToken());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    // The charset in Content-Type comes from getParamsEncoding, the same encoding
                    // getBody uses, so the header and the bytes agree; in Volley this is UTF-8
                    // unless overridden.
                    return "application/json; charset=" + getParamsEncoding();
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // If the encoding is unknown, the body becomes null instead of the
                        // exception reaching Volley.
                        return postData.getBytes(getParamsEncoding());
                    } catch (UnsupportedEncodingException uee) {
                        uee.printStackTrace();
                        return null;
                    }
                }
            };

            // With zero retries the POST is sent once. If it times out after 40000 ms it goes to
            // PostError and Volley does not send it again.
            myReq.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 0, 1.0F));
            AppController.getInstance().addToRequestQueue(myReq, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A DELETE carries no body, so the target is named by Url alone. The reply text goes to
     * DeleteSuccess.
     */
    public void DeleteService(final IDeleteService deleteService, String Url) {
        try {
            StringRequest myReq = new StringRequest(Request.Method.DELETE,
                    Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            deleteService.DeleteSuccess(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    deleteService.DeleteError(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", Utilities.getToken());
                    return params;
                }
            };
            // The same single attempt with a 40000 ms timeout as the POST.
            myReq.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 0, 1.0F));
            AppController.getInstance().addToRequestQueue(myReq, "request");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors PostService, but uses the PUT method and the IPutService callbacks. postData is the
     * JSON text sent as the body.
     */
    public void PutService(final IPutService PutService, String Url, final String postData) {

        try {
            StringRequest myReq = new StringRequest(Request.Method.PUT,
                    Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            PutService.PutSuccess(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    PutService.PutError(error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", Utilities.getToken());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=" + getParamsEncoding();
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return postData.getBytes(getParamsEncoding());
                    } catch (UnsupportedEncodingException uee) {
                        uee.printStackTrace();
                        return null;
                    }
                }
            };

            // Zero retries, so the PUT is sent at most once and a timeout after 40000 ms goes to
            // PutError.
            myReq.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 0, 1.0F));
            AppController.getInstance().addToRequestQueue(myReq, "request");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
