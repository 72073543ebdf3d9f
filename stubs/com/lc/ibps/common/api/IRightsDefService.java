// Stand-in for the platform's rights service API: implemented here by
// com.lc.ibps.common.rights.stub.RightsDefServiceStub over stub_rights_def.
package com.lc.ibps.common.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import com.lc.ibps.common.rights.vo.RightsVo;

/**
 * <pre> 
 * 描述：权限定义服务接口
 * </pre>
 */
public interface IRightsDefService {

	/** Ids of the entities of this type that the user holds rights on (directly, by group or as "all"). */
	APIResult<List<Object>> buildCrossIds(String entityType, String userId);

	/** The rights owners of one entity. */
	APIResult<List<RightsDefPo>> findByEntityTypeId(String entityType, String entityId);

	/** Removes the rights owners of these entities. */
	APIResult<Void> removeByTypeIds(String entityType, String[] entityIds);

	/** Replaces the rights owners of the entity with those in the vo's owner JSON. */
	APIResult<Void> saveVo(RightsVo rightsVo);
}
