package com.cy.model;

/**
 * A pay channel of the list: its name and code (alipay, wechat, platform, smspay, ...).
 */
public class PaymentItem {
	private final String name;
	private final String payCode;

	/**
	 * name is what the list shows; payCode selects the channel. Both are fixed once made.
	 */
	public PaymentItem(String name, String payCode) {
		this.name = name;
		this.payCode = payCode;
	}

	public String getName() {
		return name;
	}

	public String getPayCode() {
		return payCode;
	}
}
