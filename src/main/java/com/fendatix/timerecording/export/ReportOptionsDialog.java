/*
 * Lets the user choose which report types appear, and how many instances of each, then saves the
 * result to "Exp.ReportAvail". getContentView builds a row per supported registered type, with a
 * checkbox bound to its ReportConfig and a spinner for 1 to 6 instances, and collects those
 * configs in the configs list. onButton1 serializes that list and stores the show-all flag, and
 * both save and reset then tell the host dialog to refresh.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.store.PrefKey;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;

import java.util.ArrayList;

public final class ReportOptionsDialog extends ButtonDialog2 {

	final ExportReportDialog host;
	/*
	 * all following fields must be non-private
	 */
	final PrefKey prefs;
	final ArrayList<ReportConfig> configs;
	final TableLayout table;
	final Context context;
	final CheckBox showAllCheckBox;

	public ReportOptionsDialog( Context context , ExportReportDialog host ) {
		this.context = context;
		this.host = host;
		this.table = new TableLayout( context );
		this.prefs = ReportRegistry.advancedPrefKey();
		this.showAllCheckBox = new CheckBox( context );
		this.configs = new ArrayList<>();
		super(
			context , R.string.commonReports ,
			new int[] { R.string.buttonSave , R.string.buttonCancel }
		);
		// The show-all checkbox starts from the stored advanced flag.
		this.showAllCheckBox.setChecked( this.prefs.isEnabled() );
		this.showAllCheckBox.setText( R.string.repShowAllOptions );
		open();
	}

	public boolean isCancelable() {
		return false;
	}

	/**
	 * With no host, saving updates preferences but refreshes nothing.
	 */
	final void notifyListener() {
		if (host!=null) {
			host.refresh();
		}
	}

	private static ArrayList buildInstanceChoices() {
		OptionItemList choices = new OptionItemList();
		// This yields six choices labelled 1 to 6 at indexes 0 to 5, so index = instances - 1.
		for (int i=0; i<6; i++) {
			choices.add(i,"  "+Integer.toString(i+1)+"  ");
		}
		return choices.items;
	}

	private static TableRow.LayoutParams createWeightParams() {
		TableRow.LayoutParams params = new TableRow.LayoutParams( TableRow.LayoutParams.WRAP_CONTENT , TableRow.LayoutParams.WRAP_CONTENT );
		// A weight of 1 lets the report-name column take the spare width of the row.
		params.weight = 1f;
		return params;
	}

	@Override
	public View getContentView() {

		ReportConfig[] a = ReportConfig.loadAll();
		TableLayout tbl = table;

		// header
		TableRow r = new TableRow( context );
		int[] i18n = { R.string.commonReport , R.string.commonInstances };
		for (int i=0; i<2; i++) {
			TextView c = new TextView( context );
			c.setText(  i18n[i] );
			c.setTypeface( Typeface.DEFAULT_BOLD );
			if (i==0) {
				c.setLayoutParams( createWeightParams() );
			}
			if (i==1) {
				c.setSingleLine( true );
				// The instances header is capped at 80dp, with one line and an ellipsis, so a long
				// translation cannot push the spinners off the row.
				c.setMaxWidth( DimenUtil.dp(80f) );
				c.setEllipsize( TextUtils.TruncateAt.END );
				c.setGravity( Gravity.CENTER_HORIZONTAL );
			}
			r.addView( c );
		}
		tbl.addView( r );

		// items
		ReportConfig cfg;
		ArrayList<Integer> ids = ReportIdRegistry.getIds();
		for ( int id : ids ) {
			// The entry is never null, because loadAll fills every registered id.
			cfg = a[id];
			boolean isSupportedReport = ReportRegistry.isSupportedReport(cfg.type);
			// Type 13 is skipped here, so it is never added to configs or saved.
			if (!isSupportedReport) continue;
			configs.add( cfg );
			int type = cfg.type;
			r = new TableRow( context );
			r.setGravity( Gravity.CENTER_VERTICAL );

			String name = ExportTitles.getExportTypeLabel( context , ReportItem.forType(type) );

			// checkbox
			CheckBox box = new CheckBox( context );

			// drop down
			Spinner spin = new Spinner( context );

			box.setText( name );
			box.setChecked( cfg.enabled );

			box.setOnCheckedChangeListener( new CheckedChangeListener( this , cfg, spin ) );
			box.setEllipsize(TextUtils.TruncateAt.END);
			box.setLines(1);
			box.setLayoutParams( createWeightParams() );
			r.addView( box );

			// The spinner starts at the stored count; for example, 3 instances selects index 2.
			SpinnerHelper.setItems( spin , cfg.instances-1 , buildInstanceChoices() );
			spin.setOnItemSelectedListener(new InstanceSelectedListener( this , cfg ));
			// A disabled report starts with its spinner greyed out, and the checkbox listener
			// flips it later.
			spin.setEnabled( cfg.enabled );
			r.addView( spin );
			boolean itemEnabled = ReportRegistry.isItemEnabled(type);
			// Types whose feature is off keep both controls disabled whatever their stored state.
			if (!itemEnabled) {
				box.setEnabled( false );
				spin.setEnabled( false );
			}

			if ( ReportRegistry.isLegacyHidden( type )) {
				// Hidden legacy rows stay in configs, so their settings are still written on save.
				r.setVisibility(View.GONE);
			}

			// row
			DimenUtil.setPadding( r , 0,4,0,4 );
			table.addView(r);
		}

		// table padding
		DimenUtil.setPadding( tbl , 4 , 8 , 4 , 8 );

		// all have to be packed into a vertical box
		TextView label1 = TextViewFactory.createSectionHeader(context, R.string.commonReports);
		TextView label2 = TextViewFactory.createSectionHeader(context, R.string.commonAdvanced);

		View horiz = UiHelper.verticalBox(
				context , true ,
				new View[] { label1 , tbl , label2 , showAllCheckBox }
		);
		DimenUtil.setPadding(horiz, 0,0,0,16);
		return horiz;
	}

	@Override
	public void onButton1() {
		StringBuilder newConf = new StringBuilder();
		for (ReportConfig c : configs) {
			// Each token has the form type_enabled_instances; for example, type 6 disabled with 2
			// instances gives "6_0_2".
			String token = Integer.toString(c.type) + "_" + (c.enabled ? "1" : "0") + "_" + Integer.toString(c.instances);

			// cleanup
			if ( token.endsWith("_1_1") ) {
				// An enabled single-instance type is shortened to its id, matching the defaults in
				// ReportConfig; for example, "5_1_1" becomes "5".
				token = token.substring( 0 , token.length()-4 );
			}
			if (newConf.length()>0) newConf.append(",");
			newConf.append(token);
		}
		String newStr = newConf.toString();
		// The last argument says whether the result equals the default list.
		PrefsWriter.write(
				"Exp.ReportAvail" ,
				newStr ,
				newStr.equals("1,2,5,6,4,7,8,9,11")
		);

		// showAll feature flag
		prefs.setEnabled(this.showAllCheckBox.isChecked());
		notifyListener();
	}

	@Override
	public View getTitleView() {
		ReportMenuListener menuListener = new ReportMenuListener(this);
		// The title bar carries the reset menu.
		View menu = DialogHelper.createTitleBar( context , context.getString(R.string.commonReports) , menuListener );
		return menu;
	}

}
