/*
 * Stand-in for the Play licensing library's Policy, which no registry serves. It holds only the
 * result codes LicenseManager reads. See LicenseChecker: this stand-in always refuses.
 */
package com.google.android.vending.licensing;

public interface Policy {

    int LICENSED = 1;
    int NOT_LICENSED = 2;
}
