/*
 * Creates process definition versions and maintains their XML. create takes its version from the
 * repository for the definition key, deploys any BPMN XML to the Activiti engine to capture the
 * deployment and engine definition ids, saves through the inherited create, and then calls
 * updateToMain on the saved id. updateBpmXmlPo writes a revised XML record and evicts two cache
 * entries whose keys are built from that record's id. Each bean lookup yields a fresh prototype
 * instance holding its own getData(), and init binds the definition DAO to the base class.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.components.cache.CacheKeyGenerator;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.annotation.Resource;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程定义 领域对象。
 * 新建定义即新建一个版本：BPMN XML 发布到引擎（记下引擎的流程定义ID、部署ID），
 * 定义与 XML 一起保存，该 key 的最高版本成为主版本。
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmDefine extends AbstractDomain<String, BpmDefinePo> {

	@Resource
	private BpmDefineDao bpmDefineDao;
	@Resource
	private BpmDefineXmlDao bpmDefineXmlDao;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private RepositoryService repositoryService;
	@SuppressWarnings("rawtypes")
	@Resource
	private ICache iCache;
	@Resource
	private CacheKeyGenerator cacheKeyGenerator;

	@Override
	protected void init() {
		setDao(bpmDefineDao);
	}

	/**
	 * 新建流程定义（该 key 的一个新版本）：版本号为该 key 的下一个版本号；有 BPMN XML 时先发布到引擎，
	 * 记下引擎的流程定义ID与部署ID；保存定义及其 XML（没有 XML 对象时保存空 XML）后，把该 key 的最高版本设为主版本。
	 */
	@Override
	public void create() {
		BpmDefinePo po = getData();
		// The version is whatever getMaxVersion returns for this key. It is set before deploy and
		// before the save, so the saved row carries it.
		po.setVersion(bpmDefineRepository.getMaxVersion(po.getDefKey()));
		// This runs before super.create, so the base save never sees a null XML object.
		if (po.getBpmDefineXmlPo() == null) {
			po.setBpmDefineXmlPo(new BpmDefineXmlPo());
		}
		// Deployment happens only for a non-empty BPMN string. Without one, bpmnDeployId and
		// bpmnDefId keep whatever values were supplied.
		if (StringUtil.isNotEmpty(po.getBpmnXml())) {
			deploy(po);
		}
		// A creation time set by the caller is kept; only a missing one is stamped now.
		if (po.getCreateTime() == null) {
			po.setCreateTime(new Date());
		}
		super.create();
		// This runs after the save, so the promoted row already exists.
		bpmDefineDao.updateToMain(po.getId());
	}

	/**
	 * 更新流程定义的 XML（节点设置改写后的 BPMN XML），并使缓存中的该定义失效：
	 * 仓库缓存的定义（PROC_DEF_）与读取器缓存的解析结果（procdef_）。
	 */
	public void updateBpmXmlPo(BpmDefineXmlPo bpmDefineXmlPo) {
		bpmDefineXmlDao.update(bpmDefineXmlPo);
		// Both keys come from the XML record's id with different prefixes. If either eviction were
		// dropped, that cache would keep serving the old definition.
		iCache.delByKey(cacheKeyGenerator.generate("PROC_DEF_" + bpmDefineXmlPo.getId()).getDefKey());
		iCache.delByKey(cacheKeyGenerator.generate("procdef_" + bpmDefineXmlPo.getId()).getDefKey());
	}

	/**
	 * 把定义的 BPMN XML 发布到引擎，记下部署ID和引擎流程定义ID。
	 */
	private void deploy(BpmDefinePo po) {
		// Example: defKey leave gives the resource leave.bpmn20.xml, and an empty key gives
		// process.bpmn20.xml. The suffix is what lets the engine treat the resource as a BPMN
		// process.
		String resourceName = (StringUtil.isEmpty(po.getDefKey()) ? "process" : po.getDefKey()) + ".bpmn20.xml";
		// The XML is encoded as UTF-8 so that non-ASCII names and labels survive deployment.
		byte[] xml = po.getBpmnXml().getBytes(StandardCharsets.UTF_8);
		Deployment deployment = repositoryService.createDeployment().name(po.getName())
				.addInputStream(resourceName, new ByteArrayInputStream(xml)).deploy();
		ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
				.deploymentId(deployment.getId()).singleResult();
		// A null result means the deployment yielded no process definition. create then aborts
		// before the definition is saved.
		if (processDefinition == null) {
			throw new BaseException("流程定义【" + po.getName() + "】的BPMN XML中没有可执行的流程！");
		}
		po.setBpmnDeployId(deployment.getId());
		po.setBpmnDefId(processDefinition.getId());
	}
}
