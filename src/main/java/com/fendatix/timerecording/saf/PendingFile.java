/*
 * Holds the file and MIME type that SafFolderChooser exports once the user has picked a folder.
 */
package com.fendatix.timerecording.saf;

import java.io.File;

final class PendingFile {
    File file;
    String mimeType;
}
