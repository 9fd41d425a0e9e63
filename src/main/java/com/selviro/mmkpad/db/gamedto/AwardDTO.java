/*
 * Fixes BaseListDTO's element type to AwardBean for award lists.
 */
package com.selviro.mmkpad.db.gamedto;

import com.selviro.mmkpad.db.gamebean.AwardBean;

public class AwardDTO extends BaseListDTO<AwardBean> {
}
