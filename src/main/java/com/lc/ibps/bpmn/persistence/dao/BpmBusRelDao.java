package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

/**
 * <pre>
 * 描述：流程业务关联 DAO接口
 * </pre>
 */
public interface BpmBusRelDao extends IDao<String, BpmBusRelPo> {
	/** 按业务主键和表单标识删除 */
	void delByBusKey(String businessKey, String formIdentify);
}
