/*
 * Parses a brace-delimited key:value string such as {a:in}{o:15} into an action name and a map of
 * Intent extras. The constructor runs parse, which first splits the pairs, then settles the
 * action, then turns the pairs into extras. The extras pass depends on the action already being
 * set, so offset keys bound to check-in, check-out or task switch apply only when the action
 * matches, wherever they stand in the string. Punch state is loaded through PunchRecordHolder only
 * when an action needs it. applyTo copies the extras onto an Intent, and getAction stays null when
 * no action key has a value.
 */
package com.fendatix.timerecording.actions;

import android.content.Intent;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/*
URI format
----------------------------
common
----------------------------
o = offset minutes
t = taskname (createIfNotExists)
tx = taskname (must exist)
tid = taskid
 */
public final class PunchUriParser {

    /**
     * Maps extra names to their string values. A later pair that writes the same extra overwrites
     * an earlier one; for example, o and oi both write the offset.
     */
    private final HashMap extras = new HashMap();  // com.fendatix.timerecording.x = y

    /*
     * extras: last matching wins rather than the first
     */
    private String action;

    private final PunchRecordHolder pr = new PunchRecordHolder(this);
    private final ArrayList<String[]> pairs = new ArrayList<>();
    /**
     * Keys are lowercased with Locale.US so that firstValue can look them up without regard to
     * case. A repeated key keeps its last value.
     */
    private final HashMap lowerCaseExtras = new HashMap();

    public PunchUriParser(String s) {
        parse(s);
    }

