/*
 * Decides whether a work unit or booking segment belongs to a task selection. The id is a single
 * task, 0 for all, or a negative or multi-task id that matches through an id collection. Mode 1
 * inverts the id test, and modes 2 to 4 replace it with a check of the task's own state. The
 * constructors resolve ids and label once, matches applies them, and updateGroupInfo derives a
 * status color from the latest start record.
 */
package com.fendatix.timerecording.tasks;

import java.util.Collection;
import java.util.HashSet;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.export.CategoryFilterDialog;
import com.fendatix.timerecording.export.selection.TaskIdSet;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.tasks.model.ActiveCategory;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

public final class TaskFilter {

    /**
     * Built with id 0 and mode 0, so filtering is false and every matches call returns true.
     */
    public static final TaskFilter NO_FILTER = new TaskFilter((CategoryItem)null);

    /**
     * One static set, handed to ActiveCategory.collectTaskIds by every filter whose id is not a
     * multi-task id.
     */
    private static final HashSet sharedIds = new HashSet();

    /**
     * Positive: specific id
     * <br> 0: all - possibly filtered via the mode
     * <br> Negative: id collection
     */
    private final int id;
    public final int mode;

    /** false if all items are accepted */
    private final boolean filtering;
    /** display label */
    private String label;
    /** used if {@link #id} &lt; 0 for matching */
    private final Collection ids;
    private TaskGroupInfo groupInfo;
    private TaskMatcher matcher;

    public TaskFilter(int taskId) {
        this(taskId,0);
    }
    public TaskFilter(PrefValue taskIdField) {
        this(taskIdField.getIntValue(),0);
    }

    /**
     * All public constructors end up here.
     */
    private TaskFilter(int taskId, int mode) {
        this.id = taskId;
        // collection IDs
        if (TaskIdSet.isMultiTaskId(id)) {
            // Multi-task ids expand to their member ids and the label stays null; getLabel later
            // asks TaskIdSet for it.
            ids = TaskIdSet.getTaskIds(id);
        }
        else {
            CategoryItem item = TaskHelper.getCategoryById(id);
            // Every other id, including 0, is looked up as a category; an unknown id leaves the
            // label null.
            ids = ActiveCategory.collectTaskIds(item, sharedIds);
            label = (item!=null) ? item.getName() : null;
        }
        // start/end filtering
        this.mode = mode;
        // filtering is false only for id 0 with a mode of 0 or below; in that case matches skips
        // matchesId.
        filtering = id!=0 || this.mode>0;
    }
    public TaskFilter(CategoryItem category) {
        this( (category != null) ? category.getId() : 0, 0);
        this.label = category!=null ? category.getName() : null;
    }
    public TaskFilter(PrefValue taskIdField, PrefValue categoryModeField) {
        this(taskIdField.getIntValue(),categoryModeField.getIntValue());
    }

    public static boolean isActive(final TaskFilter filter) {
        if (filter==null) {return false;}
        // A nonzero mode counts here only if CategoryFilterDialog treats it as special, unlike the
        // filtering field.
        return filter.id != 0 || CategoryFilterDialog.isSpecialMode(filter.mode);
    }

    private boolean invertIfNegated(boolean matches) {
        // negation (!)
        if (mode == 1) {
            return !matches;
        }
        return matches;
    }


    private boolean matchesId(int workUnitId) {
        // ok starts true, so id 0 with mode 1 still accepts every task.
        boolean ok = true;
        // specific modes
        if (mode == 2) {
            ok = CategoryUtil.isChecked(workUnitId);
        } else if (mode == 3) {
            ok = !CategoryUtil.isInactive(workUnitId);
        } else if (mode == 4) {
            ok = !CategoryUtil.isInactiveByUsage(workUnitId);
        }

        // specific ID
        else if (id != 0) {
            if (id > 0) {
                ok = (id == workUnitId);
                ok = invertIfNegated(ok);
            } else if (TaskIdSet.isMultiTaskId(id) || id < 0) {
                ok = invertIfNegated(ids.contains(workUnitId));
            } else {
                ok = false;
            }
        }
        // true if no filter active
        return ok;
    }

    public boolean matches(WorkUnit workUnit) {
        if (!filtering) return true;
        // Work units are matched by their task id.
        return matchesId(workUnit.getTaskId());
    }

    /**
     * @return true if this segment should be included
     */
    public boolean matches(BookingSegment segment) {
        if (!filtering) { return true; }
        // Segments are matched by their refId.
        return matchesId(segment.refId);
    }

    /*
     * getters
     */
    public String getLabel(boolean shortList) {
        // A label set in a constructor wins. Otherwise multi-task ids ask TaskIdSet and others
        // look the task up again, giving an empty string when it is missing.
        if (label != null) {
            return label;
        }
        if (TaskIdSet.isMultiTaskId(id)) {
            return TaskIdSet.getLabel(id, shortList);
        }
        CategoryItem item = TaskHelper.getCategoryById(id);
        return item!=null ? item.getName() : "";
    }
    public int getId() { return id;   }

    public TaskGroupInfo getGroupInfo() { return groupInfo;   }

    /**
     * On null or empty input, groupInfo keeps its previous value.
     */
    public void updateGroupInfo(final WorkUnit[] punchRecords) {

        if (punchRecords == null || punchRecords.length == 0) {
            return;
        }
        // the last matching record defines the group info
        for(int j=punchRecords.length-1; j>=0; j--) {
            WorkUnit wu = punchRecords[j];
            if ( wu.isStart() ) {
                groupInfo = new TaskGroupInfo();
                groupInfo.workUnitId = wu.getTaskId();
                // checkedIn is true only when findLastMatch, evaluated in the current time zone,
                // returns 10; it picks the color below.
                groupInfo.checkedIn = PunchRecord.findLastMatch(punchRecords, TimeZoneProvider.current()) == 10;
                // color tag
                if (groupInfo.checkedIn) {
                    groupInfo.color = ThemeColors.getColor(11);
                }
                else {
                    // When not checked in, the theme color depends on whether the dark theme is
                    // active.
                    int type = ThemeResolver.darkTheme ? 8 : 9;
                    groupInfo.color = ThemeColors.getColor(type);
                }
                return;
            }
        }
    }

    /**
     * The matcher is only stored and returned here and is not used by matches.
     */
    public TaskMatcher getMatcher() {
        return matcher;
    }

    public void setMatcher(TaskMatcher matcher) {
        this.matcher = matcher;
    }
}
