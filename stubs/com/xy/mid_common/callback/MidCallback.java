/* Stand-in for the channel SDK's result callback (com.xy.mid_common), which no registry serves. */
package com.xy.mid_common.callback;

import android.os.Bundle;

public interface MidCallback {
    void onSuccess(Bundle data);

    void onFail(int code, String msg);
}
