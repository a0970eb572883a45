package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.view.View;

import com.fendatix.common.util.PackageUtils;

/**
 * Opens pages of the online help in the browser.
 */
public final class HelpOpener {

	private static final String BASE_URL = "https://sites.example/";

	/** the page that holds the short help topics, one anchor each */
	private static final String CONTEXT_HELP = "kb028_contexthelp.html";

	/**
	 * @param page for example "kb036_target_time.html", or "changelog"
	 */
	public static String helpUrl(String page) {
		return BASE_URL + page;
	}

	/**
	 * @param anchor a section of the page, or null for its top
	 */
	public static void open(Context context, String page, String anchor) {
		String url = helpUrl(page);
		if (anchor != null) {
			url += "#" + anchor;
		}
		PackageUtils.openUrl(context, url);
	}

	/** Opens a topic of the short help page. */
	public static void openTopic(Context context, String topic) {
		open(context, CONTEXT_HELP, topic);
	}

	/** A click on the view opens the page. */
	public static void attach(Context context, View view, String page, String anchor) {
		view.setOnClickListener(new HelpClickListener(context, page, anchor));
	}

	static final class HelpClickListener extends ClickListenerBase {

		final Context context;
		final String page;
		final String anchor;

		HelpClickListener(Context context, String page, String anchor) {
			this.context = context;
			this.page = page;
			this.anchor = anchor;
		}

		@Override
		public void handleClick(View v) {
			open(context, page, anchor);
		}
	}

}
