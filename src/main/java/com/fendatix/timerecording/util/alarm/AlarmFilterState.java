package com.fendatix.timerecording.util.alarm;

import com.fendatix.timerecording.prefs.core.AlarmType;

/**
 * The outputs of a built-in alarm, read from the bits of its setting: 1 notification, 2 sound,
 * 4 vibration, 8 speech. A value of 0 turns the alarm off.
 */
public final class AlarmFilterState {

	public static final int NOTIFICATION = 1;
	public static final int SOUND = 2;
	public static final int VIBRATE = 4;
	public static final int SPEECH = 8;

	public final boolean notification;
	public final boolean sound;
	public final boolean vibrate;
	public final boolean speech;

	public AlarmFilterState(AlarmType setting) {
		int bits = setting != null ? setting.getValue() : 0;
		this.notification = (bits & NOTIFICATION) > 0;
		this.sound = (bits & SOUND) > 0;
		this.vibrate = (bits & VIBRATE) > 0;
		this.speech = (bits & SPEECH) > 0;
	}

}
