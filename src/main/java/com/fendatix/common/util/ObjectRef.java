package com.fendatix.common.util;

import java.lang.ref.SoftReference;

/**
 * Holds an object softly while it waits for a result, for example an activity result; read it
 * with PackageUtils.get.
 */
public final class ObjectRef extends SoftReference<Object> {

	public ObjectRef(Object referent) {
		super(referent);
	}
}
