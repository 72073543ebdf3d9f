/*
 * Checks that JumpRuleCalc.eval walks the jump rules in order and returns the target of the first
 * script that yields true.
 */
package com.lc.ibps.bpmn.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import javax.annotation.Resource;

import org.junit.Test;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.node.DefaultJumpRule;
import com.lc.ibps.bpmn.api.service.JumpRuleCalc;

public class JumpRuleCalcImplTest extends BpmTestBase {
    @Resource
    private JumpRuleCalc jumpRuleCalc;

    /**
     * Rule a goes to userTask3 when amount is above 100; rule b goes to userTask2 under the given
     * script.
     */
    private String eval(int amount, String second) {
        return jumpRuleCalc.eval(Arrays.asList(new DefaultJumpRule("a", "userTask3", "return amount>100"),
                new DefaultJumpRule("b", "userTask2", second)), Collections.<String, Object>singletonMap("amount", amount));
    }

    @Test
    public void firstTrueRuleWins() {
        assertEquals("userTask3", eval(200, "return true"));
        assertEquals("userTask2", eval(50, "return true"));
        // When no rule is true the result is an empty string, and the asserts expect the same when
        // the script yields a number rather than a boolean.
        assertEquals("", eval(50, "return false"));
        assertEquals("", eval(50, "amount"));
    }
}
