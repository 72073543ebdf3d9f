package com.lc.ibps.base.core.exception.spi;

/**
 * 异常解析SPI：每个实现负责一个异常类（按类名匹配），把它的信息解析成给用户看的提示。
 * 实现类登记在 META-INF/services 中，通过 {@link java.util.ServiceLoader} 找到。
 */
public abstract class AbstractSpiExceptionService {

    /**
     * 所解析的异常类的全名
     */
    public abstract String getClassName();

    public abstract String doAnalysis(Exception e);

    /**
     * Which overload runs depends on the argument's static type; a Throwable-typed argument
     * reaches only this one.
     */
    public abstract String doAnalysis(Throwable t);

}
