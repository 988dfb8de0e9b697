package com.belraren.study.converters;

import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * String类型消息转换器
 */
public class LsStringHttpMessageConverter extends StringHttpMessageConverter {
}
