/*
 * Builds and saves the location autofill settings dialog. getContentView fills the widgets from
 * the stored "LocationAutofill" preferences and from the note templates. The action check boxes
 * decide whether the positive button is enabled. The underlined link starts a live location
 * lookup; its result is stored here and offered in a line picker, and the picked line index comes
 * back through LineCountCallback. onButton1 writes every widget value back and then calls the
 * optional callback. getContentView must run before refreshState or onButton1, because those read
 * the widgets and the check box list that it creates.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendatix.common.util.CheckBoxUtil;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.TextLinker;

import java.util.ArrayList;

/**
 * global settings
 */
final class AutofillDialog extends ButtonDialog2 {

	final Context context;
	CheckBox accuracy, coordinates;
	/**
	 * Latest lookup result, set by ResultForwarder and read by LookupHandler to get the address
	 * lines it offers.
	 */
	GeoResult result;

	/**
	 * Zero-based address line used for autofill; it starts from stored setting 1, is replaced by
	 * LineCountCallback and is saved by onButton1.
	 */
	int lineIndex;
	TextView lineLabel;

	RadioGroup scopeGroup;
	CheckBox forceUpdate;

	private EditText checkInText,switchText,checkOutText;

	/**
	 * Holds the three action check boxes; their ids 1, 2 and 4 are the bits summed into setting 0.
	 */
	@SuppressWarnings("rawtypes")
	ArrayList checkBoxes;
	private final ObjectCallback callback;

