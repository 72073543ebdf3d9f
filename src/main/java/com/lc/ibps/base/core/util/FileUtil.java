/*
 * Writes text files as UTF-8, creating parent directories first and wrapping I/O failures in
 * BaseException.
 */
package com.lc.ibps.base.core.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.lc.ibps.base.core.exception.BaseException;

/**
 * <pre>
 * 描述：文件工具。
 * </pre>
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * 以UTF-8写入文本（覆盖已有文件），缺少的上级目录会被创建。
	 */
	public static void writeFile(String fileName, String content) {
		try {
			Path path = Paths.get(fileName);
			// A bare file name has no parent, so directory creation is skipped and the path
			// resolves against the working directory.
			if (path.getParent() != null) {
				Files.createDirectories(path.getParent());
			}
			// Null content writes an empty file.
			Files.write(path, (content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new BaseException("写文件失败：" + fileName, e);
		}
	}
}
