package vk.gcm;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {

	/**
	 * Shows title and message with an OK button; status false marks a failure and makes the
	 * dialog impossible to cancel by tapping outside it.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(status == null || status);
		builder.setPositiveButton("OK", null);
		builder.show();
	}
}
