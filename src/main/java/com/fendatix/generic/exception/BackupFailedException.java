/*
 * Unchecked app exception that wraps the throwable behind a failed backup.
 */
package com.fendatix.generic.exception;

public class BackupFailedException extends AppRuntimeException {

    public BackupFailedException(Throwable e) {
        super(e);
    }
    
}
