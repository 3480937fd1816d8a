package com.belrezo.helmet.api.executor;

import com.belrezo.helmet.api.ApiResult;
import com.belrezo.helmet.api.request.Request;

import kotlin.coroutines.Continuation;

/**
 * retry is a boxed Integer, so callers may pass null instead of a count.
 */
public interface RequestExecutor {
    /**
     * 执行请求操作
     *
     * @param request      请求
     * @param retry        重试次数
     * @param continuation 协程续体
     * @return 请求结果
     */
    Object execute(Request request, Integer retry, Continuation<? super ApiResult> continuation);
}
