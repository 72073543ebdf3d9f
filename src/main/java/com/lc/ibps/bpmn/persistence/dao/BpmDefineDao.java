package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import java.util.List;

/**
 * <pre>
 * 描述：流程定义 DAO接口
 * </pre>
 */
public interface BpmDefineDao extends IDao<String, BpmDefinePo> {
	/** 删除流程定义的 BPMN 发布资源（ACT_GE_BYTEARRAY） */
	void delActByteArrayByDefId(String defId);

	/** 删除流程定义的 BPMN 流程定义（ACT_RE_PROCDEF） */
	void delActDefByDefId(String defId);

	/** 删除流程定义的 BPMN 发布（ACT_RE_DEPLOYMENT） */
	void delActDeployByDefId(String defId);

	/** 删除父流程定义某节点的外部子流程定义 */
	void delByParent(String parentDefId, String parentNodeId);

	/** 更新流程定义的分类 */
	void updateDefineType(String typeId, List<String> ids);

	/** 更新流程定义的状态 */
	void updateStatus(String defId, String status);

	/** 将流程定义设为其KEY的主版本 */
	void updateToMain(String defId);
}
