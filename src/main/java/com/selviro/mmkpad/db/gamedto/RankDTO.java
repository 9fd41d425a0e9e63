/*
 * Fixes BaseListDTO's element type to RankBean for ranking lists.
 */
package com.selviro.mmkpad.db.gamedto;

import com.selviro.mmkpad.db.gamebean.RankBean;

public class RankDTO extends BaseListDTO<RankBean> {
}
