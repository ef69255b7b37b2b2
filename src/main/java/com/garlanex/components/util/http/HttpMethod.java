package com.garlanex.components.util.http;

/**
 * Http请求方法
 */
public interface HttpMethod {
    /**
     * 获取资源
     */
    String METHOD_GET = "GET";
    /**
     *  请求头字段
     */
    String METHOD_HEAD = "HEAD";
    /**
     * 请求资源更新
     */
    String METHOD_PATCH = "PATCH";
    /**
     * 在请求中附带数据
     */
    String METHOD_POST = "POST";
    /**
     * 客户端向服务器传送的数据去全部替换对应URI的资源的内容
     */
    String METHOD_PUT = "PUT";
    /**
     * 删除服务器上指定的文档
     */
    String METHOD_DELETE = "DELETE";
}
