/* Stand-in for the publisher's SDK, which no registry serves: the SDK's languages. */
package com.talnora.sdk.entrance.constant;

public enum EfunLanguageEnum {
	zh_CH, en_US
}
