/* Stand-in for the publisher's SDK, which no registry serves: the sign-out listener. */
package com.talnora.platform.login.comm.callback;

public interface EfunLogoutListener {

	void afterLogout();
}
