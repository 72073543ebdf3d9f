/**
 * Qualifies every element of these classes, children included, with the bpm namespace that
 * BpmnXmlUtil filters on.
 */
@XmlSchema(namespace = "http://www.bpmhome.cn/bpm", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
