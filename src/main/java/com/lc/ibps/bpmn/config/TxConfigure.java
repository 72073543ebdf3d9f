/*
 * Holds three transaction switches read from Spring properties; the combined checks treat TCC or
 * MTX as open only when the master txEnabled switch is also on.
 */
package com.lc.ibps.bpmn.config;

import org.springframework.beans.factory.annotation.Value;

/**
 * 分布式事务配置类
 */
public class TxConfigure {
    /**
     * The false initializer holds only until Spring injects the property, and stays for instances
     * built outside Spring.
     */
    @Value("${com.lc.tx.enabled}")
    protected boolean txEnabled = false;

    @Value("${com.lc.tx.tcc.enabled}")
    protected boolean tccEnabled = false;

    @Value("${com.lc.tx.mtx.enabled}")
    protected boolean mtxEnabled = false;

    public boolean isTxEnabled() {
        return txEnabled;
    }

    public void setTxEnabled(boolean txEnabled) {
        this.txEnabled = txEnabled;
    }

    public boolean isTccEnabled() {
        return tccEnabled;
    }

    public void setTccEnabled(boolean tccEnabled) {
        this.tccEnabled = tccEnabled;
    }

    public boolean isMtxEnabled() {
        return mtxEnabled;
    }

    public void setMtxEnabled(boolean mtxEnabled) {
        this.mtxEnabled = mtxEnabled;
    }
    /**
     * Example: txEnabled false with tccEnabled true yields false.
     */
    public boolean isTccOpened() {
        return this.txEnabled && this.tccEnabled;
    }

    public boolean isMtxOpened() {
        return this.txEnabled && this.mtxEnabled;
    }

}
