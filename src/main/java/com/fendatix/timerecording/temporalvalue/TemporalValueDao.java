package com.fendatix.timerecording.temporalvalue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.sql.Column;
import com.fendatix.generic.sql.ColumnType;
import com.fendatix.generic.sql.RowFactory;
import com.fendatix.generic.sql.SqlHelper;
import com.fendatix.generic.sql.types.date.Category;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.model.TableDefinition;
import com.fendatix.timerecording.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per dated value. All columns are text, and a domain may have several rows.
 */
public final class TemporalValueDao extends TableDefinition {

	private static final RowFactory rowFactory = new TemporalValueRowFactory();

	public static final TemporalValueDao instance = new TemporalValueDao();

	public TemporalValueDao() {
		super("T_TEMPORAL_VALUE_2");
	}

	@Override
	public final ArrayList<Column> getColumns() {
		final ArrayList<Column> list = new ArrayList<Column>();
		list.add(new Column("DOMAIN", "domain", ColumnType.TEXT));
		list.add(new Column("ASOFDATE_FROM", "asofdateFrom", ColumnType.TEXT));
		list.add(new Column("ASOFDATE_TO", "asofdateTo", ColumnType.TEXT));
		list.add(new Column("VALUE", "value", ColumnType.TEXT));
		return list;
	}

	@Override
	public final String getExportQuery() {
		return "select DOMAIN, ASOFDATE_FROM, ASOFDATE_TO, VALUE from T_TEMPORAL_VALUE_2";
	}

	@Override
	public final void prepare(final SQLiteDatabase db) {
		// nothing to do
	}

	@Override
	public final void readRow(final Cursor cursor, final Object object) {
		// Reads columns by position in the order domain, from, to, value.
		final TemporalValue bean = (TemporalValue)object;
		int i=0;
		bean.domain = cursor.getString(i++);
		bean.dateFrom = Category.parse(cursor.getString(i++));
		bean.dateTo = Category.parse(cursor.getString(i++));
		bean.value = cursor.getString(i++);
	}

	/**
	 * ascOrDesc is pasted into the order clause, so pass only "ASC" or "DESC".
	 */
	public final ArrayList<TemporalValue> listByDomain(final String domain, final String ascOrDesc) {
		final ArrayList<TemporalValue> result = queryRunner.select(
				Main.getDatabase(), TemporalValue.class, rowFactory,
				"DOMAIN=?", new String[]{domain},
				"ASOFDATE_FROM "+ascOrDesc+", ASOFDATE_TO "+ascOrDesc,
				-1,
				this);
		return result;
	}

	/**
	 * Deletes every row of the domain before inserting. Entries with an empty value are not
	 * stored, so clearing a value removes that range.
	 */
	public static void replaceDomain(final String domain, final ArrayList<TemporalValue> entries) {
		SQLiteDatabase db = Main.getDatabase();
		SqlHelper.execute(db,"delete from T_TEMPORAL_VALUE_2 where DOMAIN=?", domain);
		for (TemporalValue dto : entries) {
			if (StringUtils.isNotEmpty(dto.value)) {
				SqlHelper.execute(db,"insert into T_TEMPORAL_VALUE_2(DOMAIN, ASOFDATE_FROM, ASOFDATE_TO, VALUE) values (?, ?, ?, ?)",
						domain, dto.dateFrom.toString(), dto.dateTo.toString(), dto.value);
			}
		}
	}

	/**
	 * Sets one flag for all domains at once; while it is false, the caches skip every table
	 * lookup.
	 */
	public static void updateHasValues() {
		SQLiteDatabase db = Main.getDatabase();
		long count = SqlHelper.queryLong(db,"select count(*) from T_TEMPORAL_VALUE_2");
		NumberParser.setHasTemporalValues(count>0);
	}

	public static void deleteDomains(final List<String> domainList) {
		final SQLiteDatabase dbx = Main.getDatabase();
		for (String dm : domainList) {
			SqlHelper.execute(dbx, "delete from T_TEMPORAL_VALUE_2 where DOMAIN=?", dm);
		}
	}

}
