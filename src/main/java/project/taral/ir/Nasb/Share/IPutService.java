/*
 * Callbacks for a put request: a typed result on success, VolleyError on failure.
 */
package project.taral.ir.Nasb.Share;

import com.android.volley.VolleyError;

public interface IPutService {
    <T> void PutSuccess(T t);
    void PutError(VolleyError volleyError);
}
