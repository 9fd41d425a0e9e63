package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;

/**
 * 版本检查（/comm/curApp）的返回
 */
public class UpdatedVersionDTO extends MessageDTO {

}
