/*
 * Converts a process definition entity to and from an XML bpmdef document, together with its
 * definition XML, reminders, trigger flows with their parameters, and auths with their auth and
 * rights definitions. load builds the JAXB object tree through ObjectFactory, fills each node by a
 * reflective copy of same-named simple properties, and marshals formatted UTF-8 text; parse
 * unmarshals and walks the same tree back into entities. Both directions share one lazily built
 * JAXBContext.
 */
package com.lc.ibps.bpmn.core.strategy;

import com.lc.ibps.bpmn.core.bpmdef.Auth;
import com.lc.ibps.bpmn.core.bpmdef.Authdef;
import com.lc.ibps.bpmn.core.bpmdef.Bpmdef;
import com.lc.ibps.bpmn.core.bpmdef.Bpmdefxml;
import com.lc.ibps.bpmn.core.bpmdef.ObjectFactory;
import com.lc.ibps.bpmn.core.bpmdef.Reminder;
import com.lc.ibps.bpmn.core.bpmdef.Rightdef;
import com.lc.ibps.bpmn.core.bpmdef.TrigerFlow;
import com.lc.ibps.bpmn.core.bpmdef.TrigerParam;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * <pre> 
 * 描述：XML 格式的流程定义导入导出（core.bpmdef 的 bpmdef 文档）。
 * 同名的简单属性（字符串、数字）在实体与 XML 对象间逐个复制，列表另行转换。
 * </pre>
 */
public class BpmDefXmlStrategy extends BpmDefStrategy {

	/**
	 * volatile is required for the double-checked locking in getContext; the context is built once
	 * and shared by all instances and threads.
	 */
	private static volatile JAXBContext context;

	@Override
	public String load(BpmDefinePo po) {
		ObjectFactory factory = new ObjectFactory();
		Bpmdef def = factory.createBpmdef();
		copy(po, def);
		// Set directly after the reflective copy, so this value wins over whatever copy wrote to
		// the same property.
		def.setDefId(po.getDefId());

		Bpmdefxml xml = factory.createBpmdefxml();
		BpmDefineXmlPo xmlPo = po.getBpmDefineXmlPo();
		// Definition XML comes from the attached XML entity, if any, while BPMN XML is read from
		// the definition itself.
		xml.setDefxml(xmlPo == null ? null : xmlPo.getDefXml());
		xml.setBpmnxml(po.getBpmnXml());
		def.setBpmdefxml(xml);

		// A null or empty list leaves the wrapper unset; the same rule applies to every nested
		// list below.
		if (po.getReminders() != null && !po.getReminders().isEmpty()) {
			def.setReminders(factory.createReminders());
			for (BpmTaskReminderPo reminderPo : po.getReminders()) {
				Reminder reminder = factory.createReminder();
				copy(reminderPo, reminder);
				def.getReminders().getReminder().add(reminder);
			}
		}
		if (po.getTrigerFlows() != null && !po.getTrigerFlows().isEmpty()) {
			def.setTrigerFlows(factory.createTrigerFlows());
			for (BpmTrigerFlowPo flowPo : po.getTrigerFlows()) {
				TrigerFlow flow = factory.createTrigerFlow();
				copy(flowPo, flow);
				if (flowPo.getBpmTrigerParamPoList() != null && !flowPo.getBpmTrigerParamPoList().isEmpty()) {
					flow.setTrigerParams(factory.createTrigerParams());
					for (BpmTrigerParamPo paramPo : flowPo.getBpmTrigerParamPoList()) {
						TrigerParam param = factory.createTrigerParam();
						copy(paramPo, param);
						flow.getTrigerParams().getTrigerParam().add(param);
					}
				}
				def.getTrigerFlows().getTrigerFlow().add(flow);
			}
		}
		if (po.getAuths() != null && !po.getAuths().isEmpty()) {
			def.setAuths(factory.createAuths());
			for (BpmAuthPo authPo : po.getAuths()) {
				Auth auth = factory.createAuth();
				copy(authPo, auth);
				// Note the crossed names: rightsDefList becomes authdefs, and rightsOwnerList
				// (below) becomes rightdefs; parse maps them back the same way.
				if (authPo.getRightsDefList() != null && !authPo.getRightsDefList().isEmpty()) {
					auth.setAuthdefs(factory.createAuthdefs());
					for (BpmAuthDefPo authDefPo : authPo.getRightsDefList()) {
						Authdef authdef = factory.createAuthdef();
						copy(authDefPo, authdef);
						auth.getAuthdefs().getAuthdef().add(authdef);
					}
				}
				if (authPo.getRightsOwnerList() != null && !authPo.getRightsOwnerList().isEmpty()) {
					auth.setRightdefs(factory.createRightdefs());
					for (RightsDefPo rightsDefPo : authPo.getRightsOwnerList()) {
						Rightdef rightdef = factory.createRightdef();
						copy(rightsDefPo, rightdef);
						auth.getRightdefs().getRightdef().add(rightdef);
					}
				}
				def.getAuths().getAuth().add(auth);
			}
		}

		try {
			StringWriter out = new StringWriter();
			Marshaller marshaller = getContext().createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// Wraps def in the document's root element for marshalling; a fresh marshaller per
			// call avoids sharing one between threads.
			marshaller.marshal(factory.createBpmdef(def), out);
			return out.toString();
		} catch (JAXBException e) {
			// JAXB's checked exception is rethrown unchecked, keeping its message and cause.
			throw new RuntimeException("流程定义导出失败：" + e.getMessage(), e);
		}
	}

