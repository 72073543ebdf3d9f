/*
 * Round-trips a definition export document through JAXB. It builds a Bpmdef holding its BPMN XML,
 * a reminder, a trigger flow with one parameter and a start authorization. It marshals this with a
 * context built from ObjectFactory, unmarshals it again and checks one value from each nested
 * part, so the binding of the whole export tree is covered, not just the root.
 */
package com.lc.ibps.bpmn.core.bpmdef;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class BpmdefXmlTest {

    @Test
    public void exportDocumentRoundTrips() throws Exception {
        ObjectFactory factory = new ObjectFactory();
        Bpmdef def = factory.createBpmdef();
        def.setDefId("d1");
        def.setName("请假");
        def.setDefKey("leave");
        def.setVersion(3);
        Bpmdefxml xml = factory.createBpmdefxml();
        // The BPMN XML is a string that contains markup; it must come back as the same text, not
        // as nested elements.
        xml.setBpmnxml("<definitions id=\"x\"/>");
        def.setBpmdefxml(xml);
        Reminder reminder = factory.createReminder();
        reminder.setName("催办");
        // sendTimes is a short, and the assertion compares it with a Short object.
        reminder.setSendTimes((short) 2);
        def.setReminders(factory.createReminders());
        def.getReminders().getReminder().add(reminder);
        TrigerFlow flow = factory.createTrigerFlow();
        flow.setAction("agree");
        TrigerParam param = factory.createTrigerParam();
        param.setSrcAttr("amount");
        flow.setTrigerParams(factory.createTrigerParams());
        flow.getTrigerParams().getTrigerParam().add(param);
        def.setTrigerFlows(factory.createTrigerFlows());
        def.getTrigerFlows().getTrigerFlow().add(flow);
        Auth auth = factory.createAuth();
        auth.setName("发起授权");
        auth.setAuthdefs(factory.createAuthdefs());
        Authdef authdef = factory.createAuthdef();
        authdef.setDefKey("leave");
        auth.getAuthdefs().getAuthdef().add(authdef);
        def.setAuths(factory.createAuths());
        def.getAuths().getAuth().add(auth);

        // A context built from ObjectFactory knows every class the factory creates, so the nested
        // types need not be listed.
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        StringWriter out = new StringWriter();
        // The object is marshalled through the factory's wrapping overload, which supplies the
        // root element.
        context.createMarshaller().marshal(factory.createBpmdef(def), out);
        // Unmarshalling with a declared type returns a JAXBElement whose value is the Bpmdef,
        // whatever the root element is named.
        JAXBElement<Bpmdef> read = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(out.toString())), Bpmdef.class);
        Bpmdef back = read.getValue();

        assertEquals("leave", back.getDefKey());
        assertEquals(3, back.getVersion());
        assertEquals("<definitions id=\"x\"/>", back.getBpmdefxml().getBpmnxml());
        assertEquals(Short.valueOf((short) 2), back.getReminders().getReminder().get(0).getSendTimes());
        TrigerFlow backFlow = back.getTrigerFlows().getTrigerFlow().get(0);
        assertEquals("agree", backFlow.getAction());
        assertEquals("amount", backFlow.getTrigerParams().getTrigerParam().get(0).getSrcAttr());
        Auth backAuth = back.getAuths().getAuth().get(0);
        assertEquals("发起授权", backAuth.getName());
        assertEquals("leave", backAuth.getAuthdefs().getAuthdef().get(0).getDefKey());
    }
}
