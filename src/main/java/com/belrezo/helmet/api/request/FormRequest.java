/*
 * Base for requests that supply only a path and parameters, fixing the method to POST and the
 * content type to URL-encoded form data.
 */
package com.belrezo.helmet.api.request;

/**
 * Description 表单形式请求
 */

public abstract class FormRequest implements Request {

    @Override
    public String getMethod() {
        return "POST";
    }

    /**
     * form形式请求为 application/x-www-form-urlencoded
     *
     * @return String
     */
    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

}
