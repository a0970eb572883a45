/*
 * Caches all punch rules in memory and applies them when a punch is recorded. The cache is filled
 * on first use or after invalidate, and it is refilled after every save or delete. It keeps the
 * rules sorted by RuleNameComparator and also grouped by rule action. Set-new-time rules (51)
 * either move a punch time or replace a check-out once a total duration is exceeded. Switch-task
 * rules (52) insert a check-out and check-in pair at the rule time and set the task of the new
 * check-in. Rules are only used while ENABLED is on and only on weekdays active for the filter
 * start.
 */
package com.fendatix.timerecording.punchrule;

import android.content.Context;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.UpdateMode;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefKey;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.editdialog.widgets.WeekdaySelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class PunchRules {

	public static final PrefKey ENABLED = new PrefKey("PunchRules.enabled", 0);

	private static final PunchRuleTable table = PunchRuleTable.getInstance();
	private static boolean loaded = false;
	/**
	 * Shared by reference with getAllRules callers, so reload clears and refills this same list.
	 */
	private static final ArrayList allRules = new ArrayList();
	private static final HashMap<Integer
			, ArrayList<PunchRule>> rulesByAction = new HashMap<Integer
			, ArrayList<PunchRule>>();

	/**
	 * Grouping keeps the sorted order within each action, because the list is sorted before it is
	 * mapped.
	 */
	private static synchronized void reload() {
		loaded=true;
		allRules.clear();
		rulesByAction.clear();

		ArrayList<PunchRule> list = table.loadAll();
		if ( CollectionUtils.hasItems((Collection)list)) {
			Collections.sort(list, new RuleNameComparator());
			allRules.addAll(list);

			// map rules
			for ( PunchRule rule : list ) {
				if ( !rulesByAction.containsKey(rule.ruleAction)) {
					rulesByAction.put(rule.ruleAction, new ArrayList<PunchRule>());
				}
				rulesByAction.get(rule.ruleAction).add(rule);
			}
		}
	}

	/**
	 * Only drops the flag; the next lookup through ensureLoaded reads the table again.
	 */
	public static void invalidate() {
		loaded = false;
	}

	/**
	 * Returns null when disabled, when no rules exist, or when none have this action. Otherwise it
	 * keeps only the rules active on the filter start day, so the result may be an empty list.
	 */
	private static ArrayList findRulesForAction(int ruleActionId, Filter filter) {
		if ( !ENABLED.isEnabled() || !CollectionUtils.hasItems((Collection)allRules)) {
			return null;
		}

		final Category start = filter.start;
		ArrayList<PunchRule> list = rulesByAction.get(ruleActionId);
		if ( CollectionUtils.hasItems((Collection)list)) {
			ArrayList listFilter = new ArrayList();
			for ( PunchRule rule : list ) {
				if ( WeekdaySelector.isActiveOn(rule.days, start)) {
					listFilter.add(rule);
				}
			}
			return listFilter;
		}

		return null;
	}

	private static void ensureLoaded() {
		if ( !loaded) {
			reload();
		}
	}

	/**
	 * Equal times never match: 42 needs the punch strictly after the rule time and 41 strictly
	 * before it.
	 */
	private static boolean matchesRule(
			PunchRule rule
			, DateTimeFormatter ruleTime
			, DateTimeFormatter timestamp
			, int checkAction) {
		if ( rule.checkActionId != checkAction ) return false;
		return (rule.comparison == 42 && timestamp.isAfter( ruleTime ))
				|| (rule.comparison == 41 && timestamp.isBefore( ruleTime ));
	}

	/**
	 * Only time-based set-new-time rules with the same check action count. The first rule that
	 * matches and finds its slot free decides: it returns the rule time when RuleFilter accepts
	 * it, and the original timestamp otherwise, without trying later rules. For example, a
	 * check-out rule "> 17:00" turns a 17:20 punch into 17:00. With no match the timestamp comes
	 * back unchanged.
	 */
	private static DateTimeFormatter applyRulesInternal(Filter filter, final DateTimeFormatter timestamp, final int checkAction) {
		ensureLoaded();

		ArrayList<PunchRule> list = findRulesForAction(51, filter);

		if ( CollectionUtils.hasItems((Collection)list)) {
			for ( PunchRule rule : list ) {
				if ( rule.checkActionId != checkAction) continue;
				if ( rule.clockType != 31 ) continue; // time
				DateTimeFormatter ruleTime = rule.resolveTargetOrDefault(filter, timestamp);
				if ( matchesRule(rule, ruleTime, timestamp, checkAction)
						&& ColorApplier.isSlotFree(filter, ruleTime, checkAction)) {
					RuleFilter ruleFilter = new RuleFilter(filter);
					if ( ruleFilter.matchesFilter(ruleTime)) {
						return ruleTime;
					}
					return timestamp;
				}
			}
		}
		return timestamp;
	}

	public static DateTimeFormatter applyRules(Filter filter, final DateTimeFormatter timestamp, final int checkAction) {
		return applyRulesInternal(filter, timestamp, checkAction);
	}

	public static void applyRulesToAction(Filter filter, TimeStamp timestamp) {
		DateTimeFormatter ruleTime = applyRulesInternal(filter, timestamp.getTime(), timestamp.action);
		// The stamp is only written when a rule changed the time.
		if ( !ruleTime.equals(timestamp.getTime())) {
			timestamp.setTime(ruleTime);
		}
	}

	/**
	 * Inserts an action 20 stamp, then an action 10 stamp, both at the rule time, the check-out first.
	 * Skipped when the time is null or either punch is not allowed.
	 */
	private static void applyTimeRule(
			final Context context
			, final Filter filter
			, final DateTimeFormatter rulePunchTime
			, final PunchRule rule
			, final BookingGroup group) {
		if ( rulePunchTime != null && ColorApplier.isSlotFree(filter, rulePunchTime, new int[]{20
				, 10})) {
			TimeStamp in = TimeStamp.create(filter, rulePunchTime, 20);
			in.apply(false);
			TimeStamp out = TimeStamp.create(filter, rulePunchTime, 10);
			out.apply(true);
			// The new action 10 stamp gets, for comparison 41, the task of the last segment
			// starting before the rule time, otherwise the rule's own category.
			out.taskId = PunchRuleApplier.resolveTimeAmount(rule, group, out.getTime());
			DbFacade.stampStore.save(context, filter, in);
			DbFacade.stampStore.save(context, filter, out);

			PunchRuleApplier.applyAdjustment(context, filter, rule, group, out.getTime());
		}
	}

	/**
	 * Adds raw segment durations in order, skipping excluded categories when any exist. The first
	 * segment that pushes the running total past seconds gives its start plus the remainder.
	 * Segments of 3600 s and 7200 s with seconds 5400 give the second start plus 1800 s. A total
	 * that never passes seconds returns null.
	 */
	private static DateTimeFormatter findTimeSlot(BookingGroup group, long seconds) {
		DateTimeFormatter ruleTimeSlot = null;

		long cumulated = 0;
		long lastCumulated = 0;
		boolean collideCategories = CategoryUtil.hasExcludedCategories();
		for ( BookingSegment slot : (List<BookingSegment>) group.getSegments()) {
			if ( collideCategories ) {
				if ( CategoryUtil.isExcluded(slot.refId )) {
					continue;
				}
			}
			cumulated += slot.computeRawDuration();

			if ( cumulated > seconds ) {
				final long delta = seconds - lastCumulated;
				// if duration is big enough, adjust timestamp
				ruleTimeSlot = DateUtil.addSeconds(slot.getStartKey()
						, (int) (delta) /* seconds */);

				break; // done - no other match possible
			}

			lastCumulated = cumulated;
		}

		return ruleTimeSlot;
	}

	public static void onPunch(final Context context
			, final RuleFilter ruleFilter
			, final TimeStamp rawTimestamp) {
		// The booking group is read once from the filter and shared by both rule passes below.
		ensureLoaded();
		if ( !hasRules()) return;

		final Filter filter = ruleFilter.settings;

		// switch-task rules
		ArrayList<PunchRule> listBook = findRulesForAction(52, filter);

		final BookingGroup bookingGroup = BookingGroup.fromQuery(filter);

		if ( CollectionUtils.hasItems((Collection)listBook)) {
			for ( PunchRule rule : listBook ) {
				if ( rule.checkActionId != rawTimestamp.action ) continue;
				DateTimeFormatter ruleTime;
				// A check-out against a total rule splits the group where the booked time first
				// exceeds the rule's duration, and only when the whole group is longer than that
				// duration.
				if ( rawTimestamp.action == 20 && rule.clockType == 32 ) {
					// handle THIS segment in terms of duration
					int seconds = rule.getTimeSeconds();

					if ( bookingGroup.getDuration() > seconds ) {
						ruleTime = findTimeSlot(bookingGroup, seconds);
						if (ruleFilter.matchesFilter(ruleTime)) {
							applyTimeRule(context, filter, ruleTime, rule, bookingGroup);
						}
					}
				}
				else if ( rule.clockType == 31 ) {
					ruleTime = rule.resolveTarget(filter, bookingGroup);

					if ( matchesRule(rule, ruleTime, rawTimestamp.getTime(), rawTimestamp.action)
							&& ruleFilter.matchesFilter(rawTimestamp.getTime())) {
						applyTimeRule(context, filter, ruleTime, rule, bookingGroup);
					}
				}
			}
		}

		// set-new-time rules
		{
			DateTimeFormatter ruleTime;
			ArrayList<PunchRule> listTime = findRulesForAction(51, filter);
			if ( CollectionUtils.hasItems((Collection)listTime)) {
				for ( PunchRule rule : listTime ) {
					// Set-new-time totals only react to check-outs, and only rules for check-out
					// with clock type total go on.
					if ( rawTimestamp.action != 20 ) {
						continue; // only checkout
					}
					if ( rule.clockType != 32 || rule.checkActionId != rawTimestamp.action /* check-out */) {
						continue;
					}

					int seconds = rule.getTimeSeconds();
					if ( bookingGroup.getDuration() > seconds ) {
						ruleTime = findTimeSlot(bookingGroup, seconds);

						// Describes moving the raw punch to the point where the rule's duration is
						// reached; it is only applied when that time exists, is free and passes
						// the filter.
						SlotRequest replacementRow = new SlotRequest(rawTimestamp.day, rawTimestamp.getTime(), rawTimestamp.action, ruleTime);
						if ( ruleTime!= null
								&& ColorApplier.isSlotFree(filter, ruleTime, rawTimestamp.action)
								&& ruleFilter.matchesFilter(ruleTime)){
							DbFacade.stampStore.applyUpdate(context, filter, replacementRow, UpdateMode.DEFAULT);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the cached list itself, not a copy.
	 */
	public static ArrayList getAllRules() {
		ensureLoaded();
		return allRules;
	}

	/**
	 * A missing table or an empty one, where max gives no value, yields 0.
	 */
	public static int getMaxId() {
		int max = 0;
		if ( PunchRuleTable.tableExists() ) {
			String sql = "select max(ID) from T_PUNCH_RULE_1";
			String id = SqlUtil.queryString(Main.getDatabase(), sql);
			if ( id != null ) {
				max = StringUtils.toInt(id);
			}
		}
		return max;
	}

	public static void deleteRule(final int id) {
		PunchRuleTable.deleteById(id);
		reload();
	}

	/**
	 * Replaces any row with the same id by deleting it and then inserting it. The parameters
	 * follow the column order of the insert, and the cache is reloaded afterwards.
	 */
	public static void saveRule(PunchRule rule) {
		PunchRuleTable.getInstance().ensureTable();
		PunchRuleTable.deleteById(rule.id);

		Object[] params = new Object[]{
				rule.id, rule.label
				, rule.checkActionId, rule.clockType
				, rule.comparison, rule.ruleAction
				, rule.timestr
				, rule.categoryId
				, rule.days
		};

		String sql = "insert into T_PUNCH_RULE_1 (ID, LABEL, CHECK_ACTION_ID, CLOCK_TYPE, COMPARISON, RULE_ACTION, TIMESTR, CATEGORY_ID, DAYS) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";

		SqlUtil.execute(Main.getDatabase(), sql, params);

		reload();
	}

	/**
	 * Reads straight from the table, not from the cache.
	 */
	public static PunchRule loadRule(int id) {
		PunchRule rule = PunchRuleTable.getInstance().loadById(id);
		return rule;
	}

	/**
	 * When disabled this returns false without loading the cache.
	 */
	public static boolean hasRules() {
		if ( !ENABLED.isEnabled() ) {
			return false;
		}
		ensureLoaded();
		return CollectionUtils.hasItems((Collection)allRules);
	}
}
