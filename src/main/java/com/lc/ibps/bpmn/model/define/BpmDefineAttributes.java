/*
 * Indexes a process's extension attributes by name, in insertion order, and answers lookups for
 * them, with a fallback value for the subject rule.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.node.Attribute;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre> 
 * 描述：流程的扩展属性（流程 bpm:attributes 中的 name/value）。
 * subjectRule 为实例标题规则，未设置时为 {title}（即流程名称）。
 * </pre>
 */
public class BpmDefineAttributes implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String SUBJECT_RULE = "subjectRule";
	public static final String DEFAULT_SUBJECT_RULE = "{title}";

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public BpmDefineAttributes() {
	}

	public BpmDefineAttributes(List<Attribute> list) {
		if (list != null) {
			for (Attribute attr : list) {
				// A repeated name keeps its first position in the map but takes the last value.
				attributes.put(attr.getName(), attr.getValue());
			}
		}
	}

	public String getSubjectRule() {
		String rule = attributes.get(SUBJECT_RULE);
		// A blank value counts as unset, so a rule of only spaces also gives {title}.
		return rule == null || rule.trim().isEmpty() ? DEFAULT_SUBJECT_RULE : rule;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public Map<String, String> getAttributes() {
		// This returns the live map, so a caller's changes alter these attributes directly.
		return attributes;
	}
}
