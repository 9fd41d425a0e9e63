/*
 * Stores and reads game record rows through the liteOrm instance inherited from BaseService,
 * behind a single eagerly created shared instance. Queries go by id, by one column the caller
 * names, or by memberId together with gameType. Deletes either go by id or clear the table.
 * forAddGameRecordBeanList converts rows read here into AddGameRecordDTO objects, and
 * forRecordEntity reloads a stored row from the id that another object carries.
 */
package com.selviro.mmkpad.liteOrm.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.mmkpad.db.gamedto.AddGameRecordDTO;
import com.selviro.mmkpad.liteOrm.base.BaseService;
import com.selviro.mmkpad.liteOrm.entity.GameRecordEntity;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;

import java.util.ArrayList;
import java.util.List;

public class GameRecordServiceImp extends BaseService<GameRecordEntity> {

    /**
     * Created at class load and returned by getInstance; the private constructor prevents any
     * second instance.
     */
    private final static GameRecordServiceImp ourInstance = new GameRecordServiceImp();

    public static GameRecordServiceImp getInstance() {
        return ourInstance;
    }

    private GameRecordServiceImp() {
    }

    @Override
    public List<GameRecordEntity> findAll() {
        return liteOrm.query(GameRecordEntity.class);
    }

    @Override
    public GameRecordEntity findForId(long id) {
        return liteOrm.queryById(id, GameRecordEntity.class);
    }

    @Override
    public List<GameRecordEntity> findForEntity(String entityName, Object[] whereArgs) {
        // The column name becomes part of the SQL text and whereArgs binds to its one placeholder,
        // so a single value is expected.
        return liteOrm.query(new QueryBuilder<GameRecordEntity>(GameRecordEntity.class).where(entityName + "=?", whereArgs));
    }

    @Override
    public void deleteAll() {
        liteOrm.delete(GameRecordEntity.class);
    }

    @Override
    public void deleteForId(long id) {
        liteOrm.delete(WhereBuilder.create(GameRecordEntity.class).where("id=?", id + ""));
    }

    public List<GameRecordEntity> findForEntityAndMemberId(long id,int gameType) {
        // Returns every row matching both memberId and gameType; no sort is appended, so the order
        // is whatever the query yields.
        return liteOrm.query(new QueryBuilder<GameRecordEntity>(GameRecordEntity.class).where("memberId=?",id).whereAnd("gameType=?",gameType));
    }

    public GameRecordEntity forRecordEntity(PostpartumLactationEntity postpartumLactationEntity){
        // Only getId() of the argument is read, and that value is looked up as a game record id.
        return findForId(postpartumLactationEntity.getId());
    }

    public List<AddGameRecordDTO> forAddGameRecordBeanList(List<GameRecordEntity> gameRecordEntities){
        // A null input gives an empty list; otherwise each entity yields one DTO carrying its id,
        // createTime, duration, score and zan, in input order.
        List<AddGameRecordDTO> gameRecordDTOList = new ArrayList<>();
        if (gameRecordEntities != null) {
            for (GameRecordEntity postpartumLactationEntity : gameRecordEntities) {
                AddGameRecordDTO addGameRecordBean = new AddGameRecordDTO();
                addGameRecordBean.setId(postpartumLactationEntity.getId());
                addGameRecordBean.setCreateTime(postpartumLactationEntity.getCreateTime());
                addGameRecordBean.setDuration(postpartumLactationEntity.getDuration());
                addGameRecordBean.setId(postpartumLactationEntity.getId());
                addGameRecordBean.setScore(postpartumLactationEntity.getScore());
                addGameRecordBean.setZan(postpartumLactationEntity.getZan());
                gameRecordDTOList.add(addGameRecordBean);
            }
        }
        return gameRecordDTOList;
    }
}
