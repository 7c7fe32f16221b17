package com.brivirix.barcode.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class CameraPermissionUtil {

	/**
	 * Asks the system whether this app holds the camera permission.
	 */
	public static boolean checkCameraPermissionByAPI(Context context) {
		// This only says whether the permission is granted. The camera can still fail to open for
		// other reasons.
		return context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Tells a refused permission apart from a busy camera in what opening the camera threw.
	 */
	public static boolean chechIfPermissionException(Exception e) {
		if (e instanceof SecurityException) {
			return true;
		}
		String message = e.getMessage();
		// Any exception whose message mentions permission, in any letter case, also counts. A null
		// message does not count.
		return message != null && message.toLowerCase().contains("permission");
	}
}
