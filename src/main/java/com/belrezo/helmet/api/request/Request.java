package com.belrezo.helmet.api.request;

import app.json.core.api.ClientException;

import java.util.Map;

/**
 * Description 请求实体
 */
public interface Request {
    /**
     * 请求地址
     *
     * @return String
     */
    String getPath();

    /**
     * 请求头
     *
     * @return String
     */
    String getContentType();

    /**
     * 请求方式
     *
     * @return String
     */
    String getMethod();

    /**
     * 请求参数
     *
     * @return Map
     * @throws ClientException e
     */
    Map<String, String> getParams() throws ClientException;

}
