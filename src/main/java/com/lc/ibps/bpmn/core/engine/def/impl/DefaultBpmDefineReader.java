/*
 * Parses a stored BPMN definition into an in-memory process definition and serves it, its nodes
 * and its start event by definition id. getProcDefine checks the cache first and otherwise calls
 * load. load parses the XML through JAXB, reads the process-level extension settings, and walks
 * the flow elements into node definitions that the type-specific INodeHandler fills. Only non-null
 * results are cached. Every public lookup returns null, or an empty list, for a blank or unknown
 * id.
 */
package com.lc.ibps.bpmn.core.engine.def.impl;

import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.node.INodeHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.node.impl.BaseNodeHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.node.impl.SignTaskHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.node.impl.UserTaskHandler;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.CallActivity;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.EndEvent;
import com.lc.ibps.bpmn.core.xml.element.ExclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.InclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.ParallelGateway;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.ReceiveTask;
import com.lc.ibps.bpmn.core.xml.element.ScriptTask;
import com.lc.ibps.bpmn.core.xml.element.ServiceTask;
import com.lc.ibps.bpmn.core.xml.element.StartEvent;
import com.lc.ibps.bpmn.core.xml.element.SubProcess;
import com.lc.ibps.bpmn.core.xml.element.UserTask;
import com.lc.ibps.bpmn.core.xml.element.bpm.BoSaveMode;
import com.lc.ibps.bpmn.core.xml.element.bpm.FormOpinion;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variable;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variables;
import com.lc.ibps.bpmn.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.PluginContextUtil;
import com.lc.ibps.components.cache.CacheKeyGenerator;
import com.lc.ibps.components.cache.CacheUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.xml.bind.JAXBElement;

import org.springframework.stereotype.Service;
import org.w3c.dom.Element;

/**
 * <pre> 
 * 描述：流程定义读取：由保存的流程 XML 解析出流程定义（扩展设置与节点定义），结果放在缓存中，
 * 键为 procdef_+定义ID（节点 XML 处理器保存 XML 后按同一个键清除）。
 * 带多实例设置的用户任务为会签节点；内嵌子流程的节点也读出（findNodeWithSubProcess）。
 * </pre>
 */
@Service
public class DefaultBpmDefineReader implements IBpmDefineReader {

	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private ICache<BpmProcDefine> iCache;
	@Resource
	private CacheKeyGenerator cacheKeyGenerator;

	/**
	 * Only user tasks and countersign tasks have a dedicated handler here, and every other node
	 * type falls back to baseNodeHandler in readNodes.
	 */
	private final Map<NodeType, INodeHandler> nodeHandlers = new EnumMap<NodeType, INodeHandler>(NodeType.class);
	private final INodeHandler baseNodeHandler = new BaseNodeHandler();

	public DefaultBpmDefineReader() {
		nodeHandlers.put(NodeType.USERTASK, new UserTaskHandler());
		nodeHandlers.put(NodeType.SIGNTASK, new SignTaskHandler());
	}

	/**
	 * The parsed definition, or null when there is no definition with this id.
	 */
	@Override
	public IBpmProcDefine<BpmProcExtendDefine> getBpmProcDefine(String procDefId) {
		return getProcDefine(procDefId);
	}

	@Override
	public IBpmNodeDefine getNode(String procDefId, String nodeId) {
		BpmProcDefine def = getProcDefine(procDefId);
		return def == null ? null : def.getNode(nodeId);
	}

	@Override
	public IBpmNodeDefine getStartEvent(String procDefId) {
		BpmProcDefine def = getProcDefine(procDefId);
		return def == null ? null : def.getStartEvent();
	}

	@Override
	public List<IBpmNodeDefine> findNodeWithSubProcess(String procDefId) {
		BpmProcDefine def = getProcDefine(procDefId);
		// The returned list is a copy, so callers can change it without touching the cached
		// definition's list. It also holds the nodes of embedded subprocesses.
		return def == null ? new ArrayList<IBpmNodeDefine>() : new ArrayList<IBpmNodeDefine>(def.getAllNodeList());
	}

