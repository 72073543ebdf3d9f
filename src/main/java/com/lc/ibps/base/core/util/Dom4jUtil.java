/*
 * Parses XML text into a dom4j Document and rethrows parse errors as the unchecked BaseException,
 * keeping the original as cause.
 */
package com.lc.ibps.base.core.util;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * <pre>
 * 描述：dom4j工具。
 * </pre>
 */
public class Dom4jUtil {

	private Dom4jUtil() {
	}

	/**
	 * 解析XML文本，格式错误时抛出BaseException。
	 */
	public static Document loadXml(String xml) {
		try {
			return DocumentHelper.parseText(xml);
		} catch (DocumentException e) {
			throw new BaseException("XML解析失败：" + e.getMessage(), e);
		}
	}
}
