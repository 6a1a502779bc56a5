/*
 * Server request that reports its outcome through one Callback2. w passes response.c() to the
 * callback, and o, which receives a status code and message, passes null instead. Both skip the
 * call when no callback was given.
 */
package app.branch;

import android.content.Context;

import io.branch.referral.Branch;
import io.branch.referral.Defines;
import io.branch.referral.ServerRequest;
import io.branch.referral.d0_2;

import org.json.JSONObject;

class GetAppRequest extends ServerRequest {
    private final Callback2 callback;

    public GetAppRequest(Context context, Callback2 callback) {
        super(context, Defines.RequestPath.GetApp);
        this.callback = callback;
    }

    @Override
    public void b() {
    }

    @Override
    public boolean n(Context context) {
        return false;
    }

    @Override
    public boolean q() {
        return true;
    }

    @Override
    public String m() {
        // Joins ResultDispatcher's base URL, the value of l(), a slash and ResultDispatcher's key.
        return ResultDispatcher.getBaseUrl() + this.l() + "/" + ResultDispatcher.getBranchKey();
    }

    @Override
    public void w(d0_2 response, Branch branch) {
        if (this.callback != null) {
            this.callback.onResult(response.c());
        }

    }

    @Override
    public void o(int statusCode, String statusMessage) {
        if (this.callback != null) {
            this.callback.onResult(null);
        }

    }

    public interface Callback2 {
        void onResult(JSONObject result);
    }
}
