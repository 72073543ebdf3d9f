/*
 * Turns Activiti engine exception messages into readable Chinese text. When the message reports an
 * exclusive gateway with no outgoing sequence flow, the first single-quoted identifier is pulled
 * from it and placed in a prompt to check the gateway conditions. Any other message is returned
 * unchanged.
 */
package com.lc.ibps.bpmn.exception.spi;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;

import org.activiti.engine.ActivitiException;

/**
 * Activiti异常类解析SPI实现类
 *
 */
public class SpiExceptionServiceActivitiException extends AbstractSpiExceptionService {

    @Override
    public String getClassName() {
        // Fully qualified name of ActivitiException, the exception type this service declares it
        // handles.
        return ActivitiException.class.getName();
    }

    @Override
    public String doAnalysis(Exception e) {
        StringBuilder message = new StringBuilder();
        ActivitiException activitiException = (ActivitiException) e;
        String sourceMsg = activitiException.getMessage();
        // 网关无可执行分支
        if (sourceMsg.startsWith("No outgoing sequence flow of the exclusive gateway")) {
            // The pattern matches the first quoted token that starts with a letter or underscore,
            // with the quotes kept, so "gateway 'gw_1'" gives "'gw_1'". It yields null if nothing
            // matches.
            String gatewayId = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", sourceMsg, 0);
            message.append("网关").append(gatewayId).append("没有可选路径可执行，请检查网关条件是否覆盖完整！");
        } else {
            message.append(e.getMessage());
        }
        return message.toString();
    }

    @Override
    public String doAnalysis(Throwable t) {
        StringBuilder message = new StringBuilder();
        ActivitiException activitiException = (ActivitiException) t;
        String sourceMsg = activitiException.getMessage();
        // 网关无可执行分支
        if (sourceMsg.startsWith("No outgoing sequence flow of the exclusive gateway")) {
            String gatewayId = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", sourceMsg, 0);
            // Unlike the Exception overload, this one wraps the id in 【】 brackets.
            message.append("网关【").append(gatewayId).append("】没有可选路径可执行，请检查网关条件是否覆盖完整！");
        } else {
            message.append(t.getMessage());
        }
        return message.toString();
    }
}
