/*
 * Callbacks for a load request: a typed result on success, VolleyError on failure.
 */
package project.taral.ir.Nasb.Share;

import com.android.volley.VolleyError;

public interface ILoadService {
    <T> void LoadSuccess(T t);
    void LoadError(VolleyError volleyError);
}
