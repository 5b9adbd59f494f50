/*
 * Keeps a single loading dialog in a static field and reuses it across calls. Each show method
 * returns null for a null context, otherwise builds the dialog on first use or when the requested
 * context differs from the one it was made with, then shows it if it is not already showing; the
 * message variants also set the text on every call, including on a reused dialog, and the
 * canCancel variants bind a back-key confirmation. dismissLoadingDialog empties the field, so the
 * next show starts from a new dialog.
 */
package com.android.niudiao.client.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.niudiao.client.R;
import com.android.niudiao.client.widget.LoadingDialog;

public class DialogHelper 
{

	private static LoadingDialog loadingDialog;

	/**
	 * 显示加载dialog,并自动处理还没有dissmiss的dialog
	 *
	 * @param context
	 * @return loadingDialog
	 */
	public static LoadingDialog showLoadingDialog(Context context) {
		if (context == null)
			return null;
		// 如果context已经发生变化，则重新生成一个对象
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		} else if (!isSameContext(loadingDialog.getContext(), context)) {
			// The old dialog is dismissed before a new one replaces it, so a dialog tied to
			// another context is not left on screen.
			dismissLoadingDialog();
			loadingDialog = new LoadingDialog(context);
		}
		// Errors thrown by show are swallowed and the dialog is still returned.
		try {
			if (!loadingDialog.isShowing())
				loadingDialog.show();
		} catch (Exception e) {

		}
		return loadingDialog;
	}

	/**
	 * 显示加载dialog,并自动处理还没有dissmiss的dialog
	 *
	 * @param context
	 * @return loadingDialog
	 */
	public static LoadingDialog showLoadingDialog(Context context, boolean canCancel) {
		LoadingDialog dialog = showLoadingDialog(context);
		if (canCancel && dialog != null)
			bindOnBackKeyListener(context, dialog);
		return dialog;
	}



	public static LoadingDialog showLoadingDialog(Context context, String msg) {
		if (context == null)
			return null;

		// 如果context已经发生变化，则重新生成一个对象
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		} else if (!isSameContext(loadingDialog.getContext(), context)) {
			dismissLoadingDialog();
			loadingDialog = new LoadingDialog(context);
		}
		// 显示提示消息
		loadingDialog.setShowMsg(msg);
		try {
			if (!loadingDialog.isShowing())
				loadingDialog.show();
		} catch (Exception e) {

		}
		return loadingDialog;
	}

	private static boolean isSameContext(Context dialogContext, Context context) {
		// Unwraps the dialog's context through ContextWrapper base contexts until it meets the
		// requested one or a non-wrapper, so a wrapper around the same activity still counts as a
		// match.
		while (dialogContext != context && dialogContext instanceof ContextWrapper)
			dialogContext = ((ContextWrapper) dialogContext).getBaseContext();
		return dialogContext == context;
	}

	public static LoadingDialog showLoadingDialog(Context context, String msg, boolean canCancel) {
		if (context == null) {
			return null;
		}
		LoadingDialog dialog = showLoadingDialog(context, msg);
		if (canCancel)
			bindOnBackKeyListener(context, dialog);
		return dialog;
	}


	/**
	 * Dialog绑定onBackKey事件
	 * 
	 * @param context
	 * @param dialog
	 */
	public static void bindOnBackKeyListener(final Context context, final LoadingDialog dialog) {
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key-down of Back opens the prompt, so one press shows it once;
				// returning false leaves the event unconsumed.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						new AlertDialog.Builder(context, R.style.alertDialogStyle).setMessage("是否停止正在进行的操作?")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Confirming dismisses whatever dialog the static field
										// holds at that moment, not necessarily the one this
										// listener was bound to.
										DialogHelper.dismissLoadingDialog();
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create().show();
					}
				}
				return false;
			}
		});
	}



	/**
	 * 取消加载dialog
	 */
	public static void dismissLoadingDialog() {

		// The reference is always cleared, whether or not the dialog was showing.
		LoadingDialog dialog = loadingDialog;
		// Clearing the field before dismissing means a failing dismiss cannot leave a stale dialog
		// for the next show to reuse.
		loadingDialog = null;
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {

			}
		}

	}


}
