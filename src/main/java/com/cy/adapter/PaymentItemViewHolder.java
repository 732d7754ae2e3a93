/*
 * Keeps the image, name and layout views of one payment item's row together with the
 * PaymentItemAdapter given at construction.
 */
package com.cy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PaymentItemViewHolder {
	final PaymentItemAdapter adapter;
	ImageView payImage;
	TextView payName;
	LinearLayout payLayout;

	PaymentItemViewHolder(PaymentItemAdapter adapter) {
		this.adapter = adapter;
	}
}