	@Override
	public BpmDefinePo parse(String str) {
		Bpmdef def;
		try {
			// Unmarshalling with Bpmdef as the declared type binds the root element to Bpmdef, and
			// getValue unwraps it.
			def = getContext().createUnmarshaller().unmarshal(new StreamSource(new StringReader(str)), Bpmdef.class).getValue();
		} catch (JAXBException e) {
			throw new RuntimeException("流程定义导入文件解析失败：" + e.getMessage(), e);
		}
		BpmDefinePo po = new BpmDefinePo();
		copy(def, po);
		po.setDefId(def.getDefId());

		BpmDefineXmlPo xmlPo = new BpmDefineXmlPo();
		// The XML entity takes the definition id and is attached even when the document has no
		// bpmdefxml element, leaving both XML fields null.
		xmlPo.setId(def.getDefId());
		if (def.getBpmdefxml() != null) {
			xmlPo.setDefXml(def.getBpmdefxml().getDefxml());
			xmlPo.setBpmnXml(def.getBpmdefxml().getBpmnxml());
		}
		po.setBpmDefineXmlPo(xmlPo);

		// Unlike load, parse always sets every list, empty when the element is absent, so callers
		// never get null lists from it.
		List<BpmTaskReminderPo> reminders = new ArrayList<BpmTaskReminderPo>();
		if (def.getReminders() != null) {
			for (Reminder reminder : def.getReminders().getReminder()) {
				BpmTaskReminderPo reminderPo = new BpmTaskReminderPo();
				copy(reminder, reminderPo);
				reminders.add(reminderPo);
			}
		}
		po.setReminders(reminders);

		List<BpmTrigerFlowPo> flows = new ArrayList<BpmTrigerFlowPo>();
		if (def.getTrigerFlows() != null) {
			for (TrigerFlow flow : def.getTrigerFlows().getTrigerFlow()) {
				BpmTrigerFlowPo flowPo = new BpmTrigerFlowPo();
				copy(flow, flowPo);
				List<BpmTrigerParamPo> params = new ArrayList<BpmTrigerParamPo>();
				if (flow.getTrigerParams() != null) {
					for (TrigerParam param : flow.getTrigerParams().getTrigerParam()) {
						BpmTrigerParamPo paramPo = new BpmTrigerParamPo();
						copy(param, paramPo);
						params.add(paramPo);
					}
				}
				// Parameters are attached per flow, empty when the flow has none.
				flowPo.setBpmTrigerParamPoList(params);
				flows.add(flowPo);
			}
		}
		po.setTrigerFlows(flows);

		List<BpmAuthPo> auths = new ArrayList<BpmAuthPo>();
		if (def.getAuths() != null) {
			for (Auth auth : def.getAuths().getAuth()) {
				BpmAuthPo authPo = new BpmAuthPo();
				copy(auth, authPo);
				List<BpmAuthDefPo> authDefs = new ArrayList<BpmAuthDefPo>();
				if (auth.getAuthdefs() != null) {
					for (Authdef authdef : auth.getAuthdefs().getAuthdef()) {
						BpmAuthDefPo authDefPo = new BpmAuthDefPo();
						copy(authdef, authDefPo);
						authDefs.add(authDefPo);
					}
				}
				// Same crossed mapping as in load: authdefs fill rightsDefList, rightdefs fill
				// rightsOwnerList.
				authPo.setRightsDefList(authDefs);
				List<RightsDefPo> owners = new ArrayList<RightsDefPo>();
				if (auth.getRightdefs() != null) {
					for (Rightdef rightdef : auth.getRightdefs().getRightdef()) {
						RightsDefPo rightsDefPo = new RightsDefPo();
						copy(rightdef, rightsDefPo);
						owners.add(rightsDefPo);
					}
				}
				authPo.setRightsOwnerList(owners);
				auths.add(authPo);
			}
		}
		po.setAuths(auths);
		return po;
	}

