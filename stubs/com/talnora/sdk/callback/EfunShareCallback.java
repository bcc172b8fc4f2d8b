/* Stand-in for the publisher's SDK, which no registry serves: the share result callback. */
package com.talnora.sdk.callback;

import android.os.Bundle;

public interface EfunShareCallback {

	void onShareSuccess(Bundle bundle);

	void onShareFail(Bundle bundle);
}
