/* Stand-in for the publisher's SDK, which no registry serves: the payment channels. */
package com.talnora.sdk.entrance.constant;

public enum EfunPayType {
	PAY_GOOGLE
}