	private BpmProcDefine getProcDefine(String procDefId) {
		if (StringUtil.isEmpty(procDefId)) {
			return null;
		}
		// For id 123 the generator is given procdef_123, and any code that evicts the entry after
		// a save has to build the key the same way.
		String key = cacheKeyGenerator.generate("procdef_" + procDefId).getDefKey();
		BpmProcDefine def = iCache.getByKey(key);
		if (def != null) {
			return def;
		}
		// On a cache miss the definition is parsed from the database. A null result for an unknown
		// id is not cached, so each lookup of a missing id goes back to the repository.
		def = load(procDefId);
		if (def != null) {
			iCache.add(key, def, CacheUtil.getExpire());
		}
		return def;
	}

	private BpmProcDefine load(String procDefId) {
		BpmDefinePo po = bpmDefineRepository.getByDefId(procDefId, true);
		if (po == null) {
			return null;
		}
		String xml = po.getBpmnXml();
		// A stored record without XML is treated as an error and throws, unlike an unknown id,
		// which returns null.
		if (StringUtil.isEmpty(xml)) {
			throw new RuntimeException("流程定义[" + procDefId + "]没有流程XML");
		}
		Definitions definitions = BpmnXmlUtil.getDefinitionsByXml(xml);
		Process process = BpmnXmlUtil.getProcess(definitions);
		if (process == null) {
			throw new RuntimeException("流程定义[" + procDefId + "]的XML中没有流程");
		}
		BpmProcDefine def = new BpmProcDefine();
		def.setProcDefineId(procDefId);
		def.setProcDefineKey(po.getDefKey());
		// When the record has no name, the name falls back to the BPMN process name.
		def.setProcDefineName(StringUtil.isEmpty(po.getName()) ? process.getName() : po.getName());
		def.setBpmnDefId(po.getBpmnDefId());
		def.setProcessId(process.getId());
		def.setBpmProcExtendDefine(readExtend(process));
		readNodes(process.getFlowElement(), def.getNodeList(), def.getAllNodeList());
		return def;
	}

	private BpmProcExtendDefine readExtend(Process process) {
		BpmProcExtendDefine ext = new BpmProcExtendDefine();
		ext.setBoDefine(readBo(process));
		ext.setGlobalForm(PluginContextUtil.getForm(process, "globalForm"));
		ext.setInstForm(PluginContextUtil.getForm(process, "instForm"));
		ext.setExtendAttributes(new BpmDefineAttributes(PluginContextUtil.getAttributes(process)));
		ext.setVariableList(readVariables(process));
		ext.setFormOpinionList(readFormOpinions(process));
		ext.setBpmPluginContextList(PluginContextUtil.getPluginContexts(process));
		return ext;
	}

	/** bpm:boDefine (boSaveMode, name, isRequired, key, version), or null. */
	private ProcBoDefine readBo(Process process) {
		Element el = BpmnXmlUtil.getExtElement(process, "boDefine");
		if (el == null) {
			return null;
		}
		ProcBoDefine bo = new ProcBoDefine();
		// DOM getAttribute returns an empty string for a missing attribute, so an absent key or
		// name is stored as an empty string, not null. isRequired is true only for the exact
		// string true.
		bo.setKey(el.getAttribute("key"));
		bo.setName(el.getAttribute("name"));
		bo.setRequired("true".equals(el.getAttribute("isRequired")));
		// Any value other than the instance save mode, including a missing attribute, sets the BO
		// to be saved to tables.
		bo.setSaveTable(!BoSaveMode.INSTANCE.value().equals(el.getAttribute("boSaveMode")));
		String version = el.getAttribute("version");
		// An empty or missing version, or the literal text null, means no version. Otherwise the
		// value is trimmed and parsed, so " 3 " gives 3, and a non-numeric value throws
		// NumberFormatException.
		bo.setVersion(StringUtil.isEmpty(version) || "null".equals(version) ? null : Integer.valueOf(version.trim()));
		return bo;
	}

	private List<IBpmVariableDefine> readVariables(Process process) {
		List<IBpmVariableDefine> list = new ArrayList<IBpmVariableDefine>();
		Variables variables = BpmnXmlUtil.getExtension(process, Variables.class);
		if (variables == null) {
			return list;
		}
		for (Variable variable : variables.getVariable()) {
			BpmVariableDefine var = new BpmVariableDefine();
			var.setName(variable.getName());
			var.setKey(variable.getKey());
			// An absent type defaults to string, and the default value is then converted according
			// to that type by BpmVariableDefine.getValue.
			String type = variable.getType() == null ? "string" : variable.getType().value();
			var.setDataType(type);
			var.setDefaultVal(BpmVariableDefine.getValue(type, variable.getDefaultVal()));
			var.setRequired(variable.isIsRequired());
			var.setDescription(variable.getDescription());
			list.add(var);
		}
		return list;
	}

