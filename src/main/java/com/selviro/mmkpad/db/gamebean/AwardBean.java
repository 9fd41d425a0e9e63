/*
 * Declares an empty serializable type with no fields, the element type of AwardDTO.
 */
package com.selviro.mmkpad.db.gamebean;

import java.io.Serializable;

public class AwardBean implements Serializable {
}
