/*
 * Shared base for handlers that rewrite one kind of setting inside a process definition's BPMN XML
 * and store the result. A save call passes the definition id, node id and setting to the
 * subclass's genNewXml. updateXml then writes the returned string into the definition's XML record
 * and evicts the cached BpmProcDefine. Subclasses also implement genNewXmlByBpmnXml, which applies
 * the same change to XML the caller already holds without touching storage. Through the
 * class-level @Transactional, Spring runs the public save methods inside a transaction.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.define.IBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;
import com.lc.ibps.components.cache.CacheKeyGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * <pre>
 * 描述：<抽象Node xml生成类>
 * </pre>
 */
@Transactional
@SuppressWarnings({ "rawtypes" }) 
public abstract class AbstractBpmnNodeXmlHandler<T> implements IBpmnNodeXmlHandler<T> {
	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Resource
	protected IBpmDefineReader bpmDefineReader;
	@Resource
	protected BpmDefineXmlRepository bpmDefineXmlRepository;
	@Resource
	protected BpmDefineRepository bpmDefineRepository;
	@Resource
	protected BpmDefine bpmDefineDomain;
	@Resource
	protected ICache<BpmProcDefine> iCache;
	@Resource
	private CacheKeyGenerator cacheKeyGenerator;

	@Override
	public void saveBpmnNodeXml(String procDefineId, T setting) {
		// Delegates with an empty string as the node id; how that id is used is up to the
		// subclass's genNewXml.
		this.saveBpmnNodeXml(procDefineId, "", setting);
	}

	@Override
	public void saveBpmnNodeXml(String defId, String nodeId, T setting) {
		// The new XML is fully built before anything is stored, so nothing is written if
		// generation throws.
		String xml = genNewXml(defId, nodeId, setting);
		updateXml(defId, xml);
	}

	protected void updateXml(String procDefineId, String bpmnXml) {
		// Assumes an XML record exists for this id; a null result would fail on the next line.
		BpmDefineXmlPo bpmnXmlPo = bpmDefineXmlRepository.get(procDefineId);
		bpmnXmlPo.setBpmnXml(bpmnXml);
		bpmDefineDomain.updateBpmXmlPo(bpmnXmlPo);
		
		// Evicting after the write means the cache no longer holds the BpmProcDefine built from
		// the old XML.
		CacheKey cacheKey = cacheKeyGenerator.generate("procdef_" + procDefineId);
		iCache.delByKey(cacheKey.getDefKey());
	}


	protected abstract String genNewXml(String defId, String nodeId, T setting);
	/**
	 * 
	 * <pre>
	 * 根据XML生成新的XML
	 * </pre>
	 *
	 * @param bpmnXml
	 * @param nodeId
	 * @param setting
	 * @return
	 */
	abstract public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, T setting);
	
	// Keeps, in reader order, only the start, user-task and sign-task nodes returned by
	// findNodeWithSubProcess; every other node type is dropped.
	protected List<IBpmNodeDefine> getNodeList(String procDefineId) {
		List<IBpmNodeDefine> res = new ArrayList<IBpmNodeDefine>(); 
		List<IBpmNodeDefine> bpmNodeDefList = this.bpmDefineReader.findNodeWithSubProcess(procDefineId);
		for(IBpmNodeDefine bpmNodeDefine : bpmNodeDefList) { 
			if(NodeType.START.equals(bpmNodeDefine.getType()) || NodeType.USERTASK.equals(bpmNodeDefine.getType()) || NodeType.SIGNTASK.equals(bpmNodeDefine.getType())) {
				res.add(bpmNodeDefine);
			}
		}
		return res;
	}
}
