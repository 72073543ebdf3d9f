// Stand-in support for the platform's remote services (org, form, identifier, rights): the common
// base of the stub services, which keep their data in their own stub_* tables through JdbcTemplate
// and answer like a remote API: exceptions become failed APIResults.
package com.lc.ibps.cloud.stub;

import java.util.function.Supplier;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.cloud.entity.APIResult;

public abstract class JdbcServiceStub {

	protected JdbcTemplate jdbcTemplate;

	@Resource(name = "dataSource")
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * Runs the call and wraps its value; any runtime failure becomes a failed result carrying the
	 * message (or the exception class when there is none).
	 */
	protected <T> APIResult<T> call(Supplier<T> body) {
		try {
			return APIResult.success(body.get());
		} catch (RuntimeException e) {
			String cause = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
			return APIResult.failure(cause);
		}
	}
}
