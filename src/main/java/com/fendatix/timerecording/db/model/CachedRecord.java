package com.fendatix.timerecording.db.model;

/**
 * A record that carries a value computed for it once; null until then.
 */
public interface CachedRecord {

	Object getCachedValue();

}
