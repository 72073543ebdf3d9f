/*
 * Reads task-reminder records of BpmTaskReminderPo, either for one node of a definition or for the
 * whole definition.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskReminderPo> implements BpmTaskReminderQueryDao {
    @Override
    public String getNamespace() {
        return BpmTaskReminderPo.class.getName();
    }

    /**
     * The definition id is supplied as procDefId, while findByDefId passes its id bare as the
     * whole parameter.
     */
    @Override
    public List<BpmTaskReminderPo> findByDefIdAndNodeId(String procDefId, String nodeId){
    	return findByKey("findByDefIdAndNodeId", b().a("procDefId", procDefId).a("nodeId", nodeId).p());
    }

   	@Override
   	public List<BpmTaskReminderPo> findByDefId(String defId){
   		return findByKey("findByDefId", defId);
   	}
}
