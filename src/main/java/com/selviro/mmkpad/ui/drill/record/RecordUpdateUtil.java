/*
 * Static registry that passes record-update notifications to every registered listener.
 */
package com.selviro.mmkpad.ui.drill.record;

import java.util.HashSet;
import java.util.Set;

/**
 * 训练记录更新
 */
public class RecordUpdateUtil {

    /**
     * A HashSet drops duplicate registrations, so a listener added twice is called once. The call
     * order is unspecified.
     */
    public static Set<RecordUpdateListenter> listenterSet = new HashSet<>();

    public static void addRecordUpdateListenter(RecordUpdateListenter listenter){
        listenterSet.add(listenter);
    }

    public static void removeRecordUpdateListenter(RecordUpdateListenter listenter){
        listenterSet.remove((listenter));
    }

    /**
     * Calls each listener synchronously on the caller's thread. Listeners must not add or remove
     * themselves during recordUpdate, or the HashSet iterator throws
     * ConcurrentModificationException.
     */
    public static void updateRecord(){
        for(RecordUpdateListenter listenter : listenterSet){
            listenter.recordUpdate();
        }
    }
}
