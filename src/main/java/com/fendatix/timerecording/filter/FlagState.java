/*
 * Mutable flag: the byte constructor starts it enabled, the no-argument constructor disabled.
 */
package com.fendatix.timerecording.filter;

public final class FlagState {

	public boolean enabled;
	
	public FlagState(){
		enabled = false;
	}

	public FlagState(byte b){
		enabled = true;
	}
}
