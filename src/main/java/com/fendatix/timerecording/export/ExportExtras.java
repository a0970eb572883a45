package com.fendatix.timerecording.export;

/**
 * Values an export carries for the app that receives its file (Exporter.extras; none are set yet).
 */
public final class ExportExtras {

}
