/*
 * Table access for the temporal value rows: column definitions, the select statement and row
 * mapping for the generic query. It also provides static helpers that replace, count or delete
 * rows with SQL. Each helper fetches its own database from Main. Editors read rows through
 * listByDomain, and caches read them through ensureLoaded.
 */
package com.fendatix.timerecording.temporalvalue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.db.ColumnDefinition;
import com.fendatix.generic.db.ColumnType;
import com.fendatix.generic.db.RowFactory;
import com.fendatix.generic.db.SqlUtil;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.table.TableDefinition;
import com.fendatix.timerecording.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

public final class TemporalValueDao extends TableDefinition {

	private static final RowFactory rowFactory = new TemporalValueRowFactory();

	public static final TemporalValueDao instance = new TemporalValueDao();

	public TemporalValueDao() {
		super("T_TEMPORAL_VALUE_2");
	}

	@Override
	public final ArrayList<ColumnDefinition> getColumns() {
		final ArrayList<ColumnDefinition> list = new ArrayList<ColumnDefinition>();
		list.add(new ColumnDefinition("DOMAIN", "domain", ColumnType.TEXT));
		list.add(new ColumnDefinition("ASOFDATE_FROM", "asofdateFrom", ColumnType.TEXT));
		list.add(new ColumnDefinition("ASOFDATE_TO", "asofdateTo", ColumnType.TEXT));
		list.add(new ColumnDefinition("VALUE", "value", ColumnType.TEXT));
		return list;
	}

	@Override
	public final String getSelectSql() {
		return "select DOMAIN, ASOFDATE_FROM, ASOFDATE_TO, VALUE from T_TEMPORAL_VALUE_2";
	}

	@Override
	public final void prepare(final SQLiteDatabase db) {
		// nothing to do
	}

	@Override
	public final void readRow(final Cursor cursor, final Object object) {
		final TemporalValue bean = (TemporalValue)object;
		int i=0;
		// Positions 0 to 3 follow the column order in getSelectSql, so changing one of them
		// requires changing the other.
		bean.domain = cursor.getString(i++);
		bean.dateFrom = Category.parse(cursor.getString(i++));
		bean.dateTo = Category.parse(cursor.getString(i++));
		bean.value = cursor.getString(i++);
	}

	public final ArrayList<TemporalValue> listByDomain(final String domain, final String ascOrDesc) {
		// ascOrDesc becomes part of the ORDER BY text, so it must be exactly ASC or DESC; rows are
		// sorted by from date, then by to date.
		final ArrayList<TemporalValue> result = query(
				Main.getDatabase(), TemporalValue.class, rowFactory,
				"DOMAIN=?", new String[]{domain},
				"ASOFDATE_FROM "+ascOrDesc+", ASOFDATE_TO "+ascOrDesc,
				-1);
		return result;
	}

	public static void replaceDomain(final String domain, final ArrayList<TemporalValue> entries) {
		SQLiteDatabase db = Main.getDatabase();
		// Deleting first leaves exactly the passed entries; an entry with an empty value is not
		// inserted. The insert uses the domain argument, not dto.domain, which the editor leaves
		// unset.
		SqlUtil.execute(db,"delete from T_TEMPORAL_VALUE_2 where DOMAIN=?", domain);
		for (TemporalValue dto : entries) {
			if (StringUtils.isNotEmpty(dto.value)) {
				SqlUtil.execute(db,"insert into T_TEMPORAL_VALUE_2(DOMAIN, ASOFDATE_FROM, ASOFDATE_TO, VALUE) values (?, ?, ?, ?)",
						domain, dto.dateFrom.toString(), dto.dateTo.toString(), dto.value);
			}
		}
	}

	public static void updateHasValues() {
		SQLiteDatabase db = Main.getDatabase();
		// Any row in any domain sets the flag that the caches check before touching the database.
		long count = SqlUtil.queryLong(db,"select count(*) from T_TEMPORAL_VALUE_2");
		NumberParser.setHasTemporalValues(count>0);
	}

	public static void deleteDomains(final List<String> domainList) {
		final SQLiteDatabase dbx = Main.getDatabase();
		for (String dm : domainList) {
			SqlUtil.execute(dbx, "delete from T_TEMPORAL_VALUE_2 where DOMAIN=?", dm);
		}
	}

}
