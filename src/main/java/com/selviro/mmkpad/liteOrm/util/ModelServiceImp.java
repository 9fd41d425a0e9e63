/*
 * Stores and reads model rows through the liteOrm instance inherited from BaseService, behind a
 * single eagerly created shared instance. Besides lookups and deletes by id or by one column the
 * caller names, it converts stored rows into ModelDTO objects and reloads a row from a DTO's id.
 * creatType builds the default ModelEntity set for a recovery key without touching the database. A
 * known key gets a fixed group of four entries, and a key with no preset gets nothing. The built
 * entities are only returned, so any saving is up to the caller.
 */
package com.selviro.mmkpad.liteOrm.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.selviro.mmkpad.liteOrm.base.BaseService;
import com.selviro.mmkpad.liteOrm.entity.ModelEntity;
import com.selviro.mmkpad.net.dto.ModelDTO;

import java.util.ArrayList;
import java.util.List;

public class ModelServiceImp extends BaseService<ModelEntity> {

    /**
     * Created at class load and returned by getInstance; the private constructor keeps every
     * caller on this one object.
     */
    private final static ModelServiceImp ourInstance = new ModelServiceImp();

    public static ModelServiceImp getInstance() {
        return ourInstance;
    }

    private ModelServiceImp() {
    }

    @Override
    public List<ModelEntity> findAll() {
        return liteOrm.query(ModelEntity.class);
    }

    @Override
    public ModelEntity findForId(long id) {
        return liteOrm.queryById(id, ModelEntity.class);
    }

    @Override
    public List<ModelEntity> findForEntity(String entityName, Object[] whereArgs) {
        // The caller's column name goes into the SQL text while whereArgs binds to its single
        // placeholder, so one value is expected; for example, findForEntity("name", new
        // Object[]{"x"}) returns the rows whose name equals x.
        return liteOrm.query(new QueryBuilder<ModelEntity>(ModelEntity.class).where(entityName + "=?", whereArgs));
    }

    @Override
    public void deleteAll() {
        liteOrm.delete(ModelEntity.class);
    }

    @Override
    public void deleteForId(long id) {
        // The id is bound as its decimal string, so id 7 becomes "7" in id=?.
        liteOrm.delete(WhereBuilder.create(ModelEntity.class).where("id=?", id + ""));
    }

    public ModelEntity forPaitentEntity(ModelDTO modelDTO) {
        // Only the DTO's id is read; the other DTO fields play no part in which row is returned.
        return findForId(modelDTO.getId());
    }

    public List<ModelDTO> forModelBeanList(List<ModelEntity> modelEntityList) {
        // A null input gives an empty list rather than null; otherwise each entity becomes one DTO
        // with name, dayTimes, intervalDay, id, recoveryType and useDay copied over, in input
        // order.
        List<ModelDTO> modelDTOList = new ArrayList<>();
        if (modelEntityList != null) {
            for (ModelEntity modelEntity : modelEntityList) {
                ModelDTO modelDTO = new ModelDTO();
                modelDTO.setName(modelEntity.getName());
                modelDTO.setDayTimes(modelEntity.getDayTimes());
                modelDTO.setIntervalDay(modelEntity.getIntervalDay());
                modelDTO.setId(modelEntity.getId());
                modelDTO.setRecoveryType(modelEntity.getRecoveryType());
                modelDTO.setUseDay(modelEntity.getUseDay());
                modelDTOList.add(modelDTO);
            }
        }
        return modelDTOList;
    }


    /**
     * Returns a new list on each call, so the caller may change it freely. Every non-empty branch
     * adds four entities with the same four labels in the same order, and passes the key itself as
     * the first constructor argument. Only the third and fourth numeric arguments differ between
     * keys.
     */
    public List<ModelEntity> creatType(String recover) {
        List<ModelEntity> modelEntityList = new ArrayList<>();
        // Switching on a String calls its hashCode, so a null recover throws NullPointerException
        // instead of returning an empty list.
        switch (recover) {
            // These keys, like hjtt further down, have no preset and leave the list empty.
            case "cglhfl":
                break;
            case "chsx":
                break;
            // Keys p1 through p9 all build the same four entries: 60 and 2, 84 and 2, 84 and 2,
            // and then 36 and 3 for the last one.
            case "p1":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "p2":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "p3":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "p4":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "p5":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "p6":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "p7":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "p8":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "p9":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            // p10 matches p1 to p9 except that its last entry takes 2 as the fourth argument
            // instead of 3.
            case "p10":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 2));
                break;
            // From here through chcr, every entry takes 1 as the fourth argument; for chhf3, the
            // first three entries take 4 as the third argument and the last takes 10.
            case "chhf3":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 10, 1));
                break;
            // Same as chhf3, except that the last entry takes 5 in place of 10.
            case "chhf4":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 5, 1));
                break;
            // The only preset whose first three entries take 3 as the third argument; its last
            // entry takes 5.
            case "chpn":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 3, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 3, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 3, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 5, 1));
                break;
            // chhf, fzjkf, zgfj3, zgfj2, zgfj and rfby all repeat the chhf3 pattern: 4, 4 and 4,
            // then 10 for the last entry.
            case "chhf":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 10, 1));
                break;
            case "fzjkf":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 10, 1));
                break;
            case "zgfj3":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 10, 1));
                break;
            case "zgfj2":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 10, 1));
                break;
            case "zgfj":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 10, 1));
                break;
            // rxzs and rxgbt raise the last entry's third argument to 12, with the first three
            // entries at 4.
            case "rxzs":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 12, 1));
                break;
            case "rfby":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 10, 1));
                break;
            case "rxgbt":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 12, 1));
                break;
            // chcr3, chcr2 and chcr share the chhf4 pattern: 4, 4 and 4, then 5.
            case "chcr3":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 5, 1));
                break;
            case "chcr2":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 5, 1));
                break;
            case "chcr":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 4, 1));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 5, 1));
                break;
            // Leads to an empty list, the same as cglhfl and chsx.
            case "hjtt":
                break;
            // zdy1 to zdy3 copy the p1 pattern, including 36 and 3 on the last entry, not the p10
            // variant.
            case "zdy1":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "zdy2":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
            case "zdy3":
                modelEntityList.add(new ModelEntity(recover, "疗程A", 60, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程B", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "疗程C", 84, 2));
                modelEntityList.add(new ModelEntity(recover, "常规康复", 36, 3));
                break;
        }
        // A key that matches no case also arrives here with an empty list. For example, "P1" gets
        // none, because case labels compare exactly, including letter case.
        return modelEntityList;
    }
}
