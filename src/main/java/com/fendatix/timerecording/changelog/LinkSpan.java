/*
 * Clickable span that opens its URL through PackageUtils with the ThanksDialog's context; addLinks
 * attaches one per link title.
 */
package com.fendatix.timerecording.changelog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fendatix.common.util.PackageUtils;

final class LinkSpan extends ClickableSpan {
	final ThanksDialog owner;
	final String url;
	LinkSpan(ThanksDialog owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	@Override
	public void onClick(View widget) {
		PackageUtils.openUrl(owner.context, url);
	}
}
