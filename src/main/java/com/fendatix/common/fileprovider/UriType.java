package com.fendatix.common.fileprovider;

/**
 * LOOKUP: a file: URI, only to find the apps that handle a file (it is never sent).
 * SHARED: a content: URI of SharedFileProvider, to send to other apps with a read grant.
 */
public enum UriType {
	LOOKUP,
	SHARED
}
