package com.selviro.mmkpad.net.dto;

import java.io.Serializable;

/**
 * http请求的数据bean
 */
public class BaseDto implements Serializable {

}
