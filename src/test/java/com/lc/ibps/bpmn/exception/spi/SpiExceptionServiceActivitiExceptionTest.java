/*
 * Finds, through java.util.ServiceLoader, the exception analyser registered for ActivitiException
 * and checks how it rewrites the engine's message for an exclusive gateway with no selectable
 * outgoing flow, while other messages pass through unchanged.
 */
package com.lc.ibps.bpmn.exception.spi;

import static org.junit.Assert.assertEquals;

import java.util.ServiceLoader;

import org.activiti.engine.ActivitiException;
import org.junit.Test;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;

public class SpiExceptionServiceActivitiExceptionTest {

    /**
     * Returns the first loaded service whose getClassName equals the given name, or null when none
     * matches, in which case the test fails on the first doAnalysis call.
     */
    private AbstractSpiExceptionService find(String className) {
        for (AbstractSpiExceptionService service : ServiceLoader.load(AbstractSpiExceptionService.class)) {
            if (service.getClassName().equals(className)) {
                return service;
            }
        }
        return null;
    }

    @Test
    public void gatewayWithoutPathIsExplained() {
        AbstractSpiExceptionService service = find(ActivitiException.class.getName());
        ActivitiException gateway = new ActivitiException(
                "No outgoing sequence flow of the exclusive gateway 'gw1' could be selected for continuing the process");
        // The Exception and Throwable overloads word the same gateway failure differently; both
        // carry the gateway id 'gw1' over from the engine text.
        assertEquals("网关'gw1'没有可选路径可执行，请检查网关条件是否覆盖完整！", service.doAnalysis((Exception) gateway));
        assertEquals("网关【'gw1'】没有可选路径可执行，请检查网关条件是否覆盖完整！", service.doAnalysis((Throwable) gateway));
        assertEquals("other failure", service.doAnalysis((Exception) new ActivitiException("other failure")));
    }
}
