/*
 * Plain holder for the labels and lists that the picker dialog reads from a lookup result.
 */
package com.fendatix.timerecording.geolookup;

import java.util.ArrayList;

final class AddressData {

	String primaryLabel;
	String secondaryLabel;
	ArrayList addresses;
	ArrayList names;

}
