/*
 * Dialog for choosing the main screen layout. Three LayoutToggle objects, one per preference bit
 * (landscape 1, portrait X 2, portrait Y 4), start from the stored MainScreen.Layout value. The
 * toggle listeners flip them and redraw the preview images, and OK folds them back into one bit
 * mask that saveLayout writes. When the stored value changes, open dialogs are closed through
 * DialogHelper.closeDialogs, and the title menu's reset stores 0 the same way.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.MenuBase;

public final class MainScreenConfig extends ButtonDialog2
{
	Context context;
	LayoutToggle portXToggle;
	LayoutToggle portYToggle;
	LayoutToggle landToggle;
	ImageView portImage;
	ImageView landImage;
	private SettingsDialog prefs;

	private TimeEditHost dataHost;

	public MainScreenConfig(Context context, TimeEditHost dataHost, SettingsDialog prefs)
	{
		// Fields are assigned before super(), which shows the dialog: the title and body views read
		// context.
		this.context = context;
		this.dataHost = dataHost;
		this.prefs = prefs;
		super(context, DimenUtil.getString(R.string.prefsGroupMainScreenLabel)
			, new int[] { R.string.buttonOk, R.string.buttonCancel }
		);
	}

	/**
	 * The content is placed without a scroll container.
	 */
	public final boolean useScrollView()
	{
		return false;
	}

	@Override
	public final View getTitleView()
	{
		// The reset menu holds this dialog so it can dismiss it and store layout 0.
		MenuBase menu = new ResetMenuAction(this);
		return com.fendatix.timerecording.util.breaks.DialogHelper.createTitleBar(context, DimenUtil.getString(R.string.prefsGroupMainScreenLabel), menu);
	}

	@Override
	public final View getContentView()
	{
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.conf_main_layout, null);
		
		portImage = (ImageView) ll.findViewById(R.id.configMainLayoutPortImg);
		landImage = (ImageView) ll.findViewById(R.id.configMainLayoutLandImg);

		// Each toggle reads its own bit of the stored value, so reopening the dialog shows the
		// saved layout.
		portXToggle = new LayoutToggle(2);
		portYToggle = new LayoutToggle(4);
		landToggle = new LayoutToggle(1);

		Button button;
		button = (Button) ll.findViewById(R.id.configMainLayoutPortToggleX);
		button.setOnClickListener(new PortXToggleClickListener(this, ClickListenerBase.DEFAULT_TARGET));
		button = (Button) ll.findViewById(R.id.configMainLayoutPortToggleY);
		button.setOnClickListener(new PortYToggleClickListener(this, ClickListenerBase.DEFAULT_TARGET));
		button = (Button) ll.findViewById(R.id.configMainLayoutLandToggle);
		button.setOnClickListener(new LandToggleClickListener(this, ClickListenerBase.DEFAULT_TARGET));

		// The images are set only after all three toggles exist, because updatePortImage reads
		// both portrait toggles.
		updatePortImage();
		updateLandImage();

		return ll;
	}

	/**
	 * Picks one of four portrait previews from the two portrait toggles. Both on gives the full
	 * variant, only one on gives the X or Y variant, and neither gives the default.
	 */
	final void updatePortImage()
	{
		int resId = R.drawable.config_main_port_default;
		if (portXToggle.enabled && portYToggle.enabled)
		{
			resId = R.drawable.config_main_port_alt_full;
		}
		else if (portXToggle.enabled)
		{
			resId = R.drawable.config_main_port_alt_x;
		}
		else if (portYToggle.enabled)
		{
			resId = R.drawable.config_main_port_alt_y;
		}
		portImage.setImageResource(resId);
	}

	final void updateLandImage()
	{
		int resId = landToggle.enabled
				? R.drawable.config_main_land_alt
				: R.drawable.config_main_land_default
				;
		landImage.setImageResource(resId);
	}

	@Override
	public final void onButton1()
	{
		// Builds the same bit mask the toggles read. For example, X and Y on with landscape off
		// gives 2 + 4 = 6.
		int layoutType = 0;
		if (portXToggle.enabled)
		{
			layoutType = 2;
		}
		if (portYToggle.enabled)
		{
			layoutType += 4;
		}
		if (landToggle.enabled)
		{
			layoutType += 1;
		}
		saveLayout(layoutType);
	}

	/**
	 * The old value is read before writing, so dialogs are closed only when the layout really
	 * changed; saving an unchanged value leaves them open.
	 */
	void saveLayout(int layoutType)
	{
		int before = PrefReader.getInt("MainScreen.Layout", 0);
		PrefsWriter.putInt("MainScreen.Layout", layoutType);
		if (before != layoutType)
		{
			DialogHelper.closeDialogs(context, dataHost, getDialog(), prefs);
		}
	}

}
