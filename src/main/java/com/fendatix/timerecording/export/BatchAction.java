/*
 * A single unit of batch work, run by the save pipeline.
 */
package com.fendatix.timerecording.export;

public interface BatchAction {

	void execute();
	
}
