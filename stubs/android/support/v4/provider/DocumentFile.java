/*
 * Stand-in for the support library's DocumentFile, which comes only as an AAR: a document of a
 * folder tree the user granted through the system picker, worked through the platform's
 * DocumentsContract. Only the members the app calls.
 */
package android.support.v4.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

public final class DocumentFile {

    private final Context context;
    private final Uri uri;

    private DocumentFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** The root folder of a tree uri from ACTION_OPEN_DOCUMENT_TREE. */
    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        String id = DocumentsContract.isDocumentUri(context, treeUri)
                ? DocumentsContract.getDocumentId(treeUri)
                : DocumentsContract.getTreeDocumentId(treeUri);
        return new DocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, id));
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    /** True when the document exists and the provider allows writing or adding to it. */
    public boolean canWrite() {
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        if (type == null) {
            return false;
        }
        int flags = queryInt(DocumentsContract.Document.COLUMN_FLAGS);
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(type)) {
            return (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0;
        }
        return (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0;
    }

    /** The documents directly in this folder. */
    public DocumentFile[] listFiles() {
        ContentResolver resolver = context.getContentResolver();
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentFile> files = new ArrayList<DocumentFile>();
        Cursor c = resolver.query(children, new String[] { DocumentsContract.Document.COLUMN_DOCUMENT_ID }, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    files.add(new DocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0))));
                }
            } finally {
                c.close();
            }
        }
        return files.toArray(new DocumentFile[files.size()]);
    }

    /** A new document in this folder, or null when the provider refuses. */
    public DocumentFile createFile(String mimeType, String displayName) {
        try {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
            return created != null ? new DocumentFile(context, created) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String queryString(String column) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[] { column }, null, null, null);
            return c != null && c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private int queryInt(String column) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[] { column }, null, null, null);
            return c != null && c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

}
