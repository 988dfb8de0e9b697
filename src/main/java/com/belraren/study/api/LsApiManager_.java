/*
 * Implements LsApiManager over a Spring RestTemplate that the constructor sets up once with the
 * two project converters and an HttpComponents request factory. Each call builds a header entity
 * asking for JSON, puts the openId into a URL-variable map, posts to the root URL plus the
 * endpoint path and returns the body cast to the response type. A Spring NestedRuntimeException is
 * rethrown when no error handler has been set; otherwise it goes to the handler and the method
 * returns null.
 */
package com.belraren.study.api;

import android.content.Context;

import com.belraren.study.api.response.LsFriendListResponse;
import com.belraren.study.api.response.LsFriendRequestResponse;
import com.belraren.study.converters.LsMappingJacksonHttpMessageConverter;
import com.belraren.study.converters.LsStringHttpMessageConverter;

import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public final class LsApiManager_ implements LsApiManager {
    /**
     * Null until setRestErrorHandler is called; while it is null, request failures propagate to
     * the caller.
     */
    private RestErrorHandler restErrorHandler;
    private String rootUrl = "http://api.example:8035/LangStudy/api/";
    private RestTemplate restTemplate = new RestTemplate();
    
    public LsApiManager_(Context context) {
        // These are appended after RestTemplate's default converters, so the defaults are checked
        // first for a matching type.
        restTemplate.getMessageConverters().add(new LsMappingJacksonHttpMessageConverter());
        restTemplate.getMessageConverters().add(new LsStringHttpMessageConverter());
        restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public LsFriendRequestResponse getFriendRequest(String openId) {
        LsFriendRequestResponse result_ = null;
        try {
            HttpHeaders httpHeaders_ = new HttpHeaders();
            httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity httpEntity_ = new HttpEntity(httpHeaders_);
            // The map value replaces {openId} in the path; for openId "abc" the request goes to
            // rootUrl plus friendRequestList.do?openId=abc.
            HashMap urlVariables_ = new HashMap();
            urlVariables_.put("openId", openId);
            ResponseEntity responseEntity_ = restTemplate.exchange(rootUrl+"personalCenter/friendRequestList.do?openId={openId}", HttpMethod.POST, httpEntity_, LsFriendRequestResponse.class, urlVariables_);
            result_ = (LsFriendRequestResponse) responseEntity_.getBody();
        } catch (NestedRuntimeException nestedRuntimeException_) {
            if (restErrorHandler==null) {
                throw nestedRuntimeException_;
            }

            // After the handler returns, control falls through and result_ is still null, so
            // callers that set a handler must check for null.
            restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException_);
        }

        return result_;
    }

    @Override
    public LsFriendListResponse getFriendList(String openId) {
        LsFriendListResponse result_ = null;
        try {
            HttpHeaders httpHeaders_ = new HttpHeaders();
            // Same flow as getFriendRequest, differing only in the path and the response type.
            httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity httpEntity_ = new HttpEntity(httpHeaders_);
            HashMap urlVariables_ = new HashMap();
            urlVariables_.put("openId", openId);
            ResponseEntity responseEntity_ = restTemplate.exchange(rootUrl+"personalCenter/friendList.do?openId={openId}", HttpMethod.POST, httpEntity_, LsFriendListResponse.class, urlVariables_);
            result_ = (LsFriendListResponse) responseEntity_.getBody();
        } catch (NestedRuntimeException nestedRuntimeException_) {
            if (restErrorHandler==null) {
                throw nestedRuntimeException_;
            }

            restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException_);
        }

        return result_;
    }
}
