/*
 * Wraps a list of GameAwardBean under the property name liste.
 */
package com.selviro.mmkpad.db.gamedto;

import com.selviro.mmkpad.db.gamebean.GameAwardBean;

import java.util.List;

public class GameAwardDTO {
    /**
     * Null until setListe is called; the setter keeps the caller's list reference.
     */
    List<GameAwardBean> liste ;

    public List<GameAwardBean> getListe() {
        return liste;
    }

    public void setListe(List<GameAwardBean> liste) {
        this.liste = liste;
    }
}
