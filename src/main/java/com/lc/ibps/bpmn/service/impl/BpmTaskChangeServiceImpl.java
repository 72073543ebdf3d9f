/*
 * Reads task change records for a task and change status from BpmTaskChangeRepository. findByTask
 * returns them as one string, while findUserByTask passes the repository's user maps through
 * unchanged.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.service.BpmTaskChangeService;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class BpmTaskChangeServiceImpl implements BpmTaskChangeService {
    @Resource
    private BpmTaskChangeRepository bpmTaskChangeRepository;


    @Override
    public String findByTask(String taskId, String changeStatus) {
        List<BpmTaskChangePo> list=bpmTaskChangeRepository.findByTask(taskId,changeStatus);
        // A null or empty list gives "[]", the text of an empty list, so callers get a string in
        // both cases.
        return BeanUtils.isEmpty(list) ? Collections.emptyList().toString() : list.toString();
    }

    public List<Map<String, String>> findUserByTask(String taskId, String changeStatus) {
        return bpmTaskChangeRepository.findUserByTask(taskId,changeStatus);
    }


}
