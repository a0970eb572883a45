/*
 * Builds the form shown when a task's stamps are moved to another task, and then applies that
 * move. buildView creates the widgets and the task selector that the other methods read, so it
 * must run before getComment, saveComment, changeCategory or getCategoryId. The note template is
 * kept in the "ForceDeletion.Comment" preference, where "$1" means no template is set.
 * changeCategory writes the note into the comment column by SQL and then reloads the cached task
 * list.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.export.format.ExportStatusFormat;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

public final class CategoryDeletePanel {

	private final Context context;
	
	public CategoryDeletePanel (Context context) {
		this.context = context;
	}

	TextView headerMessage; 
	EditText commentField;
	TextView helpText;
	/**
	 * Holds the chosen new task and is filled by the filter button bound in buildView; it stays
	 * null until buildView runs.
	 */
	private PrefValue categorySelector;

	private TextView createLabel(int textResId) {
		TextView view = new TextView(context);
		view.setText(textResId);
		view.append(":");
		return view;
	}
	
	public final View buildView (final int categoryId) {
		TextView headerCurrent;
		// For zero or a negative id no current-task label is built.
		if (categoryId>0) {
			headerCurrent = createLabel(R.string.commonTask);
			headerCurrent.append(" "+TaskHelper.getDisplayName(categoryId, false));
			UiHelper.setWrapMargins(headerCurrent, 0, 0, 0, 12);
		}
		else {
			headerCurrent = null;
		}
		TextView headerNew = createLabel(R.string.commonNewTask);
		TextView selNew = new TextView(context);
		selNew.setText(R.string.categoryNone);
		categorySelector = SuggestionFields.createEmptyTask();
		SuggestionFields.bindFilterButton(context, 2, selNew, categorySelector, R.string.commonNewTask, R.string.categoryNone);
		UiHelper.setWrapMargins(selNew, 0, 0, 0, 16);

		this.headerMessage = new TextView(context); 
		this.commentField = UiHelper.createEditText(context);
		String headerVisible = ExportStatusFormat.statusPrefix(false)+" "+context.getString(R.string.headerNoteWorkUnit);
		String headerClicked = context.getString(R.string.headerNoteWorkUnit)+":";
		// The default "$1" is a bare placeholder, so reading it means no template has been saved.
		String comment = PrefReader.getString("ForceDeletion.Comment", "$1");
		this.headerMessage.setText(headerClicked);
		this.commentField.setText(comment);
		this.helpText = new TextView(context);
		// With no template the field and help text start hidden, and the header becomes a link
		// that reveals them through CommentRevealListener.
		if (comment.equals("$1")) {
			commentField.setVisibility(View.GONE);
			helpText.setVisibility(View.GONE);
			headerMessage.setText(headerVisible);
			headerMessage.setOnClickListener(new CommentRevealListener(this, headerClicked));
			TextViewFactory.applyLinkStyle(headerMessage, false);
		}
		// Lists the placeholders: $1 for the existing note, $2 for the new task and $3 for the
		// date.
		String helpResult = 
			"\u2192 $1=" + context.getString(R.string.headerNoteWorkUnit) +
			", $2=" + context.getString(R.string.commonTask) +
			", $3=" + context.getString(R.string.headerDate);
		TextViewFactory.setHelpText(helpText, helpResult);
		return UiHelper.verticalLayout(context,
			headerCurrent,
			headerNew,
			selNew,
			headerMessage,
			commentField,
			helpText
		);
	}
	
	private String getComment() {
		return commentField.getText().toString().trim();
	}
	
	public final void saveComment() {
		String newValue = getComment();
		// Empty or bare "$1" input removes the preference, so the next buildView falls back to
		// "$1" and shows the field collapsed.
		if (StringUtils.hasText(newValue) && !newValue.equals("$1")) {
			PrefsWriter.putString("ForceDeletion.Comment", newValue);
		}
		else {
			PrefsWriter.remove("ForceDeletion.Comment");
		}
	}
	
	public final void changeCategory (int categoryIdOld) {		
		int categoryIdNew = this.categorySelector.getIntValue();
		// Choosing the same task does nothing: no SQL runs and nothing is reloaded.
		if (categoryIdNew==categoryIdOld) return;

		String commentSql = null;
		String comment = getComment();
		// A commentSql of null leaves COMMENT untouched.
		if (StringUtils.hasText(comment) && !comment.equals("$1")) {
			StringBuilder commentAddendum = new StringBuilder();
			commentAddendum.append("trim(replace('");
			// $1 becomes the marker <<$1>>, which SQL replace later swaps for each row's current
			// note. For example, "Moved to $2: $1" with new task "Office" and old note "Meeting"
			// gives "Moved to Office: Meeting".
			comment = comment.replace("$1","<<$1>>");
			comment = comment.replace("$3", DateFormatter.format(TimeZoneProvider.today())+" "+PunchTimeFormatter.format(TimeZoneProvider.now()));
			comment = comment.replace("$2", TaskHelper.getDisplayName(categoryIdNew, false));
			comment = comment.replace("'","''"); // escape for sql
			commentAddendum.append(comment);
			commentAddendum.append("', '");
			commentAddendum.append("<<$1>>");
			// coalesce turns a null note into an empty string so replace still yields text, and
			// trim removes the spaces left when the old note was empty.
			commentAddendum.append("', coalesce(COMMENT,'')))");
			commentSql = ", COMMENT="+commentAddendum;
		}
		
		StringBuilder sql = new StringBuilder();
		sql.append("update ");
		sql.append("T_STAMP_3");
		sql.append(" set CATEGORY_ID=?");
		sql.append(StringUtils.hasText(commentSql) ? commentSql : "");
		// Only rows of the old task with CHECK_ACTION 10 are moved. The two ? are bound in order:
		// new id first, then old id.
		sql.append(" where CATEGORY_ID=? and CHECK_ACTION=10");
		
		SqlUtil.execute(Main.getDatabase(), sql.toString(), 
			categoryIdNew,
			categoryIdOld
		);
		
		// Reloads the task cache so later lookups see the moved stamps.
		TaskHelper.reloadCategories();
	}
	
	public final int getCategoryId() {
		return categorySelector.getIntValue();
	}
}
