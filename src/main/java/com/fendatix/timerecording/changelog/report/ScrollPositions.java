package com.fendatix.timerecording.changelog.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Keeps the scroll position of a stamp list across a rebuild: the line at the top of the visible
 * area and how far it is scrolled past, so the same line is on top again when the rebuilt list has
 * other line heights above it.
 */
public final class ScrollPositions {

	private ScrollPositions() {
	}

	/**
	 * @return the line index (-1 when the content has no lines) and the offset in pixels; null when
	 * no scroll position was requested or nothing is shown
	 */
	public static int[] capture(boolean requested, ScrollView scrollView) {
		if (!requested || scrollView.getChildCount() == 0) {
			return null;
		}
		View content = scrollView.getChildAt(0);
		int y = scrollView.getScrollY();
		if (content instanceof ViewGroup) {
			ViewGroup lines = (ViewGroup) content;
			for (int i = 0; i < lines.getChildCount(); i++) {
				View line = lines.getChildAt(i);
				if (line.getBottom() > y) {
					return new int[]{i, y - line.getTop()};
				}
			}
		}
		return new int[]{-1, y};
	}

	/**
	 * Scrolls once the new content is laid out.
	 */
	public static void restore(ScrollView scrollView, View content, int[] linePositionPair) {
		scrollView.post(new RestoreRunnable(scrollView, content, linePositionPair));
	}

	static final class RestoreRunnable implements Runnable {

		final ScrollView scrollView;
		final View content;
		final int[] linePositionPair;

		RestoreRunnable(ScrollView scrollView, View content, int[] linePositionPair) {
			this.scrollView = scrollView;
			this.content = content;
			this.linePositionPair = linePositionPair;
		}

		@Override
		public void run() {
			int line = linePositionPair[0];
			int y = linePositionPair[1];
			if (line >= 0 && content instanceof ViewGroup && line < ((ViewGroup) content).getChildCount()) {
				y += ((ViewGroup) content).getChildAt(line).getTop();
			}
			scrollView.scrollTo(0, y);
		}
	}

}
