/*
 * Pairs a from picker and a to picker, found in a dialog's views, into one date range.
 * DateFromListener and DateToListener watch them, and changing "from" past "to" moves "to" up to
 * match. An optional lookup, enabled by a non-empty resource prefix, offers previously used
 * ranges, and store and openLookup add the current range to them. The dates present after
 * construction are kept so that isUnchanged can detect edits.
 */
package com.fendatix.timerecording.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DatePicker2;
import com.fendatix.timerecording.util.breaks.ViewFinder;
import com.fendatix.timerecording.util.lookup.DateRangeLookup;
import com.fendatix.timerecording.util.lookup.LookupBinder;
import com.fendatix.timerecording.util.lookup.LookupSource;

/*
 * tile: "from" and "to" date pickers with an optional lookup
 */
public final class DateRangeTile {

	private final ViewFinder viewFinder;
	final DatePicker2 fromTile;
	final DatePicker2 toTile;
	private final TextView lookupView;
	private final DateRangeLookup lookupHelper;

	private final Category initialFrom;
	private final Category initialTo;

	ObjectCallback listener;

	/**
	 * offset is passed only to the to picker, and the public constructors pass -1 when built from
	 * a Filter and 0 when built from explicit dates.
	 */
	private DateRangeTile(Context ctx, ViewFinder viewFinder, String resPrefix, Category from, Category to, int offset) {

		this.viewFinder = viewFinder;

		this.fromTile = new DatePicker2(ctx, viewFinder, from, R.id.tileDateRangeFrom, 0);
		this.toTile = new DatePicker2(ctx, viewFinder, to, R.id.tileDateRangeTo, offset);

		this.lookupView = (TextView) viewFinder.findView(R.id.tileDateRangeLookup);

		// A null or empty prefix leaves lookupHelper null, hides the lookup view and makes store a
		// no-op.
		if ( resPrefix != null && resPrefix.length()>0 ) {
			lookupHelper = new DateRangeLookup(resPrefix, new LookupSource());
			LookupBinder.bind(lookupView, ctx, lookupHelper, fromTile, toTile);
		} else {
			lookupHelper = null;
			lookupView.setVisibility(View.GONE);
		}
		
		// The baseline is read from the pickers after they are built, and isUnchanged compares
		// against it.
		initialFrom = fromTile.date;
		initialTo = toTile.date;

		fromTile.setListener(new DateFromListener(this));
		toTile.setListener(new DateToListener(this));

	}

	public DateRangeTile(String resPrefix, TimeEditHost parent, Dialog dialog, Filter self) {
		this(parent.getContext(), new ViewFinder(dialog), resPrefix, self.start, self.end, -1);
	}

	public DateRangeTile(String resPrefix, Context context, Dialog dialog, Filter self) {
		this(context, new ViewFinder(dialog), resPrefix, self.start, self.end, -1);
	}

	public DateRangeTile(String resPrefix, TimeEditHost parent, Dialog dialog, Category from, Category to) {
		this(parent.getContext(), new ViewFinder(dialog), resPrefix, from, to, 0);
	}

	public DateRangeTile(Context context, ViewFinder viewFinder, String resPrefix, Category from, Category to) {
		this(context, viewFinder, resPrefix, from, to, 0);
	}

	public DateRangeTile(Context context, ViewFinder viewFinder, String resPrefix, Filter filter) {
		this(context, viewFinder, resPrefix, filter.start, filter.end, -1);
	}

	public final Category getFrom() {
		return fromTile.date;
	}
	
	public final Category getTo() {
		return toTile.date;
	}
	
	/**
	 * Gives the day after "to", so a range ending on the 31st gives the 1st of the next month.
	 */
	public final Category getEndExclusive() {
		return DateUtil.addDays(toTile.date,1);
	}

	/**
	 * Remembers the range among the lookup's last used ranges.
	 */
	public final void store(Context ctx) {
		if (lookupHelper != null) {
			lookupHelper.store(ctx, fromTile.date, toTile.date);
		}
	}

	/**
	 * After the range was used: it joins the ranges the lookup offers as previously used.
	 */
	public final void openLookup(Context ctx) {
		// A reversed range is not kept.
		if (fromTile.date.isAfter(toTile.date)) {
			return;
		}
		store(ctx);
	}
	
	public final void setListener(ObjectCallback listener) {
		this.listener = listener;
	}

	/**
	 * True only when both dates equal the ones captured at construction.
	 */
	public final boolean isUnchanged() {
		return initialFrom.equals(fromTile.date) && initialTo.equals(toTile.date);
	}

	public final void attachTo(View lookupContainer) {
		UiHelper.insertAfter(lookupView, lookupContainer);
	}

	/**
	 * The label's layout parameters must be LinearLayout ones, or the cast throws.
	 */
	private static void setMargins(TextView tt, int rightDp) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tt.getLayoutParams();
		lp.leftMargin = DimenUtil.toPixels(8.0f);
		lp.rightMargin = DimenUtil.toPixels((float) rightDp);
	}

	/**
	 * Hides the range label and uses an en dash between the two pickers.
	 */
	public final void applyCompactLayout() {
		viewFinder.findView( R.id.tileDateRangeLabel ).setVisibility(View.GONE);
		((TextView)viewFinder.findView( R.id.tileDateRangeDash )).setText("\u2013");
		setMargins(fromTile.label, 8);
		setMargins(toTile.label, 12);
	}

	public final void setRange(Category from, Category to) {
		fromTile.setDate(from);
		toTile.setDate(to);
	}

}
