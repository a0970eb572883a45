/*
 * Converts the dialog's from/to category pairs to and from one stored string, and builds the text
 * shown for a stored entry. Pairs are flattened in order into comma-separated numbers. For
 * example, [3⇒5, 4⇒7] is stored as "3,5,4,7" and read back into the same two IntPairs, and
 * formatDisplay renders each pair as two category labels joined by an arrow.
 */
package com.fendatix.timerecording.batchupdate;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.cache.StorageConverter;

public final class PairConverter implements StorageConverter {

    private static String categoryLabel(Context ctx, int catId) {
        // Category id 0 stands for no category and shows the categoryNone text instead of a
        // looked-up name.
        String none = ctx.getString(R.string.categoryNone);
        return catId==0 ? none : TaskHelper.getCategoryName(catId);
    }

    @Override
    public String toStorage(Object obj) {
        ArrayList items = ((PairList)obj).entries;
        StringBuilder sb = new StringBuilder();
        Iterator i = items.iterator();
        while(i.hasNext()) {
            IntPair pair = (IntPair)i.next();
            if(sb.length()>0) {
                sb.append(",");
            }
            sb.append(pair.from).append(",").append(pair.to);
        }
        return sb.toString();
    }

    @Override
    public Object fromStorage(String input) {
        PairList pl = new PairList();
        ArrayList entries = pl.entries;
        String[] arr = StringUtils.split(input, ",");
        // A null split result or an odd element count is ignored as a whole, so "3,5,4" yields no
        // pairs; a non-numeric element makes Integer.parseInt throw NumberFormatException.
        if(arr!=null && arr.length%2==0) {
            for(int i=0; i<arr.length; i+=2) {
                IntPair pair = new IntPair();
                pair.from = Integer.parseInt(arr[i]);
                pair.to = Integer.parseInt(arr[i+1]);
                entries.add(pair);
            }
        }
        // Guarantees at least one pair, 0⇒0, so the dialog always gets one row to show.
        if(entries.size()==0) {
            entries.add(new IntPair(0, 0));
        }
        return pl;
    }

    @Override
    public CharSequence formatDisplay(Context context, Object obj) {
        PairList pl = (PairList)obj;
        StringBuilder sb = new StringBuilder();

        Iterator i = pl.entries.iterator();
        while(i.hasNext()) {
            IntPair pair = (IntPair)i.next();
            if(sb.length()>0) {
                sb.append(", ");
            }
            sb.append(categoryLabel(context, pair.from) + " ⇒ " + categoryLabel(context, pair.to));
        }

        // The count suffix is added only for several pairs; three pairs, for example, get the
        // commonCategories label and 3 appended in brackets.
        if(pl.entries.size()>1) {
            sb.append(" [" + context.getString(R.string.commonCategories)+": "+pl.entries.size()+"]");
        }

        return TextViewFactory.formatInfo(context, sb.toString());
    }

}
