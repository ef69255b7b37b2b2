package com.common.base;

/**
 * 视图基接口。
 */
public interface IView {
}
