package com.cy.common;

/**
 * The game's listener, handed in to the SDK's start and to payment.
 */
public interface CyApiListenerInfo {
	/**
	 * Gets a failure's message. The example writes it on its screen.
	 */
	void fail(String msg);
}
