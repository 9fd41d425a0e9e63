/*
 * Builds and shows modal dialogs for an Android activity, each from its own layout styled with
 * R.style.AlertDialogStyle. Every method creates a fresh Dialog, inflates the view, fills in any
 * texts, turns off cancel-on-outside-touch and wires the buttons. Callers get the user's choice
 * through the Handler they pass in: a Message whose what is the caller's code, whose arg1 often
 * holds the string resource id of the pressed button, and whose obj holds any entered text or
 * picked item. The only shared state is the static wheel index used by showSingleDialog. Views and
 * dialogs are built here, so every method must run on the UI thread of a live activity.
 */
package com.selviro.mmkpad.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.widget.WheelView;

import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

public class DialogUtils {
    /**
     * Index of the wheel item currently picked in showSingleDialog. It is static, so it belongs to
     * the class rather than to one dialog. showSingleDialog resets it to 0 on each call and the
     * wheel listener overwrites it, so the initial 2 is replaced before showSingleDialog reads it.
     */
    private static int tempNum = 2;//记录滚轮当前的坐标

    /**
     * 统一提示框
     *
     * @param context
     * @param firstTitle
     * @param secondTitle
     * @param code
     * @param handler
     */
    public static void creatDialogToUserInfo(final Activity context, String firstTitle, String secondTitle, final int code, final Handler handler) {
        // Shows a one-button notice. Pressing the button sends a message whose what is code and
        // then dismisses the dialog. Because outside touches are disabled, that button is the only
        // way the shown code reports back.
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.user_reminder, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        // Null or empty titles leave the layout's own default text in place, so callers can pass
        // null to keep it.
        if (!StringUtils.isEmpty(firstTitle)) {
            tv_title.setText(firstTitle);
        }
        if (!StringUtils.isEmpty(secondTitle)) {
            tv_reminder.setText(secondTitle);
        }
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The card gets explicit wrap-content FrameLayout params so that it takes the size of its
        // content. The same step appears in most dialogs below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message.obtain reuses a pooled message. Only what is set, so the handler sees
                // arg1 as 0. The message is queued before the dialog closes.
                Message message = Message.obtain();
                message.what = code;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same title and reminder handling as above, but with a different layout and no handler. The
     * button only dismisses the dialog, so the caller never learns when it closed.
     */
    public static void creatDialog(Activity context, String firstTitle, String secondTitle) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_disconnect_reminder, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        if (!StringUtils.isEmpty(firstTitle)) {
            tv_title.setText(firstTitle);
        }
        if (!StringUtils.isEmpty(secondTitle)) {
            // Logs the reminder text only when it is non-empty, right before it is placed in the
            // view.
            LogUtils.e("secondTitle" + secondTitle);
            tv_reminder.setText(secondTitle);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Informational dialog with no callback. It sets titles the same way as creatDialog, adds the
     * wrap-content card sizing, and its button only dismisses.
     */
    public static void creatDialogShowNotSupport(final Activity context, String firstTitle, String secondTitle) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.show_not_support_reminder, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        // Logs the raw secondTitle before the emptiness check, so null or empty values are logged
        // as well.
        LogUtils.e("title" + secondTitle);
        if (!StringUtils.isEmpty(firstTitle)) {
            tv_title.setText(firstTitle);
        }
        if (!StringUtils.isEmpty(secondTitle)) {
            LogUtils.e("secondTitle" + secondTitle);
            tv_reminder.setText(secondTitle);
        }
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * One-button alert with no caller text. On press it sends what = code and arg1 =
     * R.string.cancel_know_text, so a handler shared with other dialogs can match the button by
     * its label resource id.
     */
    public static void crateDialogForPressure_Anomaly(final Activity context, final int code, final Handler handler) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_machine_presure_anomaly_item, null);
        TextView tv_reminder = view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = code;
                // arg1 carries a string resource id, not a label. For example, the handler
                // compares msg.arg1 with R.string.cancel_know_text to tell this button apart.
                message.arg1 = R.string.cancel_know_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        // Nothing is shown when the activity is already finishing, because its window may no
        // longer accept a new dialog. The listener is still attached, but no click can reach it.
        if (context.isFinishing()) return;
        dialog.show();
    }

