package com.fendatix.reportscheduler.alarm;

/**
 * Receives the text confirmed in a text editor dialog.
 */
public interface TextResultListener {

	void onTextEntered(String result);

}
