/*
 * Reads which report types are enabled, and how many copies of each to show, from the
 * "Exp.ReportAvail" preference. Each comma-separated token has the form type_enabled_instances,
 * with trailing parts optional. Registered ids missing from the string get defaults (enabled, one
 * instance).
 */
package com.fendatix.timerecording.export;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;

import java.util.ArrayList;

final class ReportConfig {

	public final int type;
	public boolean enabled = true;
	public int instances = 1;

	private ReportConfig(int type) {
		this.type = type;
	}

	public static ReportConfig[] loadAll() {
		// The array is indexed by report id, so its length is the highest registered id plus one.
		ReportConfig[] configs = new ReportConfig[ ReportIdRegistry.getLastId()+1 ];
		String mixedConfig = PrefReader.getString("Exp.ReportAvail", "1,2,5,6,4,7,8,9,11");
		String[] split = StringUtils.split( mixedConfig , "," );
		if (ArrayUtils.isNotEmpty(split))
		for ( String token : split ) {
			String[] parts = StringUtils.split( token , "_" );
			int type = StringUtils.toInt( parts.length>0 ? parts[0] : "0" );
			ReportConfig cfg = new ReportConfig( type );
			// A missing enabled part means enabled, and a missing count means one instance; for
			// example, "5" is type 5, enabled, 1 instance, and "6_0_3" is type 6, disabled, 3
			// instances.
			cfg.enabled = parts.length>1 ? "1".equals(parts[1]) : true;
			cfg.instances = StringUtils.toInt( parts.length>2 ? parts[2] : "1" );
			configs[type] = cfg;
		}
		ArrayList<Integer> ids = ReportIdRegistry.getIds();
		for (int id : ids) {
			// This fills ids absent from the string, such as 12 and 13 under the default, so every
			// registered slot is non-null.
			if (configs[id]==null) configs[id] = new ReportConfig(id);
		}
		return configs;
	}

}
