/*
 * Builds and shows an AlertDialog entirely inside the constructor. The labels become up to three
 * buttons. The body comes from getContentView, or else from getMessage, and the title comes from
 * getCustomHeader, or else from a generated header. Subclasses override onPositive and onNegative,
 * which the button listeners call, and the hook methods that supply views. DialogGuard tracks the
 * shown dialog until DismissListener untracks it.
 */
package com.fendatix.timerecording.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.DialogGuard;
import com.fendatix.common.util.ContextSetup;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;

public abstract class ButtonDialog {

	final Context context;

	private final String title,
			positiveLabel, negativeLabel, neutralLabel;
	AlertDialog dialog;

	/**
	 * Dialog with up to three buttons
	 */
	public ButtonDialog(final Context ctx, final String title,	String... labels) {
		this.context = ctx;
		this.title = title;

		// Labels 0, 1 and 2 feed the positive, negative and neutral buttons; a null negative or
		// neutral label leaves that button out.
		PaddedLabels strings = new PaddedLabels(labels);
		this.positiveLabel = strings.getPaddedLabel(0);
		this.negativeLabel = strings.getPaddedLabel(1);
		this.neutralLabel = strings.getPaddedLabel(2);
		ContextSetup.apply(context);

		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// One guard is shared by all three listeners, so the canClick check covers every button of
		// this dialog together.
		final ClickTarget guard = ClickTarget.create();
		builder.setPositiveButton(positiveLabel, new PositiveButtonListener(this,guard));
		if (negativeLabel != null) {
			builder.setNegativeButton(negativeLabel,new NegativeButtonListener(this,guard));
		}
		if (neutralLabel != null) {
			builder.setNeutralButton(neutralLabel, new NeutralButtonListener(this,guard));
		}

		// These hooks run from this superclass constructor. That is before a subclass constructor
		// body assigns its fields and before dialog is set, so overrides must not rely on either.
		final View content = getContentView();
		if (content != null) {
			final View v;
			// A vertical LinearLayout is wrapped for vertical scrolling by UiHelper; any other
			// view is used as is.
			if (content instanceof LinearLayout && ((LinearLayout) content).getOrientation()==LinearLayout.VERTICAL) {
				v = UiHelper.wrapVerticalScroll(context, content);
			}
			else {
				v = content;
			}
			builder.setView(v);
		}
		else {
			final CharSequence message = getMessage();
			// A null or empty message leaves the dialog without a body view.
			if (message!=null && message.length()>0) {
				builder.setView(createMessageView(message));
			}
		}

		final View customHeader = getCustomHeader();
		final View header = ( customHeader!=null ) ? customHeader : createDefaultHeader(title);
		builder.setCustomTitle(header);
		builder.setOnDismissListener(new DismissListener(this));
		DialogGuard.prepare(context);
		// The dialog field is set only from show's return value, so getDialog returns null until
		// the constructor reaches this line.
		dialog = builder.show();
		DialogGuard.track(dialog);
		BaseDialog.style(dialog);
	}

	private TextView createDefaultHeader(String title) {
		final TextView titleView = (TextView)LayoutInflater.from(context).inflate(R.layout.alert_header,null);
		titleView.setText(title);

		titleView.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);

		// smaller font for longer titles
		final int l = title.length();
		// Example: a 65-character title gets 18sp, 30 characters get 20sp, 10 characters get 22sp,
		// and 80 or more get 16sp.
		final int sizeSP = l>=80?16:l>=60?18:l>=24?20:22;
		titleView.setTextSize(sizeSP);

		titleView.setMinHeight(DimenUtil.dpToPx(40.0f));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		return titleView;
	}

	public ButtonDialog(final Context ctx, final String title, int ... strings) {
		this(ctx,title,StringUtils.getStrings(ctx,strings));
	}

	public void onPositive() {}

	public void onNegative() {}

	public View getCustomHeader() {
		return null;
	}

	public final AlertDialog getDialog() {
    	return dialog;
    }

    /** override me for dialogs with custom view */
	public View getContentView() {
		return null;
	}

	public CharSequence getMessage() {
		return null;
	}

	private TextView createMessageView(CharSequence seq) {
		TextView view = new TextView(context);
		view.setText(seq);
		final int p = UiHelper.getSmallSpacing(context);
		view.setPadding(p, p, p, p);
		return view;
	}

	/**
	 * arbitrary string message; horizontally and vertically scrolling
	 */
	public final View createScrollableView(String msg) {
		HorizontalScrollView hsv = new HorizontalScrollView(context);
		hsv.addView( createMessageView(msg) ) ;
		ScrollView vsv = new ScrollView(context);
		vsv.addView(hsv);
		return vsv;
	}

	public final View createTextScrollView(String msg) {
		ScrollView vsv = new ScrollView(context);
		vsv.addView(createMessageView(msg));
		return vsv;
	}

}
