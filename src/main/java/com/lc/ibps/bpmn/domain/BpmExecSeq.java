package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程执行顺序 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmExecSeq extends AbstractDomain<String, BpmExecSeqPo> {

	/**
	 * 该表没有写DAO（数据只在查询中使用），因此不设置DAO：本领域对象只承载数据，不能保存。
	 */
	@Override
	protected void init() {
	}
}
