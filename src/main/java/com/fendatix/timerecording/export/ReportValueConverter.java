/*
 * Stores field values as plain strings. toStorage uses toString, with "" for null; fromStorage
 * returns the text unchanged; display text is styled by TextViewFactory. A stored string therefore
 * reads back as the same String.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.util.cache.StorageConverter;

final class ReportValueConverter implements StorageConverter {

	final ReportFilterFlow flow;

	ReportValueConverter(ReportFilterFlow flow) {
		this.flow=flow;
	}

	@Override
    public final String toStorage(Object obj) {
		return ReportFilterFlow.toDisplayText(obj);
	}

    @Override
    public final Object fromStorage(String text) {
        return text;
    }

    @Override
    public final CharSequence formatDisplay(Context context, Object obj) {
		return TextViewFactory.styledText(context, ReportFilterFlow.toDisplayText(obj));
	}
	
}