    /**
     * Takes an AppCompatActivity rather than a plain Activity. The message carries the same what
     * and arg1 as the pressure dialog, but here the dialog is dismissed before the message is
     * queued. The handler runs it later either way.
     */
    public static void crateDialogForCloseMachine(final AppCompatActivity context, final int code, final Handler handler) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_machine_close_device_item, null);
        TextView tv_reminder = view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Message message = Message.obtain();
                message.what = code;
                message.arg1 = R.string.cancel_know_text;
                handler.sendMessage(message);
            }
        });
        // The dialog is shown only if the activity is not finishing and the dialog is not already
        // visible.
        if (!context.isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    /**
     * One-button prompt. A non-empty reminder replaces the layout's default text. Pressing the
     * button only dismisses; no message is sent.
     */
    public static void crateDialogForPrompt(final Activity context, String reminder) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_device_item, null);
        TextView tv_reminder = view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        if (!StringUtils.isEmpty(reminder)) {
            tv_reminder.setText(reminder);
        }
        tv_know.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 编辑设备名称
     *
     * @param activity
     * @param position
     * @param code
     * @param handler
     */
    public static void creatDialogForEdit(final Activity activity, final int position, final int code, final Handler handler) {
        // Asks for a device name. Cancel dismisses silently. Confirm validates the text and, if it
        // passes, sends the name and the caller's position back together. An invalid entry keeps
        // the dialog open so the user can correct it.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_device_item, null);
        final EditText et_equip_name = (EditText) view.findViewById(R.id.et_equip_name);//获取设备名文本框
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);//取消按钮
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);//确定按钮
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {//确定按钮的点击事件
            /**
             * 保存设备名
             */
            @Override
            public void onClick(View v) {
                // Trimming first means leading and trailing spaces neither count toward the length
                // nor make a blank entry pass.
                String content = et_equip_name.getText().toString().trim();
                // After trimming, an empty or all-space entry shows a toast and keeps the dialog
                // open.
                if (StringUtils.isEmpty(content)) {
                    ToastTool.showNormalShort(activity, R.string.input_equip_name_reminder_text);
                } else {
                    // Names over ten characters are rejected with a toast. For example, "Kitchen
                    // Pad" (11 characters) is refused, while "KitchenPad" (10 characters) passes.
                    if (content.length() > 10) {
                        ToastTool.showNormalShort(activity, R.string.device_name_too_Long_text);
                    } else {
                        // handler.obtainMessage takes a pooled message already aimed at this
                        // handler. It carries what = code, obj = the trimmed name and arg1 =
                        // position.
                        Message msg = handler.obtainMessage();
                        msg.what = code;
                        msg.obj = (content);//将名字携带过去
                        // The position comes straight from the caller, so the handler can apply
                        // the name to the same list item that opened the dialog.
                        msg.arg1 = position;//将位置携带过去
                        handler.sendMessage(msg);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Two-button dialog for the patch-drop case. Both buttons send the same what, and arg1 tells
     * them apart: R.string.cancel for cancel and R.string.try_again_text for confirm. Both then
     * dismiss. A null activity returns at once, before any view is built.
     */
    public static void creatDialogPatchDropTips(final Activity activity, final int code, final Handler handler) {
        // The early return keeps a missing activity from reaching the Dialog constructor and the
        // layout inflater.
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paster, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                // The cancel button is identified by the R.string.cancel resource id.
                message.arg1 = R.string.cancel;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                // The confirm button is identified by the R.string.try_again_text resource id.
                message.arg1 = R.string.try_again_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        // Same finishing-activity guard as above: the dialog is built but never shown.
        if (activity.isFinishing()) return;
        dialog.show();
    }

    /**
     * Reuses the patch-drop layout and its two-button protocol (arg1 = R.string.cancel or
     * R.string.try_again_text), adding caller-supplied description text.
     */
    public static void creatDialogLeakTips(final Activity activity, final int code, final Handler handler, String desc) {
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paster, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        // Concatenating with "" turns a null desc into the four-character text "null" instead of
        // passing null to setText.
        tv_desc.setText("" + desc);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.cancel;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.try_again_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        if (activity.isFinishing()) return;
        dialog.show();
    }


    /**
     * One-button dialog with caller-supplied description. On press it sends what = code and arg1 =
     * R.string.cancel_know_text, then dismisses.
     */
    public static void creatDialogPatchLeakAir(final Activity activity, final int code, final Handler handler, String desc) {
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_leak_air, null);
        TextView tv_known = view.findViewById(R.id.tv_know);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        // desc is passed to setText unchanged, unlike creatDialogLeakTips, which first
        // concatenates it with "".
        tv_desc.setText(desc);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.cancel_know_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        if (activity.isFinishing()) return;
        dialog.show();
    }


    /**
     * Confirm/stop choice about ending training. The cancel button reports arg1 =
     * R.string.stop_text and confirm reports R.string.comfirm_text, both under the same what.
     * There is a null check but no finishing-activity guard before show.
     */
    public static void creatEndDialogToTranning(final Activity activity, final int code, final Handler handler) {
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_finished_trainning, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                // The handler separates the two buttons by these ids, so both buttons must keep
                // different arg1 values.
                message.arg1 = R.string.stop_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {//确定按钮的点击事件
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.comfirm_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Same two-button stop/confirm protocol as creatEndDialogToTranning, using the dialog_end
     * layout. It also skips showing when the activity is finishing.
     */
    public static void creatEndDialog(final Activity activity, final int code, final Handler handler) {
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.stop_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {//确定按钮的点击事件
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.comfirm_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        if (activity.isFinishing()) return;
        dialog.show();
    }

    /**
     * Reuses the dialog_end layout but rewrites its title, description and both button labels.
     * Each button reports the resource id of its new label as arg1: R.string.check_text for cancel
     * and R.string.all_right_text for confirm. There is no null or finishing check.
     */
    public static void creatEnd2Dialog(final Activity activity, final int code, final Handler handler) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        // The texts are replaced after inflation, so the layout's defaults never appear in this
        // variant.
        tv_title.setText(R.string.already_finish_text);
        tv_desc.setText(R.string.already_success_finish_text);
        tv_cancel.setText(R.string.check_text);
        tv_confirm.setText(R.string.all_right_text);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_confirm.setOnClickListener(new View.OnClickListener() {//确定按钮的点击事件
            @Override
            public void onClick(View v) {
                // Confirm dismisses before queuing the message, while the cancel button below
                // queues first. The handler receives the same fields in both cases.
                dialog.dismiss();
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.all_right_text;
                handler.sendMessage(message);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.check_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Yes/no dialog on the dialog_end3 layout. Confirm sends arg1 = R.string.yes_text and cancel
     * sends R.string.deny_text, both with what = code, then dismisses.
     */
    public static void creatEnd3Dialog(final Activity activity, final int code, final Handler handler) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end3, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_confirm.setOnClickListener(new View.OnClickListener() {//确定按钮的点击事件
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                // The yes/deny ids form the contract with the handler. Changing one here means
                // changing the handler's comparison too.
                message.arg1 = R.string.yes_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                message.arg1 = R.string.deny_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Patch dialog on the same layout as creatDialogPatchDropTips, but only confirm reports back
     * (arg1 = R.string.try_again_text). Cancel just closes it.
     */
    public static void creatPasterDialog(final Activity activity, final int code, final Handler handler) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paster, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                // No message is sent on cancel, so the caller cannot tell a cancel apart from the
                // dialog simply staying closed.
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {//确定按钮的点击事件
            @Override
            public void onClick(View v) {
                // A directly constructed Message has no target, and handler.sendMessage assigns
                // this handler as the target when queuing it.
                Message message = new Message();
                message.what = code;
                message.arg1 = R.string.try_again_text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Bottom sheet with a wheel of strings. Confirm sends the picked string as obj under what =
     * code. The context must really be an Activity, because the display size is read through an
     * Activity cast.
     */
    public static void showSingleDialog(Context activity, String title, final int code, final Handler handler, final List<String> itemlist) {
        // Starts every call from the first item, so a pick made in an earlier dialog does not
        // carry over.
        tempNum = 0;
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_frequently, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_unit = view.findViewById(R.id.tv_unit);
        if (!StringUtils.isEmpty(title)) {
            tv_unit.setText("" + title);
        }
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        wheelView.setItems(itemlist);
        // Opens the wheel on index 0, which matches tempNum after the reset.
        wheelView.setSeletion(tempNum);//当前选中的值
        wheelView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // Each wheel stop records the index. If the user never scrolls, tempNum stays 0 and
        // confirm returns the first item.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tempNum = selectedIndex;
            }
        });
        dialog.setContentView(view);//添加视图
        dialog.setCanceledOnTouchOutside(false);
        //对话框参数设置
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Casts the Context to Activity to reach its WindowManager. Passing an application or
        // service context throws ClassCastException here.
        Display d = ((Activity) activity).getWindowManager().getDefaultDisplay();
        // The dialog takes 45% of the display height and its full width. For example, on a
        // 1080×1920 display this gives lp.height = 864 and lp.width = 1080.
        lp.height = (int) (d.getHeight() * 0.45f);
        lp.width = (int) (d.getWidth() * 1.0f);
        dialogWindow.setAttributes(lp);
        // Pins the window to the bottom edge, centred horizontally, so it slides up like a picker.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//设置在底部弹出

        cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {//确定按钮的点击事件
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage();
                msg.what = code;
                // Reads the item at the last recorded index. With an empty list, get(0) throws
                // IndexOutOfBoundsException when confirm is pressed.
                msg.obj = itemlist.get(tempNum);
                handler.sendMessage(msg);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 修改用户的名称
     *
     * @param activity
     * @param oldStr
     * @param code
     * @param handler
     */
    public static void updateNickNameDialog(final Activity activity, String oldStr, final int code, final Handler handler) {
        // Reuses the device-name layout to edit a nickname. It retitles the dialog, hides the
        // subtitle and pre-fills the current name. Confirm sends the trimmed nickname as obj under
        // what = code. There is no length limit, unlike creatDialogForEdit.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_device_item, null);
        final EditText et_content = (EditText) view.findViewById(R.id.et_equip_name);//获取设备名文本框
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);//取消按钮
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);//确定按钮
        TextView tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);//主标题
        TextView tv_second_title = (TextView) view.findViewById(R.id.tv_second_title);//副标题
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        tv_main_title.setText(R.string.update_nickname_text);
        tv_second_title.setVisibility(View.GONE);
        et_content.setText(oldStr);
        // Puts the cursor after the pre-filled text. Because oldStr.length() is called directly, a
        // null oldStr throws NullPointerException.
        et_content.setSelection(oldStr.length());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的点击事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {//确定按钮的点击事件
            @Override
            public void onClick(View v) {
                // A blank or all-space nickname shows a toast and returns without dismissing, so
                // the dialog stays open for another try.
                String nickName = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(nickName)) {
                    ToastTool.showNormalShort(activity, R.string.enter_nickname_reminder_text);
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = code;
                msg.obj = nickName;
                handler.sendMessage(msg);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirmation for clearing records. Cancel only dismisses. Confirm sends a message with just
     * what = code, so arg1 arrives as 0 and obj as null.
     */
    public static void cleanRecordDialog(final Activity activity, final int code, final Handler handler) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_clean_up_record, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_content = view.findViewById(R.id.tv_content);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler needs nothing but the code, because only one button sends a message.
                Message message = handler.obtainMessage();
                message.what = code;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same confirm-only protocol as cleanRecordDialog, on the same layout, with the content text
     * swapped for the cache message.
     */
    public static void cleanCacheDialog(final Activity activity, final int code, final Handler handler) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_clean_up_record, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // This overrides whatever content text the layout defines, so the one layout serves both
        // the record and cache prompts.
        tv_content.setText(R.string.clean_up_cache_text);
        MaterialCardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = code;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示音量
     *
     * @param activity
     * @param volume
     * @param handler
     * @return
     */
    public static Dialog creatDialogShowVolume(final Activity activity, final int volume, final Handler handler) {
        // Volume control dialog. The icon shows the starting level, the add and reduce buttons
        // message the handler without closing, and the dialog is returned so the caller can keep
        // it.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_volume_setting, null);
        TextView tv_know = view.findViewById(R.id.tv_know);
        ImageView iv_volume = view.findViewById(R.id.iv_volume);
        // Only levels 0 to 3 have an icon. Any other value, such as 4 or -1, leaves the image
        // background as set in the layout.
        switch (volume) {
            case 0:
                iv_volume.setBackgroundResource(R.drawable.ico_zero);
                break;
            case 1:
                iv_volume.setBackgroundResource(R.drawable.ico_one);
                break;
            case 2:
                iv_volume.setBackgroundResource(R.drawable.ico_two);
                break;
            case 3:
                iv_volume.setBackgroundResource(R.drawable.ico_three);
                break;
        }
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        // Add sends what = 1 and reduce sends what = 0 through sendEmptyMessage. Unlike the other
        // dialogs, these values are fixed rather than taken from a caller's code. The dialog stays
        // open, so each tap sends another message and the icon here is not changed.
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });
        view.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(0);
            }
        });
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown first, then returned, so the caller holds the instance and can dismiss it later.
        dialog.show();
        return dialog;
    }

    /**
     * 租赁剩余次数dialog
     *
     * @param activity
     * @param number
     */
    public static void leaseRemainingNumberDialog(final Activity activity, int number) {
        // Notice of the remaining lease count on the clean-record layout. The cancel button is
        // hidden and confirm only dismisses, so nothing is sent back to the caller.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_clean_up_record, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // number is turned into a string before formatting. For example, 3 becomes "3" and
        // replaces the format argument in lease_remaining_number_content_text.
        tv_content.setText(String.format(activity.getString(R.string.lease_remaining_number_content_text), number + ""));
        tv_confirm.setText(R.string.config_text);
        // GONE removes the cancel button from the layout entirely, leaving confirm as the only way
        // to close the dialog.
        tv_cancel.setVisibility(View.GONE);
        CardView cardView = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
