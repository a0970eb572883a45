/*
 * Holds the Android context plus an optional task editor or time-edit host, so the UI can be
 * refreshed after an import. save and restore carry the editor and host across instances through
 * static soft references.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.tasks.TaskEditorBase;
import com.fendatix.timerecording.util.DialogHelper;

import java.lang.ref.SoftReference;

public class ImportContext {

    public final Context context;
    private final TaskEditorBase editor;
    private final TimeEditHost host;

    public ImportContext(Context context, TaskEditorBase editor, TimeEditHost host) {
        this.context = context;
        this.editor = editor;
        this.host = host;
    }

    /**
     * The editor wins when both are set; with neither set, nothing is refreshed.
     */
    public void reload() {
        if (editor != null) {
            editor.onReload();
        } else if (host != null) {
            DialogHelper.refreshQuietly(host);
        }
    }

    /**
     * Static, so the latest save from any instance overwrites earlier ones.
     */
    private static SoftReference savedEditor;
    private static SoftReference savedHost;

    public final void save() {
        savedEditor = new SoftReference(editor);
        savedHost = new SoftReference(host);
    }

    public static ImportContext restore(Context c) {
        if ( savedEditor != null || savedHost != null) {
            // Soft references may have been cleared, so either part can come back null even after
            // a save.
            TaskEditorBase editor2 = (savedEditor != null) ? (TaskEditorBase) savedEditor.get() : null;
            TimeEditHost host2 = (savedHost != null) ? (TimeEditHost) savedHost.get() : null;
            return new ImportContext(c, editor2, host2);
        }
        // Reached only when save was never called.
        return null;
    }
}
