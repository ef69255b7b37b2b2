package com.garlanex.components.util.pay;

/**
 * 支付VIP
 */
public interface MemberPayCallback extends PayCallback{
}
