/*
 * Maps patient records between the PaitentEntity table and the PaitentBean transfer object, using
 * the liteOrm handle inherited from BaseService. One eagerly built instance is shared through
 * getInstance, and the lookup and delete methods pass straight through to liteOrm.
 * forPaitentEntity turns a bean into an entity and reuses the stored row when the bean's id is
 * found. forPaitentBeanList goes the other way for a whole list. Neither conversion writes to the
 * database, so callers must save or use the result themselves.
 */
package com.selviro.mmkpad.liteOrm.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.base.BaseService;
import com.selviro.mmkpad.liteOrm.entity.PaitentEntity;

import java.util.ArrayList;
import java.util.List;

public class PaitentServiceImp extends BaseService<PaitentEntity> {
    /**
     * Created when the class loads; the private constructor keeps it the only instance, so every
     * caller shares the same object.
     */
    private static final PaitentServiceImp ourInstance = new PaitentServiceImp();

    public static PaitentServiceImp getInstance() {
        return ourInstance;
    }

    private PaitentServiceImp() {
    }


    @Override
    public List<PaitentEntity> findAll() {
        return liteOrm.query(PaitentEntity.class);
    }

    @Override
    public PaitentEntity findForId(long id) {
        return  liteOrm.queryById(id, PaitentEntity.class);
    }

    @Override
    public List<PaitentEntity> findForEntity(String entityName, Object[] values) {
        // The column name is joined into the clause text and only the values are bound, so
        // findForEntity("mobile", new Object[]{"123"}) queries mobile=? with "123".
        return  liteOrm.query(new QueryBuilder<>(PaitentEntity.class)
                .where(entityName+"=?", values));
    }

    @Override
    public void deleteAll() {
        liteOrm.delete(PaitentEntity.class);
    }

    @Override
    public void deleteForId(long id) {
        // The id is turned into its decimal text for the bound argument, so id 42 binds "42"
        // against the id column.
        liteOrm.delete(WhereBuilder.create(PaitentEntity.class,"id=?",new String[]{id+""}));
    }

    public PaitentEntity forPaitentEntity(PaitentBean paitentBean){
        // The bean's id picks the row. If findForId returns one, its seventeen fields are
        // overwritten in place and its stored id is kept. If it returns null, a new entity is
        // built from the same seventeen values, and the constructor is not given the bean's id.
        PaitentEntity paitentEntity =findForId(paitentBean.getId());
        if(paitentEntity!=null){
            paitentEntity.setPaitentEntity(paitentBean.getDateCreated(),
                    paitentBean.getDateModified(),
                    paitentBean.getMobile(), paitentBean.getNickName(),
                    paitentBean.getPassword(),paitentBean.
                            getAvatar(),paitentBean.getUsrRole(),paitentBean.getCity(),
                    paitentBean.getStatu(),paitentBean.getLastLogin(),paitentBean.getFetusNum(),
                    paitentBean.getDueDate(),paitentBean.getBirthType(),paitentBean.getBirthday(),
                    paitentBean.getStretchMark(),paitentBean.getTherapistName(),paitentBean.getTherapistMobile());
        }else {
            paitentEntity=new PaitentEntity(paitentBean.getDateCreated(),
                    paitentBean.getDateModified(),
                    paitentBean.getMobile(), paitentBean.getNickName(),
                    paitentBean.getPassword(),paitentBean.
                    getAvatar(),paitentBean.getUsrRole(),paitentBean.getCity(),
                    paitentBean.getStatu(),paitentBean.getLastLogin(),paitentBean.getFetusNum(),
                    paitentBean.getDueDate(),paitentBean.getBirthType(),paitentBean.getBirthday(),
                    paitentBean.getStretchMark(),paitentBean.getTherapistName(),paitentBean.getTherapistMobile());
        }
        return paitentEntity;
    }

    public List<PaitentBean> forPaitentBeanList(List<PaitentEntity> paitentEntityList){
        List<PaitentBean> paitentBeanList=new ArrayList<>();
        // A null list yields an empty list rather than null, so callers can iterate the result
        // directly.
        if(paitentEntityList!=null){
            for (PaitentEntity paitentEntity:
                    paitentEntityList) {
                PaitentBean paitentBean=new PaitentBean();
                // Unlike forPaitentEntity, this direction copies the id as well, so a bean built
                // here can be passed back to forPaitentEntity and find its stored row again.
                paitentBean.setId(paitentEntity.getId());
                paitentBean.setDateCreated(paitentEntity.getDateCreated());
                paitentBean.setDateModified(paitentEntity.getDateModified());
                paitentBean.setMobile(paitentEntity.getMobile());
                paitentBean.setNickName(paitentEntity.getNickName());
                paitentBean.setPassword(paitentEntity.getPassword());
                paitentBean.setAvatar(paitentEntity.getAvatar());
                paitentBean.setUsrRole(paitentEntity.getUsrRole());
                paitentBean.setCity(paitentEntity.getCity());
                paitentBean.setStatu(paitentEntity.getStatu());
                paitentBean.setLastLogin(paitentEntity.getLastLogin());
                paitentBean.setFetusNum(paitentEntity.getFetusNum());
                paitentBean.setDueDate(paitentEntity.getDueDate());
                paitentBean.setBirthType(paitentEntity.getBirthType());
                paitentBean.setBirthday(paitentEntity.getBirthday());
                paitentBean.setStretchMark(paitentEntity.getStretchMark());
                paitentBean.setTherapistName(paitentEntity.getTherapistName());
                paitentBean.setTherapistMobile(paitentEntity.getTherapistMobile());
                paitentBeanList.add(paitentBean);
            }
        }

        return paitentBeanList;
    }
}
