/*
 * Fixes BaseListDTO's element type to RehabilitationBean for rehabilitation lists.
 */
package com.selviro.mmkpad.db.gamedto.ipad;

import com.selviro.mmkpad.db.gamedto.BaseListDTO;

public class RehabilitationDTO extends BaseListDTO<RehabilitationBean> {
}
