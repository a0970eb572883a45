/*
 * Uses BaseVersionCode unchanged, so the version follows TimeZoneProvider.today() directly.
 */
package com.fendatix.timerecording.util;

final class DefaultVersionCode extends BaseVersionCode {}
