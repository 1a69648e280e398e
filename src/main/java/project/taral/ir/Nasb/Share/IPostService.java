/*
 * Callbacks for a post request: a typed result on success, VolleyError on failure.
 */
package project.taral.ir.Nasb.Share;

import com.android.volley.VolleyError;

public interface IPostService {
    <T> void PostSuccess(T t);
    void PostError(VolleyError volleyError);
}
