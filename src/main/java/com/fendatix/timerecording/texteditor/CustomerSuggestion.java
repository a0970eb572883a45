/*
 * Offers a fixed customer name as a variable, labelled with the customer string resource; getValue
 * returns the name unchanged.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

final class CustomerSuggestion extends SuggestionItem {

	final String customer;

	CustomerSuggestion(Context context, String customer) {
		super(context, R.string.commonCustomer);
		this.customer = customer;
	}

	@Override
	public final String getValue() {
		return customer;
	}

}
