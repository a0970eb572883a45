/*
 * Lets the user type a "latitude, longitude" pair for a GeoPoint. The text field is prefilled from
 * the picker's resolved location, and OK parses the text and writes it into the point.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.geolookup.GeoCoordinates;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

final class CoordinatesDialog extends ButtonDialog2 {

	final LocationPickerController picker;
	final GeoPoint point;
	EditText input;

	CoordinatesDialog(LocationPickerController picker, Context context, int[] buttons, GeoPoint point) {
		this.picker = picker;
		this.point = point;
		super(context, R.string.xt_edit_coordinates, buttons);
	}

	@Override
	public final View getContentView() {
		input = UiHelper.createEditText(picker.context);
		input.setSingleLine();
		GeoCoordinates coordinates = picker.resolveLocation(point);
		if (coordinates!=null) {
			input.setText(GeoPoint.formatCoordinates(coordinates.latitude, coordinates.longitude));
		}
		return input;
	}

	@Override
	public final void onButton1() {
		// Every space is removed, so " 48.1, 11.5 " becomes "48.1,11.5"; empty input returns early
		// and leaves the point untouched.
		String line = input.getText().toString().trim().replace(" ", "");
		if (line.length()==0) {
			return;
		}
		try {
			// Parts after the second are ignored. A missing second part or a non-number throws,
			// which ends in the toast below and leaves the point unchanged.
			String[] coordinates = StringUtils.split(line, ",");
			double latitude = Double.parseDouble(coordinates[0]);
			double longitude = Double.parseDouble(coordinates[1]);
			point.setLocation(latitude, longitude);
		} catch (Exception e) {
			String msg ="Invalid input, expected \"latitude, longitude\"";
			UiHelper.showShortToast(picker.context, msg);
		}
	}

}
