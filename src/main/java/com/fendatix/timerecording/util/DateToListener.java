package com.fendatix.timerecording.util;

/* on change DateTo */
final class DateToListener implements ObjectCallback {

	final DateRangeTile tile;

	DateToListener(DateRangeTile tile) {
		this.tile = tile;
	}

	@Override
	public void onValue(Object value) {

		// Moves "from" back to "to" so the range never reverses, then notifies the listener.
		if ( tile.toTile.date.isBefore(tile.fromTile.date) ) {
			tile.fromTile.setDate(tile.toTile.date);
		}

		if ( tile.listener != null ) {
			tile.listener.onValue(value);
		}
	}

}
