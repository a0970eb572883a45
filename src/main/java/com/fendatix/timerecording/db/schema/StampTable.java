package com.fendatix.timerecording.db.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.generic.db.ColumnDefinition;
import com.fendatix.generic.db.ColumnType;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.db.table.TableDefinition;

import java.util.ArrayList;

/**
 * T_STAMP_3: one row per check-in, check-out or other stamp. ASOFDATE is the day key the stamp is
 * booked on, STAMP_DATE_STR its date-time key; SEQNR orders stamps with the same time.
 */
public final class StampTable extends TableDefinition {

	public StampTable() {
		super("T_STAMP_3");
	}

	/**
	 * The columns version 30 created the table with; later versions add VALUE1, VALUE2 and VALUE_A
	 * to VALUE_D.
	 */
	@Override
	public ArrayList<ColumnDefinition> getColumns() {
		ArrayList<ColumnDefinition> list = new ArrayList<ColumnDefinition>();
		list.add(new ColumnDefinition("ASOFDATE", "category", ColumnType.TEXT, (byte) 0));
		list.add(new ColumnDefinition("STAMP_DATE_STR", "time", ColumnType.TEXT, (byte) 0));
		list.add(new ColumnDefinition("CHECK_ACTION", "type", ColumnType.INTEGER));
		list.add(new ColumnDefinition("SEQNR", "seqNr", ColumnType.INTEGER));
		list.add(new ColumnDefinition("CATEGORY_ID", "taskId", ColumnType.INTEGER));
		list.add(new ColumnDefinition("COMMENT", "note", ColumnType.TEXT));
		list.add(new ColumnDefinition("OVERTIME_FLAG", "target", ColumnType.INTEGER));
		return list;
	}

	/**
	 * Every column of the table, the value fields last in FieldType order.
	 */
	public static String[] columns() {
		return new String[] { "ASOFDATE", "STAMP_DATE_STR", "CHECK_ACTION", "SEQNR", "CATEGORY_ID", "COMMENT",
				"OVERTIME_FLAG", "VALUE1", "VALUE2", "VALUE_A", "VALUE_B", "VALUE_C", "VALUE_D" };
	}

	@Override
	public String getSelectSql() {
		return "select " + String.join(", ", columns()) + " from T_STAMP_3";
	}

	@Override
	public void readRow(Cursor c, Object row) {
		((WorkUnit) row).read(c);
	}

	@Override
	public void createIndexes(SQLiteDatabase db) {
		createIndex(db, "I_STAMP_3_DAY", "ASOFDATE", "STAMP_DATE_STR");
	}

}
