/*
 * Holds the exception that stopped an import and the stamp being written then.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.timerecording.db.model.TimeStamp;

final class ImportResult {

	Exception error;
	TimeStamp entry;

}
