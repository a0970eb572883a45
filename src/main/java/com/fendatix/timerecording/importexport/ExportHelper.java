package com.fendatix.timerecording.importexport;

/**
 * Reads the lines of an imported task list.
 */
public final class ExportHelper {

    /**
     * A line of an imported file, without the byte order mark (line 1) and without the whitespace
     * at its end; the start stays, so a line keeps its empty leading fields (a new task's ID).
     */
    public static String processLine(String line, int lineNo) {
        if (line == null) {
            return null;
        }
        if (lineNo==1 && line.startsWith("\ufeff")) {
            line = line.substring(1);
        }
        int end = line.length();
        while (end > 0 && Character.isWhitespace(line.charAt(end-1))) {
            end--;
        }
        return line.substring(0, end);
    }

}
