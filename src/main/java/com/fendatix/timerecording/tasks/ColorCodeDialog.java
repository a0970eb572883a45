/*
 * Dialog for picking a colour with red, green and blue sliders, plus an alpha slider for two
 * caller ids. Each channel's exact 0 to 255 value lives in a ProgressHolder, while its SeekBar
 * shows that value divided by 5 on a 0 to 51 scale. The caller view's tag gives the starting
 * colour and getColor assembles the result from the holders. setColor moves the sliders and stores
 * new values, and showColorCodeInput hands an IntValueForwarder to a text code input seeded with
 * the current colour.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ColorPickerDialog;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DialogHelper;

public final class ColorCodeDialog extends PickDialog {

    final Context context;
    final IntCallback listener;

    /**
     * True only for the two colour-code view ids checked in the constructor; it adds the alpha
     * slider and makes getColor include alpha.
     */
    private final boolean hasAlpha;
    /**
     * Non-zero only for the HTML colour-code caller, which gets a clickable hint under the alpha
     * slider.
     */
    private final int hintResId;
    private final int padding;
    private final int sliderPadding;
    private final int sliderPaddingVertical;

    private final int viewId;

    TextView header;
    ProgressHolder redChannel = new ProgressHolder();
    ProgressHolder greenChannel = new ProgressHolder();
    ProgressHolder blueChannel = new ProgressHolder();
    ProgressHolder alphaChannel = new ProgressHolder();

    ColorPreviewPanel preview;

    /**
     * Needs the sliders from createContent, because updateSlider dereferences holder.seekBar.
     * applyColor runs last so the holders keep the exact components, which slider steps of 5
     * cannot express: red 203 moves the slider to 40, but red stays 203.
     */
    void setColor(final int color) {
        updateSlider(redChannel, Color.red(color));
        updateSlider(greenChannel, Color.green(color));
        updateSlider(blueChannel, Color.blue(color));
        if (hasAlpha) {
            updateSlider(alphaChannel, Color.alpha(color));
        }
        applyColor(color);
    }

    void showColorCodeInput() {
        IntValueForwarder callback = new IntValueForwarder(this);
        ColorPickerDialog.showColorInputDialog(context, getColor(), callback);
    }

    public ColorCodeDialog(
            final Context context
            , final TextView callerView
            , final IntCallback listener
    ) {
        super(context, false, true);
        this.context = context;
        this.viewId = callerView.getId();
        this.listener = listener;
        hasAlpha = viewId == R.id.id_colorcode_grid || viewId == R.id.id_colorcode_html;
        hintResId = viewId == R.id.id_colorcode_html ? R.string.hintColorPdf:0;
        padding = DimenUtil.dp(10);
        sliderPadding = DimenUtil.dp(15);
        sliderPaddingVertical = DimenUtil.dp(3);

        // initial
        int initialColor = Color.GRAY;
        // Grey is used when the caller view has no colour tag; otherwise RowColors parses the
        // tag's string.
        Object tag = callerView.getTag(R.id.tag_color_code_bg);
        if (tag!=null) {
            initialColor = RowColors.parseColor(tag.toString());
        }

        // Channel values and preview are set up before show(), because building the content reads
        // each holder's progress and preview.container.
        applyColor(initialColor);
        preview = new ColorPreviewPanel(this);

        // A window feature must be requested before content is set, so this comes before show().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        show();
        Window w = getWindow();
        // Set after show() so the window spans the full width and wraps its height.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void onContentReady() {
        DialogHelper.setupTitle(this, "", new TaskMenuCallbacks(this));
    }

    private static void updateSlider(final ProgressHolder holder, final int value) {
        // Integer division maps 0 to 255 onto 0 to 51: 255 / 5 = 51, and 128 / 5 = 25.
        holder.seekBar.setProgress(value / 5);
    }

    /**
     * Stores only the model values and does not touch any SeekBar, so it can run before
     * createContent.
     */
    private void applyColor(final int color) {
        redChannel.progress = Color.red(color);
        greenChannel.progress = Color.green(color);
        blueChannel.progress = Color.blue(color);
        if (hasAlpha) {
            alphaChannel.progress = Color.alpha(color);
        }
    }
    
    /*
     * UI
     * 
     */
    private void addSpacer(final LinearLayout layout, final int dip) {
        TextView spacer = new TextView(context);
        spacer.setHeight(DimenUtil.dp(dip));
        layout.addView(spacer);
    }

    /**
     * With RIGHT_LEFT the first colour sits at the right end, so each track fades from its channel
     * colour on the right to black on the left.
     */
    private static Drawable createGradient(final int color1, final int color2){
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT
                , new int[] {color1 ,color2});
        gradient.setCornerRadius(DimenUtil.dp(4));
        return gradient;
    }

    @Override
    public View createContent() {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(layoutParams);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(preview.container);

        addSpacer(layout, 24);
        addSlider(layout, redChannel, createGradient(Color.RED, Color.BLACK));

        addSpacer(layout, 24);
        addSlider(layout, greenChannel, createGradient(Color.GREEN, Color.BLACK));

        addSpacer(layout, 24);
        addSlider(layout, blueChannel, createGradient(Color.BLUE, Color.BLACK));

        if (hasAlpha) {
            addSpacer(layout, 24);
            // The alpha track keeps the same grey and runs from opaque on the right to fully
            // transparent on the left.
            addSlider(layout, alphaChannel, createGradient(0xffa0a0a0, 0x00a0a0a0));
            if (hintResId != 0) {
                TextView text = new TextView(context);
                TextViewFactory.setHintText(text, context.getString(hintResId));
                text.setTextColor(ColorScheme.getLinkColor());
                text.setFocusable(true);
                layout.addView(text);
                text.setOnClickListener(new PresetClickListener(this));
            }
        }

        addSpacer(layout, 6);
        preview.refreshColors();

        return layout;
    }


    /*
     * Interactive Color Picker UI
     *
     */
    final int getColor() {
        // Built from the exact holder values; without alpha, Color.rgb makes the result fully
        // opaque. For example, alpha 128, red 255, green 0 and blue 0 give 0x80FF0000.
        return hasAlpha
                ? Color.argb(
                alphaChannel.progress
                , redChannel.progress
                , greenChannel.progress
                , blueChannel.progress
                )
                : Color.rgb(
                redChannel.progress
                , greenChannel.progress
                , blueChannel.progress
        );
    }



    private void addSlider(ViewGroup parent, ProgressHolder holder, Drawable gradient) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setProgressDrawable(gradient);
        // 51 is 255 / 5, so the top slider step corresponds to a full channel value.
        seekBar.setMax(51);
        seekBar.setProgress(holder.progress / 5);
        seekBar.setPadding(sliderPadding, sliderPaddingVertical, sliderPadding, sliderPaddingVertical);
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, holder));
        // Kept in the holder so setColor can move this slider later.
        holder.seekBar = seekBar;
        parent.addView(seekBar);
    }

    @Override
    public ButtonBar createButtonPanel() {
        PositiveClickListener positiveListener = new PositiveClickListener(this);
        return ButtonBar.create(context
                , R.layout.buttons_save_cancel
                , positiveListener
                , new int[]{R.string.buttonOk, R.string.buttonCancel});
    }

}
