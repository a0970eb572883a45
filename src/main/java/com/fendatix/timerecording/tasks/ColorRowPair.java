/*
 * Groups the transparency and brightness rows built together for one section.
 */
package com.fendatix.timerecording.tasks;

final class ColorRowPair {
    ColorRow transparencyRow;
    ColorRow brightnessRow;

    ColorRowPair() {}
}
