/*
 * File helpers for import and export: one maps a directory key and settings to a concrete file,
 * the other normalizes text that was read back.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.DirectoryResolver;

import java.io.File;

public final class ExportFiles {

    public static File resolveFile(Context ctx, DirectoryKey directoryKey, ExportSettings settings) {
        DirectoryResolver resolver = DirectoryResolver.getInstance();
        // The file goes into the external subdirectory named by the key's type, under the
        // settings' fixed name, such as workunits.txt for stamps.
        File dir = resolver.getExternalSubdir(ctx, directoryKey.type.name);
        return new File(dir, settings.fileName);
    }

    // mode 1 strips a leading byte order mark before trimming
    public static String cleanText(String input, int mode) {
        // null passes through as null; any mode other than 1 only trims.
        if (input == null) {
            return null;
        }
        if (mode==1 && input.startsWith("\ufeff")) {
            input = input.substring(1);
        }
        return input.trim();
    }

}
