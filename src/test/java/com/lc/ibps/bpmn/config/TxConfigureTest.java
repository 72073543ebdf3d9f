/*
 * Checks that TxConfigure's TCC and MTX switches follow configuration properties. It loads the
 * module context twice: once as shipped and once with TCC turned on.
 */
package com.lc.ibps.bpmn.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.env.MapPropertySource;

public class TxConfigureTest {

    private TxConfigure load(Map<String, Object> overrides) {
        GenericXmlApplicationContext ctx = new GenericXmlApplicationContext();
        // addFirst puts the overrides ahead of every other property source, so they win over
        // values from the context's own property files.
        ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", overrides));
        ctx.load("classpath*:ibps-bpmn-context.xml");
        ctx.refresh();
        try {
            // The bean is fetched before the context closes in finally; the test only reads its
            // flags afterwards.
            return ctx.getBean(TxConfigure.class);
        } finally {
            ctx.close();
        }
    }

    @Test
    public void switchesFollowTheProperties() {
        TxConfigure shipped = load(new HashMap<String, Object>());
        assertFalse(shipped.isTccOpened());
        assertFalse(shipped.isMtxOpened());

        Map<String, Object> tcc = new HashMap<String, Object>();
        // Both the general switch and the TCC switch are set; the test expects TCC on and MTX
        // still off.
        tcc.put("com.lc.tx.enabled", "true");
        tcc.put("com.lc.tx.tcc.enabled", "true");
        TxConfigure opened = load(tcc);
        assertTrue(opened.isTccOpened());
        assertFalse(opened.isMtxOpened());
    }
}
