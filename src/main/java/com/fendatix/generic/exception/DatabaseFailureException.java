package com.fendatix.generic.exception;

import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;

/**
 * thrown when we detect local database problems.
 */
public class DatabaseFailureException extends AppRuntimeException {

    public final SQLiteException sqliteException;

    /**
     * Private, so instances only come from wrapIfDatabaseFailure. No message or cause is set here,
     * so callers read sqliteException instead.
     */
    private DatabaseFailureException(SQLiteException e) {
        this.sqliteException = e;
    }

    /**
     * identify and wrap selected SQLite exceptions that indicate
     * a general problem with the local database: corruption,
     * disk I/O errors, database file that cannot be opened, missing tables.
     */
    public static Throwable wrapIfDatabaseFailure(Throwable e) {
        boolean isFailure =
                matchesError(e, SQLiteDatabaseCorruptException.class, null) ||
                matchesError(e, SQLiteException.class, "error code 14") ||
                matchesError(e, SQLiteException.class, "unable to open database file") ||
                matchesError(e, SQLiteException.class, "no such table")
                ;
        isFailure = isFailure || matchesError(e, SQLiteDiskIOException.class, null);
        // matched by simple class name only
        if ("SQLiteCantOpenDatabaseException".equals(e.getClass().getSimpleName())) {
            if (e.toString().indexOf("code 14")>=0) {
                isFailure = true;
            }
        }
        // Returns the input unchanged when nothing matched, so callers can rethrow the result in
        // either case.
        return isFailure ? new DatabaseFailureException((SQLiteException) e) : e;
    }

    /**
     * True when e is cls or a subclass of it. If errorPart is given, e.toString() must also
     * contain it. A null errorPart matches on type alone.
     */
    private static boolean matchesError(Throwable e, Class cls, String errorPart) {
        boolean match = cls.isAssignableFrom(e.getClass());
        if (match && errorPart != null) {
            return e.toString().indexOf(errorPart) >= 0;
        } else {
            return match;
        }
    }

}
