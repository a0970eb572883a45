/*
 * Maps PunchRule objects to the T_PUNCH_RULE_1 table: column list, select text, row reading,
 * loading, deleting and category cleanup. Rows are read by position, so the select column order
 * must match readRow and the insert in PunchRules. The table may be absent. Read paths either
 * return null or create it first, and the cleanup methods check for it before touching it.
 */
package com.fendatix.timerecording.punchrule;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.generic.db.ColumnDefinition;
import com.fendatix.generic.db.ColumnType;
import com.fendatix.generic.db.RowFactory;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.table.TableDefinition;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class PunchRuleTable extends TableDefinition {

	/**
	 * Single shared instance; the constructor is private.
	 */
	private static final PunchRuleTable INSTANCE = new PunchRuleTable();

	public static final PunchRuleTable getInstance() {
		return INSTANCE;
	}

	@Override
	public void createIndexes(final SQLiteDatabase db) {
		super.createIndex(db, "I_PUNCH_RULE_UK", "ID");
	}

	private PunchRuleTable() {
		super("T_PUNCH_RULE_1");
	}

	@Override
	public ArrayList<ColumnDefinition> getColumns() {
		// Each entry pairs a column name with the PunchRule field of the same meaning, in the same
		// order as the select and the insert.
		ArrayList<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();

		columns.add(new ColumnDefinition("ID", "id", ColumnType.INTEGER, (byte) 0));
		columns.add(new ColumnDefinition("LABEL", "label", ColumnType.TEXT));
		columns.add(new ColumnDefinition("CHECK_ACTION_ID", "checkActionId", ColumnType.INTEGER));
		columns.add(new ColumnDefinition("CLOCK_TYPE", "clockType", ColumnType.INTEGER));
		columns.add(new ColumnDefinition("COMPARISON", "comparison", ColumnType.INTEGER));
		columns.add(new ColumnDefinition("RULE_ACTION", "ruleAction", ColumnType.INTEGER));
		columns.add(new ColumnDefinition("TIMESTR", "timestr", ColumnType.TEXT));
		columns.add(new ColumnDefinition("CATEGORY_ID", "categoryId", ColumnType.INTEGER));
		columns.add(new ColumnDefinition("DAYS", "days", ColumnType.INTEGER));

		return columns;
	}

	@Override
	public String getSelectSql() {
		final String sql = "select ID, LABEL, CHECK_ACTION_ID, CLOCK_TYPE, COMPARISON, RULE_ACTION, TIMESTR, CATEGORY_ID, DAYS from T_PUNCH_RULE_1";
		return sql;
	}

	@Override
	public void readRow(final Cursor c, Object row) {
		PunchRule r = (PunchRule)row;

		// Index order follows getSelectSql: ID=0 through TIMESTR=6.
		int idx=0;
		r.id = c.getInt(idx++);
		r.label = c.getString(idx++);
		r.checkActionId = c.getInt(idx++);
		r.clockType = c.getInt(idx++);
		r.comparison = c.getInt(idx++);
		r.ruleAction = c.getInt(idx++);
		r.timestr = c.getString(idx++);

		// CATEGORY_ID is read at 7, then the pre-increment moves to 8 for DAYS.
		r.categoryId = c.getInt(idx);
		r.days = c.getInt(++idx);
	}


	private static final RowFactory factory = new PunchRuleFactory();

	public ArrayList loadAll() {
		// Returns null rather than an empty list when the table does not exist; otherwise rows are
		// ordered by ID.
		if ( !tableExists()) return null;
		ArrayList<PunchRule> list = query(Main.getDatabase(), PunchRule.class
				, factory
				, null, null, "ID", -1);
		return list;
	}

	public PunchRule loadById(final int id) {
		// Unlike loadAll, this creates the missing table and then finds nothing. It returns the
		// first row for the id, or null.
		ensureTable();
		ArrayList<PunchRule> list = query(Main.getDatabase(), PunchRule.class
				, factory
				, "ID=?"
				, new String[]{Integer.toString(id)}, null, 1);

		if ( CollectionUtils.hasItems((Collection)list)) {
			return list.get(0);
		}

		return null;
	}

	public static boolean tableExists() {
		return SqlUtil.tableExists(Main.getDatabase(), "T_PUNCH_RULE_1");
	}

	public void ensureTable() {
		if ( !tableExists()) {
			createTables(Main.getDatabase());
		}
	}

	public static void deleteById(final int id) {
		SqlUtil.execute(Main.getDatabase(), "delete from T_PUNCH_RULE_1 where ID=?", id);
	}

	/**
	 * Clears the task of every rule, as long as the table exists.
	 */
	public static void resetCategories(final SQLiteDatabase db) {
		if ( SqlUtil.tableExists(db, "T_PUNCH_RULE_1")) {
			SqlUtil.execute(db, "update T_PUNCH_RULE_1 set CATEGORY_ID=0");
		}
	}

	/**
	 * Checks each stored non-zero category id against CategoryUtil and sets the rows whose task is
	 * gone back to 0. Returns true if any such update ran; a missing table gives false.
	 */
	public static boolean clearMissingCategories(final SQLiteDatabase db) {
		boolean changed = false;
		if ( SqlUtil.tableExists(db, "T_PUNCH_RULE_1")) {
			ArrayList<Integer> list = (ArrayList<Integer>) SqlUtil.queryIntegers(db, "select CATEGORY_ID from T_PUNCH_RULE_1", new String[0]);
			for ( Integer categoryId : list ) {
				if ( categoryId!=null && categoryId != 0 ) {
					if ( CategoryUtil.getTask(categoryId.intValue()) == null ) {
						SqlUtil.execute(db, "update T_PUNCH_RULE_1 set CATEGORY_ID=0 where CATEGORY_ID=?", categoryId);
						changed=true;
					}
				}
			}
		}
		return changed;
	}

}