    /*
     * parse URI
     */
    private void parse(String src) {
        // src must be non-null with at least two characters, or substring throws. The first and
        // last characters are dropped and the rest is split on "}{", so "{a:in}{t:Work}" gives
        // "a:in" and "t:Work".
        String[] sta = StringUtils.split(src.substring(1, src.length() - 1), "}{");
        for (String st : sta) {
            // The split happens at the first colon, so "st:08:30" gives key st and value 08:30.
            // Pieces without a colon are ignored.
            int col = st.indexOf(":");
            if (col != -1) {
                String k = st.substring(0, col);
                String v = st.substring(col + 1);
                this.pairs.add(new String[] {k,v});
                this.lowerCaseExtras.put( k.toLowerCase(Locale.US), v);
            }
        }

        // ACTION
        for (String[] pair : pairs) {
            String k = pair[0];
            String v = pair[1];
            // Every action pair is evaluated in turn, so the last one with a non-empty value
            // decides the action.
            if (matchesAny(k,"a","action") && StringUtils.isNotEmpty(v)) {
                if (matchesAny(v,"in","i"))
                    this.action = "com.fendatix.timerecording.CHECK_IN";
                else if (matchesAny(v,"out","o"))
                    this.action = "com.fendatix.timerecording.CHECK_OUT";
                else if (matchesAny(v,"switch","s"))
                    this.action = pr.getOrCreateRecord().isCheckedIn() ?
                            "com.fendatix.timerecording.START_NEW_TASK" : "com.fendatix.timerecording.CHECK_IN";
                else if (matchesAny(v,"smartPunch","sp")) {
                    // smartPunch takes the task id from tid first, then from tx, then from t. An
                    // unmatched t becomes -1, while an unmatched tx keeps whatever findCategoryId
                    // returned. The dispatcher then picks the action from the punch state and that
                    // id.
                    PunchRecord pr0 = pr.getOrCreateRecord();
                    String tid = firstValue("tid","taskid");
                    String tx = firstValue("tx","taskExact");
                    String t = firstValue("t","task");
                    int taskId = parseIntOrZero(tid);
                    if (taskId==0 && StringUtils.isNotEmpty(tx)) {
                        taskId = TaskHelper.findCategoryId(tx);
                    }
                    else if (taskId==0 && StringUtils.isNotEmpty(t)) {
                        taskId = TaskHelper.findCategoryId(t);
                        if (taskId<=0)
                            taskId = -1; // no matching task
                    }
                    this.action = PublicServiceDispatcher.getPunchAction(pr0, taskId);
                }
                else {
                    // Any other non-empty value toggles: check out when checked in, otherwise
                    // check in.
                    this.action = pr.getOrCreateRecord().isCheckedIn() ?
                            "com.fendatix.timerecording.CHECK_OUT" : "com.fendatix.timerecording.CHECK_IN";
                }
            }
        }

        // extras
        for (String[] pair : pairs) {
            String k = pair[0];
            String v = pair[1];
            // Pairs with an empty key or value add no extra.
            if (StringUtils.isNotEmpty(k) && StringUtils.isNotEmpty(v)) {
                if (matchesAny(k,"o","offset")) {
                    // Zero or unparsable offsets are dropped. Other values are stored as the
                    // original string, so "-15" stays "-15".
                    if (parseIntOrZero(v)!=0) {
                        this.extras.put("com.fendatix.timerecording.OFFSET_MM",v);
                    }
                }
                else if (matchesAny(k,"oi","offset-in")) {
                    // This check reads the action already settled by the first pass, so
                    // {oi:5}{a:in} works the same as {a:in}{oi:5}.
                    if (parseIntOrZero(v)!=0 && matchesAny(this.action, "com.fendatix.timerecording.CHECK_IN")) {
                        this.extras.put("com.fendatix.timerecording.OFFSET_MM",v);
                    }
                }
                else if (matchesAny(k,"oo","offset-out")) {
                    if (parseIntOrZero(v)!=0 && matchesAny(this.action, "com.fendatix.timerecording.CHECK_OUT")) {
                        this.extras.put("com.fendatix.timerecording.OFFSET_MM",v);
                    }
                }
                else if (matchesAny(k,"os","offset-switchTask")) {
                    if (parseIntOrZero(v)!=0 && matchesAny(this.action, "com.fendatix.timerecording.START_NEW_TASK")) {
                        this.extras.put("com.fendatix.timerecording.OFFSET_MM",v);
                    }
                }
                else if (matchesAny(k,"st","time")) {   // start time exact
                    if (PunchActionHandler.isValidTime(v)) {
                        this.extras.put("com.fendatix.timerecording.TIME",v);
                    }
                }
                else if (matchesAny(k,"t","task")) {
                    this.extras.put("com.fendatix.timerecording.TASK_NAME_CREATE",v);
                }
                else if (matchesAny(k,"tx","taskExact")) {
                    this.extras.put("com.fendatix.timerecording.TASK_NAME",v);
                }
                else if (matchesAny(k,"tid","taskid") && parseIntOrZero(v)>0) {
                    this.extras.put("com.fendatix.timerecording.TASK",v);
                }
                else if (matchesAny(k,"pkg")) {
                    // not evaluated
                }
                else if (matchesAny(k,"a","action")) {
                    // handled above
                }
            }
        }

    }

    private static boolean matchesAny(String k, String... vals) {
        // A null or empty k never matches, so passing a still-null action is safe and returns
        // false.
        if (!StringUtils.isNotEmpty(k)) {
            return false;
        }
        for (String v : vals) {
            if (k.equalsIgnoreCase(v)) {
                return true;
            }
        }
        return false;
    }

    private String firstValue(String... args) {
        // Only the first two arguments are checked, in order, and a lowercased hit returns the
        // last value given for that key.
        for (int i=0; i<2; i++) {
            String k = args[i].toLowerCase(Locale.US);
            if (this.lowerCaseExtras.containsKey(k)) {
                return (String)this.lowerCaseExtras.get(k);
            }
        }
        return null;
    }

    /**
     * Null, empty, non-numeric or out-of-range text yields 0, so "15" gives 15 and "abc" gives 0.
     */
    private static int parseIntOrZero(String v) {
        if (StringUtils.isNotEmpty(v)) {
            try {
                return Integer.parseInt(v);
            }
            catch (NumberFormatException ignore) {}
        }
        return 0;
    }

    /*
     * apply
     */
    public void applyTo(Intent intent) {
        // Every value is put as a String, so receivers get string extras even for numeric offsets
        // and task ids.
        for (Object ok : this.extras.keySet()) {
            String k = (String)ok;
            String v = (String)this.extras.get(ok);
            intent.putExtra(k,v);
        }
    }

    /*
     * action
     */
    public String getAction() {
        return this.action;
    }

}
