/* Stand-in for the channel SDK's praise callback (com.xy.mid_common), which no registry serves. */
package com.xy.mid_common.callback;

import android.os.Bundle;

public interface XYCallback {
    void onSuccess(Bundle data);

    void onFail(int code, String desc);
}
