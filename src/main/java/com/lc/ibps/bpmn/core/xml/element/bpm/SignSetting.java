package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：会签配置
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})

@XmlRootElement(name = "signSetting")

public class SignSetting {
    @XmlElement(required = true)
    protected SignSetting.SignRule signRule;
    protected SignSetting.Privilege privilege;

    /**
     * 获取signRule特性的值。
     * 
     * @return
     *     possible object is
     *     {@link SignSetting.SignRule }
     *     
     */
    public SignSetting.SignRule getSignRule() {
        // The empty propOrder lets signRule and privilege appear in either order. signRule is
        // required in the schema, but a plain unmarshal still leaves it null if the element is
        // missing.
        return signRule;
    }

    /**
     * 设置signRule特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link SignSetting.SignRule }
     *     
     */
    public void setSignRule(SignSetting.SignRule value) {
        this.signRule = value;
    }

    /**
     * 获取privilege特性的值。
     * 
     * @return
     *     possible object is
     *     {@link SignSetting.Privilege }
     *     
     */
    public SignSetting.Privilege getPrivilege() {
        // privilege is optional, so this getter may return null even in schema-valid input.
        return privilege;
    }

    /**
     * 设置privilege特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link SignSetting.Privilege }
     *     
     */
    public void setPrivilege(SignSetting.Privilege value) {
        this.privilege = value;
    }

    /**
     * <p>
     * anonymous complex type.的 Java 类
     * 
     * <p>
     * 以下模式片段指定包含在此类中的预期内容。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="item" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "item"
    })
    public static class Privilege {

        // The schema allows zero items, so an empty list is a valid state.
        protected List<Privilege.Item> item;

        /**
         * Gets the value of the itemList. This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the item property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getItem().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link Privilege.Item }
         * 
         * 
         */
        public List<Privilege.Item> getItem() {
            // The list is created on first access, so this getter never returns null. Changes to
            // the returned list write straight into this object.
            if (item == null) {
                item = new ArrayList<Privilege.Item>();
            }
            return this.item;
        }

        /**
         * <p>
         * anonymous complex type.的 Java 类
         * 
         * <p>
         * 以下模式片段指定包含在此类中的预期内容。
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="members"/>
         *       &lt;/sequence>
         *       &lt;attribute name="mode" use="required" type="privilegeMode" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "members"
        })
        public static class Item {

            // members is typed Object, so its runtime class depends on how JAXB unmarshals the
            // untyped content. Callers must check the type before casting.
            @XmlElement(required = true)
            protected Object members;
            // mode is required in the schema; without validation, a missing attribute leaves it
            // null.
            @XmlAttribute(name = "mode", required = true)
            protected PrivilegeMode mode;

            /**
             * 获取members特性的值。
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getMembers() {
                return members;
            }

            /**
             * 设置members特性的值。
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setMembers(Object value) {
                this.members = value;
            }

            /**
             * 获取mode特性的值。
             * 
             * @return
             *     possible object is
             *     {@link PrivilegeMode }
             *     
             */
            public PrivilegeMode getMode() {
                return mode;
            }

            /**
             * 设置mode特性的值。
             * 
             * @param value
             *     allowed object is
             *     {@link PrivilegeMode }
             *     
             */
            public void setMode(PrivilegeMode value) {
                this.mode = value;
            }

        }

    }

    /**
     * <p>
     * anonymous complex type.的 Java 类
     * 
     * <p>
     * 以下模式片段指定包含在此类中的预期内容。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="decideType" use="required" type="decideType" />
     *       &lt;attribute name="voteType" use="required" type="voteType" />
     *       &lt;attribute name="voteAmount" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *       &lt;attribute name="followMode" use="required" type="followMode" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SignRule {

        /**
         * SignRule has attributes only and no child content. Each of its four attributes is
         * required in the schema.
         */
        @XmlAttribute(name = "decideType", required = true)
        protected DecideType decideType;
        @XmlAttribute(name = "voteType", required = true)
        protected VoteType voteType;
        /**
         * voteAmount is a primitive int. An absent attribute leaves it 0 rather than null, and
         * text that is not an integer cannot be stored.
         */
        @XmlAttribute(name = "voteAmount", required = true)
        protected int voteAmount;
        @XmlAttribute(name = "followMode", required = true)
        protected FollowMode followMode;

        /**
         * 获取decideType特性的值。
         * 
         * @return
         *     possible object is
         *     {@link DecideType }
         *     
         */
        public DecideType getDecideType() {
            // decideType, voteType and followMode are object fields, so each may be null when the
            // attribute is missing and no schema validation runs.
            return decideType;
        }

        /**
         * 设置decideType特性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link DecideType }
         *     
         */
        public void setDecideType(DecideType value) {
            this.decideType = value;
        }

        /**
         * 获取voteType特性的值。
         * 
         * @return
         *     possible object is
         *     {@link VoteType }
         *     
         */
        public VoteType getVoteType() {
            return voteType;
        }

        /**
         * 设置voteType特性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link VoteType }
         *     
         */
        public void setVoteType(VoteType value) {
            this.voteType = value;
        }

        /**
         * 获取voteAmount特性的值。
         * 
         */
        public int getVoteAmount() {
            // This returns 0 when the attribute was never set. A missing attribute cannot be told
            // apart from an explicit 0.
            return voteAmount;
        }

        /**
         * 设置voteAmount特性的值。
         * 
         */
        public void setVoteAmount(int value) {
            this.voteAmount = value;
        }

        /**
         * 获取followMode特性的值。
         * 
         * @return
         *     possible object is
         *     {@link FollowMode }
         *     
         */
        public FollowMode getFollowMode() {
            return followMode;
        }

        /**
         * 设置followMode特性的值。
         * 
         * @param value
         *     allowed object is
         *     {@link FollowMode }
         *     
         */
        public void setFollowMode(FollowMode value) {
            this.followMode = value;
        }

    }

}
