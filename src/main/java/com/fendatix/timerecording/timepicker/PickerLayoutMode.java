/*
 * Three time-picker layouts; only LANDSCAPE_ASSEMBLED fails isNotLandscapeAssembled.
 */
package com.fendatix.timerecording.timepicker;

public enum PickerLayoutMode {
    SPINNER,
    LANDSCAPE_ASSEMBLED,
    DEFAULT;

    public final boolean isNotLandscapeAssembled() {
        return this != LANDSCAPE_ASSEMBLED;
    }
}
