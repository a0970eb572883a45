package com.fendatix.timerecording.changelog;

/**
 * Which stamps the move dialog checks at first.
 */
final class SelectionMode {

	/** none: nothing is checked and the stamps are not split */
	static final int NONE = 0;
	/** the stamps of the selected group */
	static final int GROUP = 1;
	/** the stamps from the one of the chosen date and action on */
	static final int TYPED = 2;

}
