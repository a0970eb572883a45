/*
 * Immutable snapshot of the recording status: a status code, the loaded entries and the latest
 * entry not in the future. StatusLoader creates it.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.db.model.WorkUnit;

/**
 * represents "where are we at?"
 */
public final class StatusBean
{

    public final int status;

    public final WorkUnit[] stamps;

    public final WorkUnit current;

    public final int stampCount;

    public StatusBean(int stampStatus, WorkUnit[] stamps, WorkUnit newCurrent)
    {
        this.status = stampStatus;
        this.stamps = stamps;
        this.current = newCurrent;
        // A null entries array counts as zero.
        this.stampCount = (stamps != null) ? stamps.length : 0;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("StatusBean");
        sb.append(": status=");  sb.append(this.status);
        sb.append(", stamps=");  sb.append(this.stampCount);
        sb.append(", current="); sb.append(this.current);
        return sb.toString();
    }

    public final boolean isActiveStatus()
    {
        // True for codes 2 and 3, which StatusLoader assigns after an end entry, or when no start
        // or end entry has passed yet.
        return this.status == 3 ||  this.status == 2;
    }

}
