package com.lc.ibps.bpmn.core.xml;

import com.lc.ibps.bpmn.core.xml.element.BaseElement;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.ExtensionElements;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.ObjectFactory;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.bpm.SignSetting;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRules;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variables;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

/**
 * <pre> 
 * 描述：BPMN XML 的 JAXB 读取工具；bpm: 扩展元素从 extensionElements 的 DOM 内容再解析。
 * </pre>
 */
public class BpmnXmlUtil {

	/**
	 * Must equal the namespace in the bpm package-info; otherwise getExtElements matches nothing
	 * and the bpm classes cannot bind the found elements.
	 */
	public static final String BPM_NS = "http://www.bpmhome.cn/bpm";

	/**
	 * Volatile is what makes the double-checked locking in getDefinitionsContext publish a fully
	 * built context.
	 */
	private static volatile JAXBContext definitionsContext;
	/**
	 * Keyed by extension class. Contexts are kept and shared, but each call creates its own
	 * unmarshaller.
	 */
	private static final Map<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<Class<?>, JAXBContext>();

	/**
	 * Unmarshals a BPMN 2.0 document. Unknown elements and attributes (diagram, activiti: ...)
	 * are skipped.
	 */
	public static Definitions getDefinitionsByXml(String xml) {
		try {
			// A fresh unmarshaller per call, because one unmarshaller must not be shared between
			// threads.
			Object obj = getDefinitionsContext().createUnmarshaller().unmarshal(new StringReader(xml));
			// The root can come back wrapped when JAXB matches it through an ObjectFactory
			// declaration rather than @XmlRootElement.
			if (obj instanceof JAXBElement) {
				obj = ((JAXBElement<?>) obj).getValue();
			}
			return (Definitions) obj;
		} catch (JAXBException e) {
			throw new RuntimeException("流程定义XML解析失败：" + e.getMessage(), e);
		}
	}

	/**
	 * The first executable process of the document (the first process when none is marked), or
	 * null when it has none.
	 */
	public static Process getProcess(Definitions definitions) {
		List<Process> list = definitions.getProcess();
		for (Process process : list) {
			// A process without the isExecutable attribute counts as executable, so it wins over
			// any later process.
			if (process.isIsExecutable()) {
				return process;
			}
		}
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Flow elements (nodes and sequence flows) of the list keyed by id, in document order.
	 */
	public static Map<String, FlowElement> getFlowElementMap(List<JAXBElement<? extends FlowElement>> flowElements) {
		Map<String, FlowElement> map = new LinkedHashMap<String, FlowElement>();
		if (flowElements == null) {
			return map;
		}
		for (JAXBElement<? extends FlowElement> jaxbElement : flowElements) {
			FlowElement flowElement = jaxbElement.getValue();
			// A duplicate id replaces the earlier value but keeps the earlier insertion position.
			// An element without an id is stored under a null key.
			map.put(flowElement.getId(), flowElement);
		}
		return map;
	}

	public static SignSetting getSignSetting(FlowElement flowElement) {
		return getExtension(flowElement, SignSetting.class);
	}

	public static TransformRules getTransRules(FlowElement flowElement) {
		return getExtension(flowElement, TransformRules.class);
	}

	public static Variables getVariables(FlowElement flowElement) {
		return getExtension(flowElement, Variables.class);
	}

	/**
	 * Reads the bpm: extension element bound to the given JAXB class (by its root element name),
	 * or null when the element is absent.
	 */
	public static <T> T getExtension(BaseElement element, Class<T> type) {
		// The type must carry @XmlRootElement; without it root is null and this line throws
		// NullPointerException.
		XmlRootElement root = type.getAnnotation(XmlRootElement.class);
		Element el = getExtElement(element, root.name());
		return el == null ? null : unmarshal(el, type);
	}

	/**
	 * The first bpm: element with this local name in the element's extensionElements, or null.
	 */
	public static Element getExtElement(BaseElement element, String localName) {
		List<Element> list = getExtElements(element, localName);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * All bpm: elements with this local name in the element's extensionElements, in document
	 * order.
	 */
	public static List<Element> getExtElements(BaseElement element, String localName) {
		List<Element> list = new ArrayList<Element>();
		if (element == null) {
			return list;
		}
		ExtensionElements ext = element.getExtensionElements();
		if (ext == null) {
			return list;
		}
		for (Object obj : ext.getAny()) {
			if (!(obj instanceof Element)) {
				continue;
			}
			Element el = (Element) obj;
			// Both the namespace and the local name must match; the prefix used in the document
			// does not matter.
			if (BPM_NS.equals(el.getNamespaceURI()) && localName.equals(el.getLocalName())) {
				list.add(el);
			}
		}
		return list;
	}

	/**
	 * Child elements of a DOM element, optionally only those with the given local name.
	 */
	public static List<Element> getChildElements(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		if (parent == null) {
			return list;
		}
		for (org.w3c.dom.Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			// A null localName returns every child element. Text, comment and other non-element
			// nodes are always skipped.
			if (node instanceof Element && (localName == null || localName.equals(((Element) node).getLocalName()))) {
				list.add((Element) node);
			}
		}
		return list;
	}

	/**
	 * Unmarshals a DOM element into the JAXB class (one context per class, kept).
	 */
	public static <T> T unmarshal(Element el, Class<T> type) {
		try {
			// Check-then-put is not atomic: two threads may each build a context for one class,
			// and the later put replaces the earlier one.
			JAXBContext context = CONTEXTS.get(type);
			if (context == null) {
				context = JAXBContext.newInstance(type);
				CONTEXTS.put(type, context);
			}
			// Binding uses the given type, not the element's name, so any element can be read as
			// any class.
			return context.createUnmarshaller().unmarshal(el, type).getValue();
		} catch (JAXBException e) {
			throw new RuntimeException("扩展元素" + el.getLocalName() + "解析失败：" + e.getMessage(), e);
		}
	}

	private static JAXBContext getDefinitionsContext() throws JAXBException {
		if (definitionsContext == null) {
			synchronized (BpmnXmlUtil.class) {
				if (definitionsContext == null) {
					// ObjectFactory must be included, or the flowElement substitution declarations
					// are unknown and Process lists stay empty.
					definitionsContext = JAXBContext.newInstance(Definitions.class, ObjectFactory.class);
				}
			}
		}
		return definitionsContext;
	}
}
