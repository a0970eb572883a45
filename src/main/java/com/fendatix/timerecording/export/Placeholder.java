/*
 * An empty final class with no members.
 */
package com.fendatix.timerecording.export;

public final class Placeholder {}
