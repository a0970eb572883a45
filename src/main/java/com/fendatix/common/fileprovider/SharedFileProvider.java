/*
 * Maps files to content URIs and back, reading the roots from the manifest meta-data again on
 * every call. getUriForFile builds a URI from the innermost root that holds the file.
 * getFileForUri reverses this and refuses results outside that root. query, getType and openFile
 * use the URI, and query and openFile go through getFileForUri; insert, update and delete always
 * throw.
 */
package com.fendatix.common.fileprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives other apps read access to the app's files under the roots of its paths resource, named
 * by the meta-data PATHS in the manifest, for example
 * {@code <files-path name="internal" path="."/>}. Supported roots: files-path, cache-path,
 * external-files-path, external-cache-path. A file's URI is
 * content://PACKAGE.fileprovider/ROOT-NAME/RELATIVE-PATH; access needs a grant
 * (see FileGrants).
 */
public final class SharedFileProvider extends ContentProvider {

	/**
	 * This is the manifest meta-data key whose XML resource lists the roots.
	 */
	static final String META_DATA_PATHS = "com.fendatix.common.fileprovider.PATHS";

	/**
	 * These are the columns query returns when no projection is given.
	 */
	private static final String[] COLUMNS = { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };

	public static String authority(Context context) {
		// Must equal the authority declared in the manifest, because readRoots finds the provider
		// by this string.
		return context.getPackageName() + ".fileprovider";
	}

	/**
	 * Root name to folder, in the order of the paths resource; read anew each time, as the
	 * folders belong to the context.
	 */
	private static Map<String, File> readRoots(Context context) {
		PackageManager pm = context.getPackageManager();
		// GET_META_DATA is needed so that loadXmlMetaData can reach the paths resource.
		ProviderInfo info = pm.resolveContentProvider(authority(context), PackageManager.GET_META_DATA);
		if (info == null) {
			throw new IllegalStateException("provider " + authority(context) + " is not declared");
		}
		Map<String, File> out = new LinkedHashMap<String, File>();
		XmlResourceParser in = info.loadXmlMetaData(pm, META_DATA_PATHS);
		if (in == null) {
			throw new IllegalStateException("meta-data " + META_DATA_PATHS + " is missing");
		}
		try {
			int type;
			while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					// Unknown tags, the enclosing element among them, give null and are skipped;
					// so is an external root whose folder is null.
					File base = baseFolder(context, in.getName());
					if (base != null) {
						String path = in.getAttributeValue(null, "path");
						// Without a path attribute the base folder itself is used. The canonical
						// form makes the prefix checks compare resolved paths, and a repeated root
						// name overwrites the earlier one.
						File root = path != null ? new File(base, path) : base;
						out.put(in.getAttributeValue(null, "name"), root.getCanonicalFile());
					}
				}
			}
		} catch (XmlPullParserException | IOException e) {
			throw new IllegalStateException("cannot read the paths of " + authority(context), e);
		} finally {
			in.close();
		}
		return out;
	}

	private static File baseFolder(Context context, String tag) {
		switch (tag) {
		case "files-path": return context.getFilesDir();
		case "cache-path": return context.getCacheDir();
		case "external-files-path": return context.getExternalFilesDir(null);
		case "external-cache-path": return context.getExternalCacheDir();
		default: return null;
		}
	}

	/**
	 * The content URI of a file under one of the roots (the innermost root that holds it).
	 */
	public static Uri getUriForFile(Context context, File file) {
		String path;
		try {
			path = file.getCanonicalPath();
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot resolve " + file, e);
		}
		Map.Entry<String, File> best = null;
		for (Map.Entry<String, File> root : readRoots(context).entrySet()) {
			String rootPath = root.getValue().getPath();
			// Appending "/" stops root /d/files from matching /d/files2/x. With roots
			// internal=/d/files and docs=/d/files/docs, /d/files/docs/a.pdf picks docs, because
			// the longer path wins.
			if ((path.equals(rootPath) || path.startsWith(rootPath + "/"))
					&& (best == null || rootPath.length() > best.getValue().getPath().length())) {
				best = root;
			}
		}
		if (best == null) {
			throw new IllegalArgumentException(file + " is under no root of " + authority(context));
		}
		// The relative part starts with "/", or is empty when the file is the root itself.
		String relative = path.substring(best.getValue().getPath().length());
		return new Uri.Builder().scheme("content").authority(authority(context))
				.encodedPath("/" + Uri.encode(best.getKey()) + Uri.encode(relative, "/")).build();
	}

	/** the file a URI of this provider names; SecurityException for a path outside its root */
	static File getFileForUri(Context context, Uri uri) throws FileNotFoundException {
		// getPathSegments returns decoded segments; the first one names the root.
		List<String> segments = uri.getPathSegments();
		File root = segments.isEmpty() ? null : readRoots(context).get(segments.get(0));
		if (root == null) {
			throw new FileNotFoundException("no root for " + uri);
		}
		File file = root;
		for (String segment : segments.subList(1, segments.size())) {
			file = new File(file, segment);
		}
		try {
			// Canonicalising resolves ".." and symbolic links before the check. For example,
			// docs/../../x ends up outside the root and fails at 1009.
			file = file.getCanonicalFile();
		} catch (IOException e) {
			throw new FileNotFoundException("cannot resolve " + uri);
		}
		if (!file.equals(root) && !file.getPath().startsWith(root.getPath() + "/")) {
			throw new SecurityException(uri + " is outside its root");
		}
		return file;
	}

	@Override
	public boolean onCreate() {
		// Nothing is prepared here, because the roots are read on each call.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file;
		try {
			file = getFileForUri(getContext(), uri);
		} catch (FileNotFoundException e) {
			// An unknown root or an unresolvable path gives a null cursor.
			return null;
		}
		String[] columns = projection != null ? projection : COLUMNS;
		// There is a single row; requested columns other than name and size stay null.
		MatrixCursor cursor = new MatrixCursor(columns, 1);
		Object[] row = new Object[columns.length];
		for (int i = 0; i < columns.length; i++) {
			if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
				row[i] = file.getName();
			} else if (OpenableColumns.SIZE.equals(columns[i])) {
				row[i] = file.length();
			}
		}
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String name = uri.getLastPathSegment();
		// The extension is lowercased before lookup; a name with no dot, or an unknown extension,
		// falls back to octet-stream.
		int dot = name != null ? name.lastIndexOf('.') : -1;
		if (dot >= 0) {
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
			if (mime != null) {
				return mime;
			}
		}
		return "application/octet-stream";
	}

	/** read only */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Any mode other than exactly "r", such as "w" or "rw", is refused.
		if (!"r".equals(mode)) {
			throw new SecurityException("read only: " + uri);
		}
		// getFileForUri runs first, so a path outside its root is never opened.
		return ParcelFileDescriptor.open(getFileForUri(getContext(), uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}
}
