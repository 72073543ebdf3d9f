package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmDefineXml;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

/**
 * <pre>
 * 描述：流程定义XML 仓储接口
 * </pre>
 */
public interface BpmDefineXmlRepository extends IRepository<String, BpmDefineXmlPo, BpmDefineXml> {
}
