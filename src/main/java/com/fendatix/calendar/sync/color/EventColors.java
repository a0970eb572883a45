package com.fendatix.calendar.sync.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.fendatix.calendar.core.CalendarException;
import com.fendatix.calendar.core.access.CalendarRepository;
import com.fendatix.timerecording.calendar.CalendarSyncSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The event colours of the calendar chosen for the sync, by colour key, as its account offers
 * them. A task stores the key; the sync gives its events that colour.
 */
public final class EventColors {

    /**
     * The colours of the sync calendar; none when it is not found or cannot be read.
     */
    public static LinkedHashMap<String, Integer> load(Context context) {
        try {
            CalendarRepository repository = new CalendarRepository(context);
            String name = CalendarSyncSettings.calendarNamePref.getStringValue();
            CalendarRepository.CalendarRef calendar = name != null ? repository.findCalendar(name.trim()) : null;
            if (calendar != null) {
                return repository.loadEventColors(calendar);
            }
        } catch (CalendarException e) {
            // no colours to offer
        }
        return new LinkedHashMap<>();
    }

    private static String hex(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    /**
     * "key (#RRGGBB)" for a key the calendar knows, the key itself otherwise; null stays null.
     */
    public static String getLabel(Context context, String key) {
        if (key == null || key.length() == 0) {
            return key;
        }
        Integer color = load(context).get(key);
        return color != null ? key + " (" + hex(color) + ")" : key;
    }

    /**
     * Lists the calendar's colours, each drawn in its colour; the pick (or null for none) goes to
     * the callback.
     */
    public static void showPicker(Context context, String currentKey, final ObjectCallback callback) {
        LinkedHashMap<String, Integer> colors = load(context);
        if (colors.isEmpty()) {
            UiHelper.showShortToast(context, R.string.commonNoEntries);
            return;
        }
        final ArrayList<String> keys = new ArrayList<>();
        CharSequence[] items = new CharSequence[colors.size()];
        int checked = -1;
        for (Map.Entry<String, Integer> entry : colors.entrySet()) {
            int i = keys.size();
            keys.add(entry.getKey());
            SpannableString item = new SpannableString("\u25A0 " + entry.getKey() + " (" + hex(entry.getValue()) + ")");
            item.setSpan(new ForegroundColorSpan(entry.getValue() | 0xFF000000), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = item;
            if (entry.getKey().equals(currentKey)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.commonEventColor)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onValue(keys.get(which));
                    }
                })
                .setNeutralButton(R.string.commonNone, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onValue(null);
                    }
                })
                .setNegativeButton(R.string.buttonCancel, null)
                .show();
    }
}
