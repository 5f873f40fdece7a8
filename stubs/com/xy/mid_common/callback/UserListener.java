/* Stand-in for the channel SDK's account listener (com.xy.mid_common), which no registry serves. */
package com.xy.mid_common.callback;

import com.xy.mid_common.bean.XYUserInfo;

public interface UserListener {
    void loginSuccess(XYUserInfo userInfo);

    void loginFail(int errCode, String msg);

    void logout();

    void resume();
}
