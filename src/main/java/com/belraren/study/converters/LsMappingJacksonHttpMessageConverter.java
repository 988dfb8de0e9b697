package com.belraren.study.converters;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * Jackson类型消息转换器
 */
public class LsMappingJacksonHttpMessageConverter extends MappingJacksonHttpMessageConverter {
}
