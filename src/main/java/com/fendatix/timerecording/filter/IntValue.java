/*
 * Mutable int holder that stays zero unless set.
 */
package com.fendatix.timerecording.filter;

public final class IntValue {

	public int value;
	
	public IntValue(){}
	
	public IntValue(int i){
		value = i;
	}
	
	
}
