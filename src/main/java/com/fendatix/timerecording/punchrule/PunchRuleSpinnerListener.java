/*
 * Forwards every item selection from the spinners it is attached to on to
 * PunchRuleEditor.onSpinnerSelected, which tells them apart by view id. A cleared selection does
 * nothing.
 */
package com.fendatix.timerecording.punchrule;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class PunchRuleSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final PunchRuleEditor editor;

	PunchRuleSpinnerListener(PunchRuleEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
		PunchRuleEditor.onSpinnerSelected(editor, (Spinner)parent);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
