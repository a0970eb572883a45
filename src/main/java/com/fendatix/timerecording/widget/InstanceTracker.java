package com.fendatix.timerecording.widget;

/*
 * each new instance replaces all previously created ones
 */
public final class InstanceTracker {
	/**
	 * Shared by all instances. Each constructor call increments it, so only the newest instance is
	 * not stale.
	 */
	static int instanceCounter = 0;

	final int instanceId;
	public InstanceTracker() {
		this.instanceId = ++instanceCounter;
	}
	/*
	 * check if this instance has been replaced by another
	 */
	public final boolean isStale() {
		return instanceId != instanceCounter; // if another instance was instantiated in the meantime 
	}
}
