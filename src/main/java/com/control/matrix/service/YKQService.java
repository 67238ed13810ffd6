/*
 * Retrofit declaration of one POST to system/basicinfo. It sends version code, application id and
 * channel as headers and emits the parsed BaseHttpResult of ResponsesBean through an RxJava
 * Flowable.
 */
package com.control.matrix.service;

import com.control.matrix.bean.ResponsesBean;

import io.reactivex.Flowable;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface YKQService {
    @POST("system/basicinfo")
    Flowable<BaseHttpResult<ResponsesBean>> getParameters(@Header("androidVersionCode") String androidVersionCode ,@Header("applicationId") String applicationId,@Header("channel") String channel);
}
