package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;
import java.util.List;

/**
 * <pre>
 * 描述：流程业务关联查询 DAO接口
 * </pre>
 */
public interface BpmBusRelQueryDao extends IQueryDao<String, BpmBusRelPo> {
	/** 按业务主键和表单标识查询 */
	BpmBusRelPo getByBusKey(String businessKey, String formIdentify);

	/** 流程实例的业务关联 */
	List<BpmBusRelPo> getByInst(String instId);
}
