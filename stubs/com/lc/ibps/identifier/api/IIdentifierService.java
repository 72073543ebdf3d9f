// Stand-in for the platform's identifier (sequence number) service API: implemented here by
// com.lc.ibps.identifier.stub.IdentifierServiceStub over stub_identifier.
package com.lc.ibps.identifier.api;

import com.lc.ibps.cloud.entity.APIResult;

/**
 * <pre> 
 * 描述：流水号服务接口
 * </pre>
 */
public interface IIdentifierService {

	/** Advances the counter of the identifier with this alias and returns the formatted number. */
	APIResult<String> getNextIdByAlias(String alias);
}