	/**
	 * Double-checked locking: the unsynchronized read serves the common path, and the second check
	 * stops two threads from both building the context.
	 */
	private static JAXBContext getContext() throws JAXBException {
		if (context == null) {
			synchronized (BpmDefXmlStrategy.class) {
				if (context == null) {
					context = JAXBContext.newInstance(ObjectFactory.class);
				}
			}
		}
		return context;
	}

	/**
	 * Copies every non-null simple value (text, number, boolean) readable on src to the
	 * writable property of the same name on dest, converting between number types and to text.
	 */
	private static void copy(Object src, Object dest) {
		// Destination properties are collected once and looked up by name for each source
		// property.
		Map<String, PropertyDescriptor> destProps = properties(dest.getClass());
		for (PropertyDescriptor sp : properties(src.getClass()).values()) {
			PropertyDescriptor dp = destProps.get(sp.getName());
			Method read = sp.getReadMethod();
			// Properties without a dest match, a source getter or a dest setter are skipped.
			if (dp == null || read == null || dp.getWriteMethod() == null) {
				continue;
			}
			try {
				Object value = read.invoke(src);
				Object converted = convert(value, dp.getPropertyType());
				// A null conversion leaves the dest property unchanged, so nulls and non-simple
				// values such as lists or dates are never copied. For example, Integer 5 into a
				// String property gives "5", and "12" into a long property gives 12L.
				if (converted != null) {
					dp.getWriteMethod().invoke(dest, converted);
				}
			} catch (Exception e) {
				// Any reflection or parse failure aborts the whole copy, naming the property.
				throw new RuntimeException("属性" + sp.getName() + "复制失败：" + e.getMessage(), e);
			}
		}
	}

	/**
	 * Returns the value fitted to the target type, or null to mean "skip". Text targets take any
	 * string, number or boolean. Already-matching values pass only if simple. Numbers and strings
	 * are parsed into Integer, Short, Long or Double.
	 */
	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		if (type == String.class) {
			return (value instanceof String || value instanceof Number || value instanceof Boolean) ? value.toString() : null;
		}
		Class<?> t = wrap(type);
		if (t.isInstance(value)) {
			// A List target given a List yields null here, which keeps collections out of the
			// reflective copy.
			return (value instanceof String || value instanceof Number || value instanceof Boolean) ? value : null;
		}
		// Boolean, Float, char and byte targets, and non-numeric sources, end here; "true" is
		// never turned into a Boolean.
		if (!Number.class.isAssignableFrom(t) || !(value instanceof Number || value instanceof String)) {
			return null;
		}
		String text = value.toString().trim();
		// Blank text is skipped rather than failing to parse.
		if (text.isEmpty()) {
			return null;
		}
		if (t == Integer.class) {
			// Parsing goes through text, so Double 3.0 into an Integer property parses "3.0" and
			// throws NumberFormatException, which copy rethrows.
			return Integer.valueOf(text);
		}
		if (t == Short.class) {
			return Short.valueOf(text);
		}
		if (t == Long.class) {
			return Long.valueOf(text);
		}
		if (t == Double.class) {
			return Double.valueOf(text);
		}
		// Any other Number subtype, such as BigDecimal or Float, is not converted.
		return null;
	}

	/**
	 * Boxes primitives so isInstance and isAssignableFrom work in convert. float, byte and char
	 * stay primitive, so convert returns null for them.
	 */
	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) {
			return Integer.class;
		}
		if (type == short.class) {
			return Short.class;
		}
		if (type == long.class) {
			return Long.class;
		}
		if (type == double.class) {
			return Double.class;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		return type;
	}

	private static Map<String, PropertyDescriptor> properties(Class<?> cls) {
		Map<String, PropertyDescriptor> map = new HashMap<String, PropertyDescriptor>();
		try {
			// Stopping at Object leaves out the getClass-based "class" property.
			BeanInfo info = Introspector.getBeanInfo(cls, Object.class);
			for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
				map.put(pd.getName(), pd);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return map;
	}
}
