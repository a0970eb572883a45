/*
 * Declares an empty public class with no fields or methods.
 */
package com.fendatix.timerecording.texteditor;

public final class EmptyPlaceholder {}