	@SuppressWarnings("rawtypes")
	AutofillDialog(Context c, int[] wins, Context context, ObjectCallback callback) {
		this.context=context;
		this.callback=callback;
		super(c, R.string.geoLocationAutofill, wins);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getContentView() {		
		LinearLayout layout = UiHelper.newVerticalLayout(context);
		
		checkBoxes = new ArrayList();
		lineIndex = LocationAutofillPrefs.getSetting1();

		// header
		layout.addView(TextViewFactory.header(context, R.string.headerCheckAction));

		// action check boxes
		LinearLayout subArea = UiHelper.newVerticalLayout(context);
		// The ids are distinct bits, so the sum of checked ids encodes the set of actions;
		// check-in plus check-out gives 1 + 4 = 5.
		addActionCheckBox(subArea,1,R.string.actionCheckIn);
		addActionCheckBox(subArea,2,R.string.buttonSwitchTask);
		addActionCheckBox(subArea,4,R.string.actionCheckOut);
		DimenUtil.setMargins(subArea,4,4,4,12);
		layout.addView(subArea);
		// Must come after the three boxes are added, because listeners are bound only to the boxes
		// already in the list.
		bindCheckListeners();
		
		// save location
		String text = context.getString(R.string.commonText) 
			+ " & " + context.getString(R.string.commonSettings);
		layout.addView(TextViewFactory.label(context, text));		
		scopeGroup = new RadioGroup(context);
		addRadio(0, R.string.headerNoteWorkUnit);
		addRadio(1, R.string.headerNoteDay);
		// Checks the radio whose id equals stored setting 2; addRadio gives the two radios ids 0
		// and 1.
		scopeGroup.check(LocationAutofillPrefs.getSetting2());
		layout.addView(scopeGroup);
		DimenUtil.setMargins(scopeGroup,4,4,4,4);

		// force update check box
		forceUpdate = new CheckBox(context);
		forceUpdate.setChecked(LocationAutofillPrefs.isFlag3Set());
		forceUpdate.setText(R.string.geoLocationForceUpdate);
		UiHelper.setWrapMargins(forceUpdate, 4, 0, 4, 8);
		layout.addView(forceUpdate);
		
		// number of lines
		text = context.getString(R.string.commonTemplate)
				+ " | " + context.getString(R.string.edtoolsGeoLocation);
		layout.addView(TextViewFactory.label(context, text));
		TextView lookupTextView = new TextView(context);
		int len = text.length() + 1 ;
		// The underlined text is the link that starts a location lookup for choosing the address
		// line.
		TextViewFactory.applySpan(lookupTextView, StringUtils.underline(text), 1, len, 1, len);
		lookupTextView.setOnClickListener(new LookupClickListener(this,text));
		lineLabel = new TextView(context);
		DimenUtil.setMargins(lineLabel, 10, 0, 0, 0);
		// Passing false leaves the label empty while the first line (index 0) is selected.
		updateLineLabel(false);
		LinearLayout hbox = UiHelper.centeredRow(context, lookupTextView, lineLabel);
		DimenUtil.setMargins(hbox, 8, 4, 8, 4);
		layout.addView(hbox);

		// filling blocks
		coordinates = new CheckBox(context);
		coordinates.setText(R.string.commonLocationCoordinates);
		coordinates.setChecked(LocationAutofillPrefs.isFlag4Enabled());
		UiHelper.setWrapMargins(coordinates, 4, 0, 4, 0);
		layout.addView(coordinates);
		accuracy = new CheckBox(context);
		accuracy.setText(R.string.commonLocationAccuracy);
		accuracy.setChecked(LocationAutofillPrefs.isFlag5Enabled());
		UiHelper.setWrapMargins(accuracy, 4, 0, 4, 4);
		layout.addView(accuracy);
		
		// note template
		text = context.getString(R.string.commonTemplate) + " | " + context.getString(R.string.commonText);
		subArea = UiHelper.newVerticalLayout(context);
		TextView templateLabel = TextViewFactory.label(context, "");
		layout.addView(templateLabel);
		checkInText = createActionText(subArea,1,R.string.actionCheckIn);
		switchText = createActionText(subArea,2,R.string.buttonSwitchTask);
		checkOutText = createActionText(subArea,4,R.string.actionCheckOut);
		layout.addView(subArea);
		TextLinker.link(templateLabel, subArea, text);		
		DimenUtil.setMargins(subArea,4,4,4,20);
				
		return layout;
	}
	
	final void updateLineLabel(boolean safe) {
		if(safe || lineIndex>0) {
			lineLabel.setText("(" + StringUtils.format(context, R.string.commonLineN, lineIndex + 1) + ")");			
		}
		else {
			lineLabel.setText("");			
		}
	}

	private void addRadio(int id, int label) {
		RadioButton rb = new RadioButton(context);
		rb.setId(id);
		rb.setText(label);
		scopeGroup.addView(rb);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void bindCheckListeners() {
		CheckChangeListener l = new CheckChangeListener(this);
		for(CheckBox cb : (ArrayList<CheckBox>)checkBoxes) {
			cb.setOnCheckedChangeListener(l);
		}		
	}

	private EditText createActionText(LinearLayout layout,int index,int lbl) {
		TextView tv = new TextView(context);
		tv.setText(context.getString(lbl) + ":");
		layout.addView(tv);
		EditText edt = UiHelper.createEditText(context);
		// Shows the user's stored template for this action, or the default when none is stored.
		edt.setText(AutofillText.templateFor(context,index));
		UiHelper.wrapContentParams(edt);
		edt.setWidth(DimenUtil.dp(240));
		edt.setMaxLines(3);
		layout.addView(edt);
		return edt;		
	}

	private void addActionCheckBox(ViewGroup vg,int type,int label) {
		CheckBox cb = new CheckBox(context);
		cb.setId(type);
		cb.setText(label);
		// The initial checked state comes from the stored flag whose bit equals the box id.
		cb.setChecked(LocationAutofillPrefs.isFlagSet(type));
		checkBoxes.add(cb);
		vg.addView(cb);
	}

	@SuppressWarnings("rawtypes")
	public void refreshState() {
		// A sum of 0 means no action is checked, and then saving is disabled.
		int sum = CheckBoxUtil.sumCheckedIds(checkBoxes);
		boolean enabled = sum > 0;
		setPositiveEnabled(enabled);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onButton1() {
		// The sum becomes setting 0; checking check-in and switch stores 1 + 2 = 3.
		int sum = CheckBoxUtil.sumCheckedIds(checkBoxes);
		
		ColorCorrectionPrefs prefs = ColorCorrectionPrefs.open("LocationAutofill", "");
		prefs.putInt(0,sum);		
		prefs.putInt(1,lineIndex);
		prefs.putInt(2,scopeGroup.getCheckedRadioButtonId());
		prefs.putCheckBox(3,forceUpdate);
		prefs.putCheckBox(4,coordinates);
		prefs.putCheckBox(5,accuracy);		
		prefs.save();			

		String s;
		
		s = checkInText.getText().toString();
		// An empty template, or one equal to the default, is removed rather than stored, so
		// templateFor later builds the default again from the string resources.
		if(StringUtils.isEmpty(s) || AutofillText.defaultTemplate(context,1).equals(s)) {
			NoteDefaults.store.remove("LocationAutofillText",1);
		}
		else {
			NoteDefaults.store.put("LocationAutofillText",1,s);
		}

		s = checkOutText.getText().toString();
		if(StringUtils.isEmpty(s) || AutofillText.defaultTemplate(context,4).equals(s)) {
			NoteDefaults.store.remove("LocationAutofillText",4);
		}
		else {
			NoteDefaults.store.put("LocationAutofillText",4,s);
		}

		s = switchText.getText().toString();
		if(StringUtils.isEmpty(s) || AutofillText.defaultTemplate(context,2).equals(s)) {
			NoteDefaults.store.remove("LocationAutofillText",2);
		}
		else {
			NoteDefaults.store.put("LocationAutofillText",2,s);
		}
		
		// The callback is optional; when present it gets null once all values are stored.
		if(callback!=null) {
			callback.onValue(null);
		}		
	}
	
}
