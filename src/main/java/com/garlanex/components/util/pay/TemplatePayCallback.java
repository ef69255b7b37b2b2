package com.garlanex.components.util.pay;

/**
 * 支付单个模板回调
 */
public interface TemplatePayCallback extends PayCallback{

}
