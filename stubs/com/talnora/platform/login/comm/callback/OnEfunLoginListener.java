/* Stand-in for the publisher's SDK, which no registry serves: the sign-in result listener. */
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

public interface OnEfunLoginListener {

	void onFinishLoginProcess(LoginParameters params);
}
