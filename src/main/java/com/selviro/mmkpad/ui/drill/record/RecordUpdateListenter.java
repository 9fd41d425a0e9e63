/*
 * Callback that RecordUpdateUtil.updateRecord calls on each registered listener.
 */
package com.selviro.mmkpad.ui.drill.record;

/**
 * 训练记录更新监听器
 */
public interface RecordUpdateListenter {

    void recordUpdate();
}