	private List<ProcFormOpinion> readFormOpinions(Process process) {
		List<ProcFormOpinion> list = new ArrayList<ProcFormOpinion>();
		Element elOpinions = BpmnXmlUtil.getExtElement(process, "formOpinions");
		for (Element el : BpmnXmlUtil.getChildElements(elOpinions, "formOpinion")) {
			// Each bpm:formOpinion element is unmarshalled on its own, and only its name, node id
			// and hide flag are copied.
			FormOpinion xml = BpmnXmlUtil.unmarshal(el, FormOpinion.class);
			ProcFormOpinion opinion = new ProcFormOpinion();
			opinion.setName(xml.getName());
			opinion.setNodeId(xml.getNodeId());
			opinion.setBpmOpinionHide(xml.getBpmOpinionHide());
			list.add(opinion);
		}
		return list;
	}

	/**
	 * Node defines of the flow elements (sequence flows skipped); nodes of embedded subprocesses
	 * go only into the full list.
	 */
	private void readNodes(List<JAXBElement<? extends FlowElement>> elements, List<IBpmNodeDefine> nodes, List<IBpmNodeDefine> allNodes) {
		for (JAXBElement<? extends FlowElement> jaxbElement : elements) {
			FlowElement flowElement = jaxbElement.getValue();
			// newNode returns null for element kinds it does not map, such as sequence flows, and
			// these are left out of both lists.
			BaseNodeDefine node = newNode(flowElement);
			if (node == null) {
				continue;
			}
			node.setNodeId(flowElement.getId());
			node.setName(flowElement.getName());
			// The handler is chosen by the type newNode assigned, so a multi-instance user task
			// gets the countersign handler rather than the user-task one.
			INodeHandler handler = nodeHandlers.get(node.getType());
			(handler == null ? baseNodeHandler : handler).handleNode(node, flowElement);
			// nodes is null on recursive calls, so nodes inside a SubProcess land only in
			// allNodes. For a process of start, sub(a, b), end, nodes holds 3 entries and allNodes
			// holds 5, with each subprocess listed before its children.
			if (nodes != null) {
				nodes.add(node);
			}
			allNodes.add(node);
			if (flowElement instanceof SubProcess) {
				readNodes(((SubProcess) flowElement).getFlowElement(), null, allNodes);
			}
		}
	}

	private BaseNodeDefine newNode(FlowElement el) {
		if (el instanceof UserTask) {
			UserTask task = (UserTask) el;
			// A user task with multi-instance loop characteristics becomes a countersign node. A
			// plain user task stays a USERTASK.
			if (task.getMultiInstanceLoopCharacteristics() == null) {
				return node(new UserTaskNodeDefine(), NodeType.USERTASK);
			}
			SignNodeDefine sign = new SignNodeDefine();
			// isIsSequential false marks a parallel countersign, where all signers get tasks at
			// once, and true marks a sequential one.
			sign.setParallel(!task.getMultiInstanceLoopCharacteristics().isIsSequential());
			return node(sign, NodeType.SIGNTASK);
		}
		NodeType type = null;
		if (el instanceof StartEvent) {
			type = NodeType.START;
		} else if (el instanceof EndEvent) {
			type = NodeType.END;
		} else if (el instanceof ExclusiveGateway) {
			type = NodeType.EXCLUSIVEGATEWAY;
		} else if (el instanceof InclusiveGateway) {
			type = NodeType.INCLUSIVEGATEWAY;
		} else if (el instanceof ParallelGateway) {
			type = NodeType.PARALLELGATEWAY;
		} else if (el instanceof ServiceTask) {
			type = NodeType.SERVICETASK;
		} else if (el instanceof ScriptTask) {
			type = NodeType.SCRIPTTASK;
		} else if (el instanceof ReceiveTask) {
			type = NodeType.RECEIVETASK;
		} else if (el instanceof CallActivity) {
			type = NodeType.CALLACTIVITY;
		} else if (el instanceof SubProcess) {
			type = NodeType.SUBPROCESS;
		}
		// Element kinds not listed above yield null, and readNodes skips them.
		return type == null ? null : node(new BaseNodeDefine(), type);
	}

	private static BaseNodeDefine node(BaseNodeDefine node, NodeType type) {
		node.setType(type);
		return node;
	}
}
