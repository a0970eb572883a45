package com.fendatix.generic.exception;

/*
 * base class for all RuntimeExceptions thrown by the app - incl marker exception types.
 */
public abstract class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
        super();
    }

    public AppRuntimeException(Throwable e) {
        super(e);
    }

    public AppRuntimeException(String msg) {
        super(msg);
    }

}
