/*
 * One shortcut row: the time text in name, an action code of 10, 20 or 30, and a task id.
 */
package com.fendatix.timerecording.punchshortcuts;

public final class ShortcutEntry {

	public String name;
	public int action;
	public int taskId;

}
