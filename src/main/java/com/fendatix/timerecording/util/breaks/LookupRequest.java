package com.fendatix.timerecording.util.breaks;

import com.fendatix.timerecording.util.ObjectCallback;

import java.util.ArrayList;

/**
 * What LookupLauncher shows: the title, the entries, the one picked so far and how each entry
 * reads; the picked index goes to the callback.
 */
public final class LookupRequest {

	public String text;
	public ArrayList<String> names;
	public int lineIndex;
	public TextFormatter textProvider;
	public ObjectCallback callback;
}
