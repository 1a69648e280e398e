/*
 * Callbacks for a delete request: a typed result on success, VolleyError on failure.
 */
package project.taral.ir.Nasb.Share;

import com.android.volley.VolleyError;

public interface IDeleteService {
    <T> void DeleteSuccess(T t);
    void DeleteError(VolleyError volleyError);
}
