/*
 * Creates one PunchRecord for the current day on its first request and caches it, so a parser that
 * never needs the punch state skips the database load.
 */
package com.fendatix.timerecording.actions;

final class PunchRecordHolder {

    final PunchUriParser owner;
    PunchRecord record;

    PunchRecordHolder(PunchUriParser owner) {
        this.owner = owner;
    }

    public PunchRecord getOrCreateRecord() {
        if (record == null) {
            record = new PunchRecord();   // spend some time only when needed
        }
        return record;
    }

}
