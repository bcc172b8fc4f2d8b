/*
 * Stand-in for the publisher's SDK, which no registry serves: the phone check and bind result
 * callback.
 */
package com.talnora.sdk.callback;

public interface EfunBindCallback {

	void onBindResult(int status, String code);
}
