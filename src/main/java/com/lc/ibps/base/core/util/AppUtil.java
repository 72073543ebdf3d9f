/*
 * Keeps the Spring ApplicationContext in a static field so code outside the container can fetch
 * beans, read configuration properties and publish events. Spring sets the field through
 * setApplicationContext. Until then, getApplicationContext and the bean and event methods throw
 * IllegalStateException, while getProperty returns the given default.
 */
package com.lc.ibps.base.core.util;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：持有Spring上下文的静态工具：取bean、取配置项（上下文的Environment，含 ibps.properties）、发布事件。
 * 同时是 BeanFactoryPostProcessor，所以它在所有普通单例之前创建并拿到上下文，
 * 单例的初始化方法（如领域对象的init）里也能使用。
 * </pre>
 */
@Component
@PropertySource("classpath:ibps.properties")
public class AppUtil implements ApplicationContextAware, BeanFactoryPostProcessor {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
		// 只为提前创建本对象，不修改bean工厂
	}

	public static ApplicationContext getApplicationContext() {
		if (context == null) {
			throw new IllegalStateException("Spring上下文尚未初始化");
		}
		return context;
	}

	public static <T> T getBean(Class<T> clazz) {
		return getApplicationContext().getBean(clazz);
	}

	public static Object getBean(String beanId) {
		return getApplicationContext().getBean(beanId);
	}

	/**
	 * 取配置项，没有该项（或上下文尚未初始化）时返回默认值。
	 */
	public static String getProperty(String key, String defaultValue) {
		// The field is checked directly instead of through getApplicationContext, so early callers
		// get the default rather than an exception.
		if (context == null) {
			return defaultValue;
		}
		// The Environment searches all of its property sources, including ibps.properties added by
		// the annotation; e.g. a missing key with default "10" yields "10".
		return context.getEnvironment().getProperty(key, defaultValue);
	}

	public static void publishEvent(ApplicationEvent event) {
		getApplicationContext().publishEvent(event);
	}
}
