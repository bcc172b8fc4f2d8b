/* Stand-in for the publisher's SDK, which no registry serves: the billing result callback. */
package com.talnora.core.callback;

import android.os.Bundle;

public interface EfunPayCallBack {

	void onPaySuccess(Bundle bundle);

	void onPayFailure(Bundle bundle);
}
