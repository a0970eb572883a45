package com.fendatix.timerecording.prefs;

/**
 * Holds one shared instance of each option domain. The instances are created when this class
 * initializes, but each loads its items only on first access, so resource text is resolved at that
 * point. The two week-number domains differ by variant: variant 1 appends an excluded "…" item,
 * and variant 2 adds two weekday-range entries.
 */
public final class OptionLists {

	public static final OptionList totalsDomain = new TotalsDomain();

	public static final OptionList timeFormatDomain = new TimeFormatDomain();

	public static final OptionList dateFormatDomain = new DateFormatDomain();

	public static final OptionList weekdayDomain = new WeekdayDomain();

	public static final OptionList reminderDomain = new ReminderIntervalDomain();

	public static final OptionList monthViewDomain = new MonthViewDomain();

	public static final OptionList breakLengthDomain = new BreakLengthDomain();

	public static final OptionList roundingDomain = new RoundingDomain();

	public static final OptionList autoBreakDomain = new AutoBreakDomain();

	public static final OptionList breakDomain = new BreakDurationDomain();

	public static final OptionList singleBreakDomain = new SingleBreakDomain();

	public static final OptionList timeOfDayDomain = new TimeOfDayDomain();

	public static final OptionList hourDomain = new HourDomain();

	public static final OptionList lateHourDomain = new LateHourDomain();

	public static final OptionList snapDomain = new SnapIntervalDomain();

	public static final OptionList actualDateDomain = new ActualDateDomain();

	public static final OptionList themeDomain = new ThemeDomain();

	public static final OptionList presetDomain = new PresetDomain();

	/**
	 * PreferencesScreen binds this domain using only its valid ids.
	 */
	public static final OptionList weekNrDomainIso = new WeekNumberDomain(1);

	public static final OptionList weekNrDomainFixed = new WeekNumberDomain(2);

	public static final OptionList syncModeDomain = new SyncModeDomain();

	public static final OptionList workUnitDomain = new WorkUnitDomain();

}
