// Stand-in for the platform's identifier (sequence number) service: keeps one counter per alias in
// stub_identifier (rule, reset period, number length, step, initial and current value) and returns
// the next number formatted by the rule, e.g. rule "SQ{yyyy}{MM}{dd}{NO}" gives SQ202401050001.
package com.lc.ibps.identifier.stub;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.stub.JdbcServiceStub;
import com.lc.ibps.identifier.api.IIdentifierService;

@Service
public class IdentifierServiceStub extends JdbcServiceStub implements IIdentifierService {

	/** GEN_TYPE_: the counter restarts from INIT_VALUE_ when the period changes. */
	public static final int RESET_NEVER = 0, RESET_DAILY = 1, RESET_MONTHLY = 2, RESET_YEARLY = 3;

	/**
	 * The counter is advanced by one UPDATE (atomic under concurrent calls) and read back with
	 * LAST_INSERT_ID() on the same connection.
	 */
	@Override
	public APIResult<String> getNextIdByAlias(String alias) {
		return call(() -> jdbcTemplate.execute((ConnectionCallback<String>) con -> {
			JdbcTemplate one = new JdbcTemplate(new SingleConnectionDataSource(con, true));
			List<Map<String, Object>> rows = one.queryForList("SELECT RULE_, GEN_TYPE_, NO_LENGTH_ FROM stub_identifier WHERE ALIAS_ = ?", alias);
			if (rows.isEmpty()) throw new IllegalArgumentException("流水号别名[" + alias + "]不存在");
			Map<String, Object> row = rows.get(0);
			LocalDate today = LocalDate.now();
			String period = period(((Number) row.get("GEN_TYPE_")).intValue(), today);
			one.update("UPDATE stub_identifier SET CUR_VALUE_ = LAST_INSERT_ID(CASE WHEN CUR_DATE_ <=> ? THEN CUR_VALUE_ + STEP_ ELSE INIT_VALUE_ END),"
					+ " CUR_DATE_ = ? WHERE ALIAS_ = ?", period, period, alias);
			long value = one.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
			return format((String) row.get("RULE_"), ((Number) row.get("NO_LENGTH_")).intValue(), value, today);
		}));
	}

	private static String period(int genType, LocalDate day) {
		switch (genType) {
		case RESET_DAILY: return String.format("%04d%02d%02d", day.getYear(), day.getMonthValue(), day.getDayOfMonth());
		case RESET_MONTHLY: return String.format("%04d%02d", day.getYear(), day.getMonthValue());
		case RESET_YEARLY: return String.format("%04d", day.getYear());
		default: return "";
		}
	}

	/** Tokens {yyyy} {MM} {dd} {NO}; a rule without {NO} gets the number appended. */
	private static String format(String rule, int length, long value, LocalDate day) {
		String no = length > 0 ? String.format("%0" + length + "d", value) : String.valueOf(value);
		if (rule == null) rule = "";
		if (!rule.contains("{NO}")) rule = rule + "{NO}";
		return rule.replace("{yyyy}", String.format("%04d", day.getYear()))
				.replace("{MM}", String.format("%02d", day.getMonthValue()))
				.replace("{dd}", String.format("%02d", day.getDayOfMonth()))
				.replace("{NO}", no);
	}
}
