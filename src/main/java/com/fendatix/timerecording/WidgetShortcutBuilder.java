/*
 * Builds shortcut entries for a widget shortcut screen. Each entry is an inflated layout with
 * rounded pressed, focused and normal backgrounds, a label, and an icon drawn over a round
 * backing. Colors come from a WidgetShortcutColors chosen by the dark flag. The entry action is
 * set as the tag on both label and layout, so the shared click listener can read it.
 */
package com.fendatix.timerecording;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

public final class WidgetShortcutBuilder {

    private Context context;
    /**
     * Package-visible because WidgetShortcutColors reads it in its constructor to pick dark or
     * light colors.
     */
    boolean dark;
    private WidgetShortcutColors colors;
    private View.OnClickListener clickListener;

    public WidgetShortcutBuilder(Context context, View.OnClickListener l, boolean dark) {
        this.context = context;
        this.dark = dark;
        this.clickListener = l;
        // Created after dark is assigned, so the colors see the right setting.
        this.colors = new WidgetShortcutColors(this, (byte) 0);
    }

    public final LinearLayout createEntry(int entryAction, int labelResId, int iconResId) {

        // Inflated without a parent, so the caller attaches the returned layout.
        LinearLayout entryLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tile_widget_shortcut_entry, null);

        // state backgrounds
        StateListDrawable bg = new StateListDrawable();
        // States match in the order added; pressed and focused share one color, and the last
        // entry, with state 0, serves as the default for all other states.
        bg.addState(new int[]{android.R.attr.state_pressed}, createBackground(colors.pressedColor));
        bg.addState(new int[]{android.R.attr.state_focused }, createBackground(colors.pressedColor));
        bg.addState(new int[]{ 0 }, createBackground(colors.normalColor));
        entryLayout.setBackground(bg);

        // label
        TextView label = (TextView) entryLayout.findViewById(R.id.widgetShortcutLabel);
        label.setText(labelResId);
        label.setTag(entryAction);
        label.setTextColor(colors.textColor);

        // icon
        ImageView entryIV = (ImageView) entryLayout.findViewById(R.id.widgetShortcutImage);

        // The two app icons keep their own colors; every other icon is tinted.
        boolean isAppIcon = iconResId == R.mipmap.ic_app_icon_modern_pro_36dp || iconResId == R.mipmap.ic_app_icon_modern_free_36dp;
        boolean colorize = !isAppIcon;

        int diameter = DimenUtil.getDimensionPx(R.dimen.shortcut_circle_size);
        int padding = DimenUtil.getDimensionPx(R.dimen.shortcut_circle_padding);
        ShapeDrawable shape = new ShapeDrawable();
        shape.setIntrinsicWidth(diameter);
        shape.setIntrinsicHeight(diameter);
        shape.setPadding(padding, padding, padding, padding);
        shape.setShape(new OvalShape());
        shape.getPaint().setColor(colors.iconBackgroundColor);

        // foreground with tint
        int fgSize = DimenUtil.dpToPx(40.0f);
        int scaledImageSize = DimenUtil.dpToPx(24.0f);
        // Centers the icon: a 40 dp canvas minus a 24 dp image leaves 16 dp, giving an 8 dp offset
        // on each side.
        int offset = (fgSize - scaledImageSize) / 2;

        Bitmap imgBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(imgBitmap, scaledImageSize, scaledImageSize, false);
        // put bitmap on canvas
        Bitmap tintedBitmap = Bitmap.createBitmap(fgSize, fgSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        if (colorize) {
            // tint color
            int color = DimenUtil.getColor(R.color.l5ShortcutTintColor);
            // Multiplies each RGB channel by the tint's channel fraction and keeps alpha, so white
            // pixels take the tint color and black stays black; a tint red of 128 scales red by
            // about 0.5.
            float[] colorTransform = {
                    Color.red(color) / 255f, 0, 0, 0, 0,
                    0, Color.green(color) / 255f, 0, 0, 0,
                    0, 0, Color.blue(color) / 255f, 0, 0,
                    0, 0, 0, 1, 0
            };
            paint.setColorFilter(new ColorMatrixColorFilter(colorTransform));
        }

        canvas.drawBitmap(scaledBitmap, offset, offset, paint);
        BitmapDrawable tintedImageDrawable = new BitmapDrawable(context.getResources(), tintedBitmap);
        // put drawables together
        LayerDrawable layers = new LayerDrawable(new Drawable[]{shape, tintedImageDrawable});
        entryIV.setImageDrawable(layers);

        // click event
        entryLayout.setTag(entryAction);
        entryLayout.setOnClickListener(clickListener);

        return entryLayout;
    }

    private static ShapeDrawable createBackground(int color) {
        int padding = DimenUtil.getDimensionPx(R.dimen.widget_shortcut_bg_padding);
        int radius = DimenUtil.dpToPx(4.0f);
        // Eight equal radii give all four corners the same 4 dp rounding, and the null inner
        // arguments make a filled shape.
        RoundRectShape roundShape = new RoundRectShape(new float[]{ radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable shape = new ShapeDrawable();
        shape.setShape(roundShape);
        shape.getPaint().setColor(color);
        shape.setPadding(padding, padding, padding, padding);
        return shape;
    }

}
