/*
 * Stores and reads exercise schedule rows through the liteOrm instance inherited from BaseService,
 * and exposes a single eagerly created shared instance. Lookups filter by id, by one column the
 * caller names, or by the pair of memberId and mode. That pair drives three methods: a full list,
 * a row count and a single newest-first row. forExerciseScheduleDTOList turns rows read here into
 * ExerciseScheduleDTO objects. forRecordEntity goes the other way and reloads the stored row whose
 * id a DTO carries.
 */
package com.selviro.mmkpad.liteOrm.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.mmkpad.liteOrm.base.BaseService;
import com.selviro.mmkpad.liteOrm.entity.ExerciseScheduleEntity;
import com.selviro.mmkpad.net.dto.ExerciseScheduleDTO;

import java.util.ArrayList;
import java.util.List;

public class ExerciseScheduleServiceImp extends BaseService<ExerciseScheduleEntity> {

    /**
     * Built when the class loads and handed out by getInstance; the private constructor keeps it
     * the only instance, so every caller shares the same liteOrm access.
     */
    private final static ExerciseScheduleServiceImp ourInstance = new ExerciseScheduleServiceImp();

    public static ExerciseScheduleServiceImp getInstance() {
        return ourInstance;
    }

    private ExerciseScheduleServiceImp() {
    }

    @Override
    public List<ExerciseScheduleEntity> findAll() {
        return liteOrm.query(ExerciseScheduleEntity.class);
    }

    @Override
    public ExerciseScheduleEntity findForId(long id) {
        return liteOrm.queryById(id, ExerciseScheduleEntity.class);
    }

    @Override
    public List<ExerciseScheduleEntity> findForEntity(String entityName, Object[] whereArgs) {
        // The caller's column name is pasted into the SQL text, while the values bind to the
        // single placeholder, so whereArgs is expected to hold one value; for example,
        // findForEntity("mode", new Object[]{"x"}) reads the rows whose mode equals x.
        return liteOrm.query(new QueryBuilder<ExerciseScheduleEntity>(ExerciseScheduleEntity.class).where(entityName + "=?", whereArgs));
    }

    @Override
    public void deleteAll() {
        liteOrm.delete(ExerciseScheduleEntity.class);
    }

    @Override
    public void deleteForId(long id) {
        // The id is turned into its decimal string before binding, so id 42 becomes the argument
        // "42" in id=?.
        liteOrm.delete(WhereBuilder.create(ExerciseScheduleEntity.class).where("id=?", id + ""));
    }


    public List<ExerciseScheduleEntity> findForEntityAndMemberIdList(long id, String mode) {
        // Both conditions must hold, so a row with the right memberId but another mode is left
        // out.
        return liteOrm.query(new QueryBuilder<ExerciseScheduleEntity>(ExerciseScheduleEntity.class).where("memberId=?", id).whereAnd("mode=?", mode));
    }

    public int findForEntityAndMemberId(long id, String mode) {
        // queryCount gives a long, and the narrowing cast keeps only its low 32 bits, so the
        // result equals the true count only for totals up to Integer.MAX_VALUE.
        return (int) liteOrm.queryCount(new QueryBuilder<ExerciseScheduleEntity>(ExerciseScheduleEntity.class).where("memberId=?", id).whereAnd("mode=?", mode));
    }

    public ExerciseScheduleEntity findForEntityAndMemberIdMoreSeq(long id, String mode) {
        // Sorting by seq, then days, descending puts the latest progress first.
        List<ExerciseScheduleEntity> findForEntityAndMemberIdList = liteOrm.query(new QueryBuilder<ExerciseScheduleEntity>(ExerciseScheduleEntity.class).where("memberId=?", id).whereAnd("mode=?", mode).appendOrderDescBy("seq").appendOrderDescBy("days"));
        // A null or empty result yields null rather than an exception. With rows (seq 2, days 3),
        // (seq 2, days 5) and (seq 1, days 9), the descending order puts seq 2, days 5 first, and
        // that row is returned.
        if (findForEntityAndMemberIdList != null && findForEntityAndMemberIdList.size() != 0) {
            return findForEntityAndMemberIdList.get(0);
        }
        return null;
    }

    public ExerciseScheduleEntity forRecordEntity(ExerciseScheduleDTO exerciseScheduleBean) {
        // Only the DTO's id is read, so no other DTO field affects which row comes back.
        return findForId(exerciseScheduleBean.getId());
    }

    public List<ExerciseScheduleDTO> forExerciseScheduleDTOList(List<ExerciseScheduleEntity> exerciseScheduleEntityList) {
        // A null input list gives an empty list, never null; otherwise one DTO is added per entity
        // in the input's order, with eight fields copied across.
        List<ExerciseScheduleDTO> exerciseScheduleDTOList = new ArrayList<>();
        if (exerciseScheduleEntityList != null) {
            for (ExerciseScheduleEntity exerciseScheduleEntity : exerciseScheduleEntityList) {
                ExerciseScheduleDTO exerciseScheduleDTO = new ExerciseScheduleDTO();
                exerciseScheduleDTO.setActualCount(exerciseScheduleEntity.getActualCount());
                exerciseScheduleDTO.setActualTime(exerciseScheduleEntity.getActualTime());
                exerciseScheduleDTO.setBegin(exerciseScheduleEntity.getBegin());
                exerciseScheduleDTO.setDays(exerciseScheduleEntity.getDays());
                exerciseScheduleDTO.setEnd(exerciseScheduleEntity.getEnd());
                exerciseScheduleDTO.setId(exerciseScheduleEntity.getId());
                exerciseScheduleDTO.setMode(exerciseScheduleEntity.getMode());
                exerciseScheduleDTO.setSeq(exerciseScheduleEntity.getSeq());
                exerciseScheduleDTOList.add(exerciseScheduleDTO);
            }
        }
        return exerciseScheduleDTOList;
    }
}
