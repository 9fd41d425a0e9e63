/*
 * Fixes BaseListDTO's element type to AddGameRecordDTO for game record lists.
 */
package com.selviro.mmkpad.db.gamedto;

public class ListGameRecord extends BaseListDTO<AddGameRecordDTO> {
}
