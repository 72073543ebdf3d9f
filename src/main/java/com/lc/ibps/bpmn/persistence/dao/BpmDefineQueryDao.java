package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程定义查询 DAO接口
 * </pre>
 */
public interface BpmDefineQueryDao extends IQueryDao<String, BpmDefinePo> {
	/** 绑定了任一业务对象编码的主版本流程定义 */
	List<BpmDefinePo> findByBoCodes(String... codes);

	/** 用户创建的流程定义 */
	List<BpmDefinePo> findByCreatorId(String userId);

	/** 流程定义KEY的全部版本，版本降序 */
	List<BpmDefinePo> findByDefKey(String defKey);

	/** 按参数中的属性值查询 */
	List<BpmDefinePo> findByMap(Map<String, Object> params);

	/** 父流程定义的外部子流程定义 */
	List<BpmDefinePo> findCallActivity(String parentDefId);

	/** 流程定义KEY的非主版本，版本降序 */
	List<BpmDefinePo> findHisByDefKey(String defKey);

	/** 按BPMN流程定义ID查询 */
	BpmDefinePo getByBpmnDefId(String bpmnDefId);

	/** 按BPMN发布ID查询 */
	BpmDefinePo getByBpmnDeployId(String bpmnDeployId);

	/** 按流程定义ID查询，isXmlLoading 时另行加载XML */
	BpmDefinePo getByDefId(String defId, boolean isXmlLoading);

	/** 流程定义KEY的主版本，isXmlLoading 时另行加载XML */
	BpmDefinePo getByDefKey(String defKey, boolean isXmlLoading);

	/** 父流程定义某节点由源流程定义复制的外部子流程定义 */
	BpmDefinePo getCallActivity(String parentDefId, String parentNodeId, String srcDefId);

	/** 流程定义KEY的最大版本号，无则为null */
	Integer getMaxVersion(String defKey);

	/** 可发起的主版本流程定义（参数 isNeedRight、actRights 控制权限） */
	List<BpmDefinePo> queryDef(Map<String, Object> params);
}
