/*
 * Declares two POST calls to the friend service, each taking an openId that fills the query string
 * and expecting a JSON body mapped to a response class. The root URL, the Jackson and String
 * converters and the HttpComponents request factory set here are reproduced by LsApiManager_,
 * which implements these methods; extending RestClientErrorHandling adds setRestErrorHandler.
 */
package com.belraren.study.api;

import com.belraren.study.api.response.LsFriendListResponse;
import com.belraren.study.api.response.LsFriendRequestResponse;
import com.belraren.study.converters.LsMappingJacksonHttpMessageConverter;
import com.belraren.study.converters.LsStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

@Rest(rootUrl = "http://api.example:8035/LangStudy/api/",converters = {LsMappingJacksonHttpMessageConverter.class ,LsStringHttpMessageConverter.class},requestFactory=HttpComponentsClientHttpRequestFactory.class)
public interface LsApiManager extends RestClientErrorHandling{
    // The {openId} placeholder is filled from the parameter of the same name.
    @Post("personalCenter/friendRequestList.do?openId={openId}")
    @Accept("application/json")
    LsFriendRequestResponse getFriendRequest(String openId);

    @Post("personalCenter/friendList.do?openId={openId}")
    @Accept("application/json")
    LsFriendListResponse getFriendList(String openId);


}
