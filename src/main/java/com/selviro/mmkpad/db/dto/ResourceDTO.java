package com.selviro.mmkpad.db.dto;

import java.io.Serializable;

/**
 * 上传资源的返回项（/comm/upload、/api/file/apiUploadImg.v1）
 */
public class ResourceDTO implements Serializable {

}
