/*
 * Fixes BaseListDTO's element type to PaitentBean for patient lists.
 */
package com.selviro.mmkpad.db.gamedto.ipad;

import com.selviro.mmkpad.db.gamedto.BaseListDTO;

public class PaitentDTO extends BaseListDTO<PaitentBean> {
}
