/*
 * Turns the address lines from a successful location lookup into text and saves that text. The
 * text goes either into the day's note or into the note of the matching booking segment, as a
 * stored setting decides. run picks the line at the stored line index, or the last line when the
 * index is past the end, or a description built from the address data when there are no lines.
 * AutofillHelper then writes the text. When no text comes out, or any exception is thrown, the
 * user sees a message instead.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.InitAction;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.TextMarkup;

import java.util.ArrayList;

final class AddressLookupAction implements InitAction {
	
	private final ArrayList<String> names;
	private final AddressData data;
	private final Context context;
	private final Intent intent;
	
	AddressLookupAction(ArrayList<String> names, AddressData data, Context context, Intent intent){
		this.names = names;
		this.data = data;
		this.context = context;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		try {
			String name = null;
			final int namesCount = names.size();
			int lineIndex = LocationAutofillPrefs.getSetting1();
			// The stored index is zero-based; with 3 names and index 5 the next branch uses index
			// 2, the last line.
			if(namesCount>lineIndex) {
				name = lookupName(lineIndex);
			}
			else if(namesCount>0) {
				name = lookupName(namesCount-1);
			}
			else if(namesCount==0 && data.primaryLabel!=null){
				name = GeoLocator.describeDetails(data, true, LocationAutofillPrefs.isFlag5Enabled());
			}
			if(name==null) {
				// show error
				ErrorReporter.showMessage(context,TextMarkup.formatText(
						"Cannot resolve address",
						"Kann Adresse nicht ermitteln"));
			}
			else {
				// save
				AutofillHelper helper = new AutofillHelper(context, intent);
				// Setting 2 is the radio id saved by the dialog: 1 writes the day note, any other
				// value (0, or -1 when no radio was checked) writes the segment note.
				int type = LocationAutofillPrefs.getSetting2();
				if(type==1) {
					helper.saveAsNote(name);
				}
				else {
					helper.saveToSegment(name);
				}
			}
		}
		catch (Exception e) {
			ErrorReporter.show(context,e);
		}
	}
	
	/**
	 * Flags 4 and 5 are the stored coordinates and accuracy choices; they decide which details are
	 * appended to the picked line.
	 */
	private String lookupName(int index) {
		String name = names.get(index);
		return GeoLocator.appendDetails(
				data, 
				name, 
				LocationAutofillPrefs.isFlag4Enabled(), 
				LocationAutofillPrefs.isFlag5Enabled());
	}

}
