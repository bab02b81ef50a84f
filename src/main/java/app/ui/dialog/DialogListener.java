package app.ui.dialog;

/**
 * 对话框监听器
 */
public interface DialogListener {
	/**
	 * 确认
	 */
	void onConfirm();
	
	/**
	 * 取消
	 */
	void onCancel();
}
