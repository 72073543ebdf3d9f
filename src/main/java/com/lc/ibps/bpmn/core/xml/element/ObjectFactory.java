/*
 * JAXB registry that maps each supported BPMN element name in the model namespace to its Java
 * class. Every declaration except flowElement names flowElement as its substitution head. A
 * flowElement reference list in Process or SubProcess therefore accepts any of the twelve declared
 * tags. It keeps them in document order, and each one is wrapped in a JAXBElement that records
 * which tag it came from. BpmnXmlUtil builds its definitions context from this class together with
 * Definitions.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * <pre> 
 * 描述：BPMN 元素工厂；流程元素都属于 flowElement 替换组，
 * 所以 Process/SubProcess 的 flowElement 列表按文档顺序收到各种节点与连线。
 * </pre>
 */
@XmlRegistry
public class ObjectFactory {

	public final static String NS = "http://www.omg.org/spec/BPMN/20100524/MODEL";

	public ObjectFactory() {
	}

	public Definitions createDefinitions() {
		return new Definitions();
	}

	public Process createProcess() {
		return new Process();
	}

	public ExtensionElements createExtensionElements() {
		return new ExtensionElements();
	}

	/**
	 * Head of the substitution group; its declared type is the abstract FlowElement, so the
	 * substituting declarations below supply the concrete values.
	 */
	@XmlElementDecl(namespace = NS, name = "flowElement")
	public JAXBElement<FlowElement> createFlowElement(FlowElement value) {
		return new JAXBElement<FlowElement>(new QName(NS, "flowElement"), FlowElement.class, null, value);
	}

	/**
	 * A startEvent tag becomes a StartEvent wrapped in a JAXBElement named startEvent;
	 * BpmnXmlUtil.getFlowElementMap unwraps it with getValue and keys it by id.
	 */
	@XmlElementDecl(namespace = NS, name = "startEvent", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<StartEvent> createStartEvent(StartEvent value) {
		return new JAXBElement<StartEvent>(new QName(NS, "startEvent"), StartEvent.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "endEvent", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<EndEvent> createEndEvent(EndEvent value) {
		return new JAXBElement<EndEvent>(new QName(NS, "endEvent"), EndEvent.class, null, value);
	}

	/**
	 * One declaration covers both plain and multi-instance user tasks; they differ only in the
	 * inherited multiInstanceLoopCharacteristics.
	 */
	@XmlElementDecl(namespace = NS, name = "userTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<UserTask> createUserTask(UserTask value) {
		return new JAXBElement<UserTask>(new QName(NS, "userTask"), UserTask.class, null, value);
	}

	/**
	 * Flows share the node list, so a start event, a flow and a task give getFlowElementMap three
	 * entries in tag order.
	 */
	@XmlElementDecl(namespace = NS, name = "sequenceFlow", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<SequenceFlow> createSequenceFlow(SequenceFlow value) {
		return new JAXBElement<SequenceFlow>(new QName(NS, "sequenceFlow"), SequenceFlow.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "exclusiveGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ExclusiveGateway> createExclusiveGateway(ExclusiveGateway value) {
		return new JAXBElement<ExclusiveGateway>(new QName(NS, "exclusiveGateway"), ExclusiveGateway.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "parallelGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ParallelGateway> createParallelGateway(ParallelGateway value) {
		return new JAXBElement<ParallelGateway>(new QName(NS, "parallelGateway"), ParallelGateway.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "inclusiveGateway", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<InclusiveGateway> createInclusiveGateway(InclusiveGateway value) {
		return new JAXBElement<InclusiveGateway>(new QName(NS, "inclusiveGateway"), InclusiveGateway.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "callActivity", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<CallActivity> createCallActivity(CallActivity value) {
		return new JAXBElement<CallActivity>(new QName(NS, "callActivity"), CallActivity.class, null, value);
	}

	/**
	 * A subProcess tag carries its own flowElement list, which is filled through this same
	 * substitution group.
	 */
	@XmlElementDecl(namespace = NS, name = "subProcess", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<SubProcess> createSubProcess(SubProcess value) {
		return new JAXBElement<SubProcess>(new QName(NS, "subProcess"), SubProcess.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "serviceTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ServiceTask> createServiceTask(ServiceTask value) {
		return new JAXBElement<ServiceTask>(new QName(NS, "serviceTask"), ServiceTask.class, null, value);
	}

	@XmlElementDecl(namespace = NS, name = "scriptTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ScriptTask> createScriptTask(ScriptTask value) {
		return new JAXBElement<ScriptTask>(new QName(NS, "scriptTask"), ScriptTask.class, null, value);
	}

	/**
	 * A new element type needs a declaration here with the same substitution head before the
	 * flowElement lists can bind its tags.
	 */
	@XmlElementDecl(namespace = NS, name = "receiveTask", substitutionHeadNamespace = NS, substitutionHeadName = "flowElement")
	public JAXBElement<ReceiveTask> createReceiveTask(ReceiveTask value) {
		return new JAXBElement<ReceiveTask>(new QName(NS, "receiveTask"), ReceiveTask.class, null, value);
	}
}
