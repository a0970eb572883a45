/*
 * Colour picker with one seek bar for each RGB channel and a preview of text on white and on
 * black. Channel values live in the three ColorChannel fields. ColorSeekBarListener writes bar
 * positions into them, and getColor combines them into an opaque colour. The title menu offers hex
 * entry, and OK hands getColor to the ColorListener.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DialogHelper;

final public class ColorPickerDialog extends PickDialog {

	/**
	 * Each channel starts at 0 and is overwritten by setColor in the constructor.
	 */
	ColorChannel red = new ColorChannel();
	ColorChannel green = new ColorChannel();
	ColorChannel blue = new ColorChannel();
	
	final Context context;
	final ColorListener listener;
	private final int padding;
	private final int sidePadding;
	private final int verticalPadding;

	ColorPreview preview;
	
	public ColorPickerDialog(Context context, int color, ColorListener listener) {
		super(context, false, true);
		this.context = context;
		this.listener = listener;

		padding = DimenUtil.toPixels(10.0f);
		sidePadding = DimenUtil.toPixels(15.0f);
		verticalPadding = DimenUtil.toPixels(3.0f);

		// The colour must be set before the preview is built, because ColorPreview reads getColor
		// for its initial text colour.
		setColor(color);
		preview = new ColorPreview(this);
		
		show();
		// The window is widened to the full width only after show().
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public String getTitleText() {
		return "";
	}

	/**
	 * Alpha is discarded; only red, green and blue are kept.
	 */
	void setColor(int color) {
		red.value = Color.red(color);
		green.value = Color.green(color);
		blue.value = Color.blue(color);
	}

	private void addSpacer(LinearLayout parent, int dp) {
		TextView tt1 = new TextView(context);
        tt1.setHeight(DimenUtil.toPixels((float) dp));
        parent.addView(tt1);
	}

	/**
	 * RIGHT_LEFT puts the first colour at the right end, so each bar runs from black at 0 on the
	 * left to the full channel colour at 255 on the right.
	 */
	private static Drawable createGradient(int endColor) {
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
				new int[]{ endColor, Color.BLACK }
		);
		drawable.setCornerRadius(DimenUtil.toPixels(4.0f));
		return drawable;
	}

	@Override
	public View createContent() {

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(lp);
        root.setPadding(padding,padding,padding,padding);

        root.addView(preview.container);
        addSpacer(root,24);

		addSeekBar(root, red, createGradient(0xffff0000));
		addSpacer(root,24);

		addSeekBar(root, green, createGradient(0xff00ff00));
		addSpacer(root,24);

		addSeekBar(root, blue, createGradient(0xff0000ff));
		addSpacer(root,6);
        
        preview.refresh();
        
		return root;
	}

	/**
	 * Color.rgb always yields full alpha, for example channels 51, 102, 204 give 0xFF3366CC.
	 */
	final int getColor() {
		return Color.rgb(red.value, green.value, blue.value);
	}

	/**
	 * The range 0 to 255 matches the channel values one to one, and the bar is stored in the
	 * channel so that ColorPickedListener can move it later.
	 */
	private void addSeekBar(ViewGroup parent, ColorChannel colorChannel, Drawable colorDrawable) {
		SeekBar seekBar = new SeekBar(context);
		seekBar.setProgressDrawable(colorDrawable);
		seekBar.setMax(255);
		seekBar.setProgress(colorChannel.value/1);
		seekBar.setPadding(sidePadding,verticalPadding,sidePadding,verticalPadding);
		seekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this,colorChannel));
		colorChannel.bar = seekBar;
		parent.addView(seekBar);
	}

	@Override
	public ButtonBar createButtonPanel() {
		OkCancelClickListener listener = new OkCancelClickListener(this);
		return ButtonBar.create(context, R.layout.buttons_save_cancel, listener, new int[] {
				R.string.buttonOk, R.string.buttonCancel
		});
	}

	@Override
	public void onContentReady() {
		final ColorMenuListener listener = new ColorMenuListener(this);
		DialogHelper.setupTitle(this, "", listener);
	}


	/**
	 * Opens the hex entry dialog, and the parsed colour reaches the listener only when the text is
	 * valid.
	 */
	public static void showColorInputDialog(final Context context, int origColor, ObjectCallback listener) {
		final EditText editText = UiHelper.createEditText(context);
		// Masks off alpha and pads to six digits: 0xFF3366CC becomes "3366CC" and 0xFF0000FF
		// becomes "0000FF".
		String hexColor =  String.format("%06X", (0xFFFFFF & origColor));
		editText.setText(hexColor);
		// Selecting the whole text lets typing replace it.
		editText.setSelection(0, editText.getText().length());
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		editText.setSelection(0, hexColor.length());
		
		final String dialogTitle = context.getString(R.string.color)+" (#RRGGBB)";
		new ColorInputDialog(context, dialogTitle, new int[] {
				R.string.buttonOk, R.string.buttonCancel
		}, editText, listener );
	}

}
