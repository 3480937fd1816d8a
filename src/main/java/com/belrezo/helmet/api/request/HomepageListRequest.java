/*
 * Form POST to api/v3/homepage/list that sends no parameters, since getParams returns a new empty
 * map on each call.
 */
package com.belrezo.helmet.api.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 首页列表请求
 */

public final class HomepageListRequest extends FormRequest {
    @Override
    public String getPath() {
        return "api/v3/homepage/list";
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

}
