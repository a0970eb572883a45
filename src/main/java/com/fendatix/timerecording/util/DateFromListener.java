package com.fendatix.timerecording.util;

/* on change DateFrom */
final class DateFromListener implements ObjectCallback {

	final DateRangeTile tile;

	DateFromListener(DateRangeTile tile) {
		this.tile = tile;
	}

	@Override
	public void onValue(Object value) {

		// Moves "to" up to "from" so the range never reverses, then notifies the listener.
		if ( tile.fromTile.date.isAfter(tile.toTile.date) ) {
			// To must not be before From
			tile.toTile.setDate(tile.fromTile.date);
		}
		
		if ( tile.listener != null ) {
			tile.listener.onValue(value);
		}
	}

}
