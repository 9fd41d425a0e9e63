/*
 * Gives access to stored treatment records in the RecordEntity table through a shared singleton
 * that uses the inherited liteOrm handle. Besides pass-through lookups and deletes, it counts
 * records of one recoveryType, and optionally one modelId, for the member stored by SPHelper under
 * the "memberInfo" key. It also copies a list of entities into PostpartumLactationEntity transfer
 * objects. Both counting methods read that stored member, so it must be saved before they are
 * called.
 */
package com.selviro.mmkpad.liteOrm.util;

import com.lidroid.xutils.util.LogUtils;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.base.BaseService;
import com.selviro.mmkpad.liteOrm.entity.RecordEntity;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;
import com.selviro.mmkpad.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class RecordServiceImp extends BaseService<RecordEntity> {
    private static final RecordServiceImp ourInstance = new RecordServiceImp();

    public static RecordServiceImp getInstance() {
        return ourInstance;
    }

    private RecordServiceImp() {
    }


    @Override
    public List<RecordEntity> findAll() {
        return liteOrm.query(RecordEntity.class);
    }

    @Override
    public RecordEntity findForId(long id) {
        return  liteOrm.queryById(id, RecordEntity.class);
    }

    @Override
    public List<RecordEntity> findForEntity(String entityName, Object[] values) {
        return  liteOrm.query(new QueryBuilder<>(RecordEntity.class)
                .where(entityName+"=?", values));
    }

    @Override
    public void deleteAll() {
        liteOrm.delete(RecordEntity.class);
    }

    @Override
    public void deleteForId(long id) {
        liteOrm.delete(WhereBuilder.create(RecordEntity.class,"id=?",new String[]{id+""}));
    }

    /**
     * Counts rows where recoveryType and memberId both match. memberId is the id of the
     * PaitentBean read from "memberInfo", and that id is read directly, so getBean must return a
     * bean here.
     */
    public int findForEntityNumber(String recoveryType){

        SPHelper.getInstance();
        PaitentBean paitentBean = SPHelper.getBean("memberInfo", PaitentBean.class);
        // queryCount's long result is cast to int; counts up to Integer.MAX_VALUE pass through
        // unchanged.
        return (int) liteOrm.queryCount(new QueryBuilder<>(RecordEntity.class)
                .where("recoveryType=?", recoveryType).whereAnd("memberId=?",paitentBean.getId()));
    }

    /**
     * Same count with modelId added, so all three conditions must hold. Before counting, it loads
     * the whole table through findAll and logs each record and the modelId at error level, so each
     * call costs time in proportion to the table size.
     */
    public int findForEntityNumber(String recoveryType,long modelId){

        List<RecordEntity> recordEntityList = RecordServiceImp.getInstance().findAll();
        for (RecordEntity recordEntity:recordEntityList) {
            LogUtils.e("findForEntityNumber::"+recordEntity.toString());
        }

        LogUtils.e("modelId=="+modelId);

        SPHelper.getInstance();
        PaitentBean paitentBean = SPHelper.getBean("memberInfo", PaitentBean.class);
        return (int) liteOrm.queryCount((new QueryBuilder<>(RecordEntity.class)
                .where("recoveryType=?", recoveryType)).whereAnd("modelId=?",modelId)
                .whereAnd("memberId=?",paitentBean.getId()));
    }

    /**
     * Only the id of the given transfer object is used. The result is whatever findForId returns
     * for that id, and none of the object's other fields are applied.
     */
    public RecordEntity forRecordEntity(PostpartumLactationEntity paitentBean){
        return findForId(paitentBean.getId());

    }

    /**
     * Builds one PostpartumLactationEntity per record, in input order, copying the id and twelve
     * other fields. A null list yields an empty list.
     */
    public List<PostpartumLactationEntity> forPaitentBeanList(List<RecordEntity> recordEntityList){
        List<PostpartumLactationEntity> recordBeanList=new ArrayList<>();
        if(recordEntityList!=null){
            for (RecordEntity recordEntity:
                    recordEntityList) {
                PostpartumLactationEntity recordBean=new PostpartumLactationEntity();
                recordBean.setId(recordEntity.getId());
                recordBean.setRecoveryType(recordEntity.getRecoveryType());
                recordBean.setDayTimes(recordEntity.getDayTimes());
                recordBean.setUseDay(recordEntity.getUseDay());
                recordBean.setModelName(recordEntity.getModelName());
                recordBean.setStartTimeYMD(recordEntity.getStartTimeYMD());
                recordBean.setStartTimeHS(recordEntity.getStartTimeHS());
                recordBean.setRecoveryUseTime(recordEntity.getRecoveryUseTime());
                recordBean.setMaxStrength(recordEntity.getMaxStrength());
                recordBean.setReportsData(recordEntity.getReportsData());
                recordBean.setOrganizationId(recordEntity.getOrganizationId());
                recordBean.setTherapistId(recordEntity.getTherapistId());
                recordBean.setTherapistName(recordEntity.getTherapistName());
                recordBeanList.add(recordBean);
            }
        }

        return recordBeanList;
    }
}
