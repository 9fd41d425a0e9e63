/*
 * Wraps the RecoverPlanEntity table in a shared singleton that uses the inherited liteOrm handle,
 * with pass-through lookup and delete methods. It adds a two-column query that filters plans by
 * memberId and recoveryType together. The helpers reload a plan by the id of a given entity and
 * turn a list of entities into a list of newly constructed RecoveryPlanDTO objects.
 */
package com.selviro.mmkpad.liteOrm.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.mmkpad.liteOrm.base.BaseService;
import com.selviro.mmkpad.liteOrm.entity.RecoverPlanEntity;
import com.selviro.mmkpad.net.dto.RecoveryPlanDTO;

import java.util.ArrayList;
import java.util.List;

public class RecoverPlanServiceImp extends BaseService<RecoverPlanEntity> {
    private static final RecoverPlanServiceImp ourInstance = new RecoverPlanServiceImp();

    public static RecoverPlanServiceImp getInstance() {
        return ourInstance;
    }

    private RecoverPlanServiceImp() {
    }


    @Override
    public List<RecoverPlanEntity> findAll() {
        return liteOrm.query(RecoverPlanEntity.class);
    }

    @Override
    public RecoverPlanEntity findForId(long id) {
        return  liteOrm.queryById(id, RecoverPlanEntity.class);
    }

    @Override
    public List<RecoverPlanEntity> findForEntity(String entityName, Object[] values) {
        return  liteOrm.query(new QueryBuilder<>(RecoverPlanEntity.class)
                .where(entityName+"=?", values));
    }

    /**
     * Both conditions are joined with AND, so only plans matching both the member and the type
     * come back; the two strings are bound as the parameter values.
     */
    public List<RecoverPlanEntity> findForEntity(String memberId,String recoveryType) {
        return  liteOrm.query(new QueryBuilder<>(RecoverPlanEntity.class)
                .where("memberId=?", memberId).whereAnd("recoveryType=?", recoveryType));
    }


    @Override
    public void deleteAll() {
        liteOrm.delete(RecoverPlanEntity.class);
    }

    @Override
    public void deleteForId(long id) {
        liteOrm.delete(WhereBuilder.create(RecoverPlanEntity.class,"id=?",new String[]{id+""}));
    }

    /**
     * Reloads the stored plan with the same id as the given entity; the argument's other fields
     * play no part in the result.
     */
    public RecoverPlanEntity forPaitentEntity(RecoverPlanEntity paitentBean){
        RecoverPlanEntity recoverPlanEntity =findForId(paitentBean.getId());
        return recoverPlanEntity;
    }

    public List<RecoveryPlanDTO> forPaitentBeanList(List<RecoverPlanEntity> recoverPlanEntityList){
        List<RecoveryPlanDTO> recoveryPlanDTOS = new ArrayList<>();
        // A null list yields an empty list; otherwise the result holds exactly one newly
        // constructed DTO per input entity.
        if(recoverPlanEntityList!=null){
            for (RecoverPlanEntity recoverPlanEntity:
                    recoverPlanEntityList) {
                RecoveryPlanDTO recoveryPlanDTO = new RecoveryPlanDTO();
                recoveryPlanDTOS.add(recoveryPlanDTO);
            }
        }

        return recoveryPlanDTOS;
    }
}
