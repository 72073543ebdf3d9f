/*
 * Unmarshals single bpm: extension elements from inline XML snippets. It checks that attributes
 * and child elements land in the binding classes, including string attributes mapped to enums,
 * such as refuse to DecideType.REFUSE.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.junit.Test;

public class BpmElementXmlTest {

    /**
     * Each snippet is parsed on its own, so its root must declare the bpm prefix itself.
     */
    private static final String NS = " xmlns:bpm=\"http://www.bpmhome.cn/bpm\"";

    private <T> T read(Class<T> type, String xml) throws Exception {
        Unmarshaller unmarshaller = JAXBContext.newInstance(type).createUnmarshaller();
        // The cast fails with ClassCastException if the snippet's root maps to another class.
        return type.cast(unmarshaller.unmarshal(new StringReader(xml)));
    }

    @Test
    public void userTaskExtensionElements() throws Exception {
        Button button = read(Button.class, "<bpm:button" + NS + " name=\"同意\" alias=\"agree\">"
                + "<bpm:beforeScript>return amount>0;</bpm:beforeScript><bpm:afterScript>log()</bpm:afterScript></bpm:button>");
        assertEquals("agree", button.getAlias());
        assertEquals("return amount>0;", button.getBeforeScript());
        assertEquals("log()", button.getAfterScript());

        SignSetting sign = read(SignSetting.class, "<bpm:signSetting" + NS + ">"
                + "<bpm:signRule decideType=\"refuse\" voteType=\"percent\" voteAmount=\"60\" followMode=\"complete\"/>"
                + "<bpm:privilege><bpm:item mode=\"allowAddSign\"><bpm:members>u1</bpm:members></bpm:item></bpm:privilege>"
                + "</bpm:signSetting>");
        assertEquals(DecideType.REFUSE, sign.getSignRule().getDecideType());
        assertEquals(VoteType.PERCENT, sign.getSignRule().getVoteType());
        assertEquals(60, sign.getSignRule().getVoteAmount());
        assertEquals(FollowMode.COMPLETE, sign.getSignRule().getFollowMode());
        assertEquals(PrivilegeMode.ALLOW_ADD_SIGN, sign.getPrivilege().getItem().get(0).getMode());

        TransformRules rules = read(TransformRules.class, "<bpm:transformRules" + NS + ">"
                + "<bpm:transformRule name=\"大额\" targetnode=\"userTask3\"><bpm:condition>return amount>100</bpm:condition></bpm:transformRule>"
                + "</bpm:transformRules>");
        assertEquals("userTask3", rules.getRule().get(0).getTargetnode());
        assertEquals("return amount>100", rules.getRule().get(0).getCondition());

        // type="urlLoad" maps to FormCategory.URL_LOAD.
        Form form = read(Form.class, "<bpm:form" + NS + " key=\"f1\" name=\"表单\" type=\"urlLoad\" formValue=\"/x\" templateId=\"t\"/>");
        assertEquals(FormCategory.URL_LOAD, form.getType());
        assertEquals("f1", form.getKey());
    }
}
