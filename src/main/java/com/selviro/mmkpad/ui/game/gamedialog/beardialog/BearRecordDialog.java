/*
 * Fixes the game type at 1 through RecordDialog's protected constructor, so the local lookup and
 * the server query both ask for that type.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ui.game.gamedialog.RecordDialog;

/**
 * 熊游戏的我的记录（gameType 1），与鲨鱼的 RecordDialog 相同，条目用 BearGameRecordAdapter。
 */
public class BearRecordDialog extends RecordDialog {

    public BearRecordDialog(BaseActivity context) {
        super(context, 1);
    }
}
