/*
 * Maps rehabilitation users between the RehabilitationEntity table and RehabilitationBean, through
 * a shared singleton that uses the inherited liteOrm handle. Lookups and deletes pass straight
 * through to liteOrm. The two converters carry only mobile and usrName, plus the id when going to
 * beans, and neither one writes to the database.
 */
package com.selviro.mmkpad.liteOrm.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationBean;
import com.selviro.mmkpad.liteOrm.base.BaseService;
import com.selviro.mmkpad.liteOrm.entity.RehabilitationEntity;

import java.util.ArrayList;
import java.util.List;

public class RehabilitationServiceImp extends BaseService<RehabilitationEntity> {
    private static final RehabilitationServiceImp ourInstance = new RehabilitationServiceImp();

    public static RehabilitationServiceImp getInstance() {
        return ourInstance;
    }

    private RehabilitationServiceImp() {
    }


    @Override
    public List<RehabilitationEntity> findAll() {
        return liteOrm.query(RehabilitationEntity.class);
    }

    @Override
    public RehabilitationEntity findForId(long id) {
        return  liteOrm.queryById(id, RehabilitationEntity.class);
    }

    @Override
    public List<RehabilitationEntity> findForEntity(String entityName, Object[] values) {
        // The given column name is placed before "=?" and the values are bound, so entityName
        // "usrName" gives the clause usrName=?.
        return  liteOrm.query(new QueryBuilder<>(RehabilitationEntity.class)
                .where(entityName+"=?", values));
    }

    @Override
    public void deleteAll() {
        liteOrm.delete(RehabilitationEntity.class);
    }

    @Override
    public void deleteForId(long id) {
        // The id is converted to its decimal text for the bound argument, so id 7 binds "7".
        liteOrm.delete(WhereBuilder.create(RehabilitationEntity.class,"id=?",new String[]{id+""}));
    }

    public RehabilitationEntity forRehabilitationEntity(RehabilitationBean rehabilitationBean){
        // An existing row keeps its id and takes the bean's mobile and usrName. When findForId
        // returns null, a new entity is built from those two values alone, without the bean's id.
        RehabilitationEntity rehabilitationEntity =findForId(rehabilitationBean.getId());
        if(rehabilitationEntity!=null){
            rehabilitationEntity.setMobile(rehabilitationBean.getMobile());
            rehabilitationEntity.setUsrName(rehabilitationBean.getUsrName());
        }else {
            rehabilitationEntity =new RehabilitationEntity(rehabilitationBean.getMobile(),
                    rehabilitationBean.getUsrName());
        }
        return rehabilitationEntity;
    }

    public List<RehabilitationBean> forRehabilitationBeanList(List<RehabilitationEntity> rehabilitationEntityList){
        List<RehabilitationBean> rehabilitationBeanArrayList=new ArrayList<>();
        // A null input list gives an empty list. Each entity becomes one bean in the same order,
        // with its id copied so the bean can be matched back to its row by
        // forRehabilitationEntity.
        if(rehabilitationEntityList!=null){
            for (RehabilitationEntity rehabilitationEntity:
                    rehabilitationEntityList) {
                RehabilitationBean rehabilitationBean=new RehabilitationBean();
                rehabilitationBean.setId(rehabilitationEntity.getId());
                rehabilitationBean.setMobile(rehabilitationEntity.getMobile());
                rehabilitationBean.setUsrName(rehabilitationEntity.getUsrName());
                rehabilitationBeanArrayList.add(rehabilitationBean);
            }
        }

        return rehabilitationBeanArrayList;
    }
}
