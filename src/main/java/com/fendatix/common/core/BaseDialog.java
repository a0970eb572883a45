package com.fendatix.common.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;

/**
 * Dialog with the app's own window head. A subclass either builds its content in onCreate after
 * super.onCreate, or names a layout in layoutId: then onCreate sets it and calls setupTitle,
 * setupBody and setupButtonPanel, and binds the buttons buttonPositive, buttonNegative and
 * buttonNeutral of the panel to the labels with text from getButtonLabels, in order; a click
 * on the button of label i calls onButton(i+1).
 */
public class BaseDialog extends Dialog {

	public final Context context;

	private final ClickTarget buttonGuard = ClickTarget.create();

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = layoutId();
		if (layoutId != 0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(layoutId);
			setupTitle();
			setupBody();
			setupButtonPanel();
			bindButtons();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		onReady();
	}

	/** the layout set by onCreate; 0 (the default) when the subclass sets its own content */
	public int layoutId() {
		return 0;
	}

	public void setupTitle() {
	}

	public void setupBody() {
	}

	public void setupButtonPanel() {
	}

	/** up to three labels; null or blank ones get no button */
	public String[] getButtonLabels() {
		return new String[3];
	}

	public void onButton1() {
		dismiss();
	}

	public void onButton2() {
		dismiss();
	}

	public void onButton3() {
		dismiss();
	}

	/** called each time the built dialog starts showing */
	public void onReady() {
	}

	private void bindButtons() {
		int[] ids = { R.id.buttonPositive, R.id.buttonNegative, R.id.buttonNeutral };
		String[] labels = getButtonLabels();
		int slot = 0;
		for (int i = 0; i < labels.length && slot < ids.length; i++) {
			if (StringUtils.hasText(labels[i])) {
				Button button = (Button) findViewById(ids[slot++]);
				if (button != null) {
					button.setText(labels[i]);
					button.setOnClickListener(new ButtonListener(this, i + 1));
				}
			}
		}
	}

	/**
	 * Shows the text in the window head, if the layout has one.
	 */
	@Override
	public void setTitle(CharSequence title) {
		// peekDecorView: looking up views must not install the window decor before the content.
		View decor = getWindow().peekDecorView();
		TextView head = decor != null ? (TextView) decor.findViewById(R.id.windowHeadTitle) : null;
		if (head != null) {
			head.setText(title);
		} else {
			super.setTitle(title);
		}
	}

	/**
	 * Puts the view in place of the title bar's content.
	 */
	public void setTitleView(View view) {
		ViewGroup titleBar = (ViewGroup) findViewById(R.id.titleBar);
		titleBar.removeAllViews();
		titleBar.addView(view);
	}

	/**
	 * A shown dialog in portrait takes 90 % of the screen width, so its content is not squeezed
	 * to the width of its title.
	 */
	public static void afterShow(Dialog dialog) {
		DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
		if (dm.widthPixels < dm.heightPixels) {
			dialog.getWindow().setLayout(dm.widthPixels * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	public static void style(AlertDialog dialog) {
		afterShow(dialog);
	}

	static final class ButtonListener implements View.OnClickListener {
		final BaseDialog dialog;
		final int button;

		ButtonListener(BaseDialog dialog, int button) {
			this.dialog = dialog;
			this.button = button;
		}

		@Override
		public void onClick(View v) {
			if (!dialog.buttonGuard.canClick()) {
				return;
			}
			if (button == 1) {
				dialog.onButton1();
			} else if (button == 2) {
				dialog.onButton2();
			} else {
				dialog.onButton3();
			}
		}
	}
}
