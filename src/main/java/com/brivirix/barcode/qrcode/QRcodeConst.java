/*
 * Holds the shared message ids, the picture-path key and ARGB colors used by the scanning code.
 */
package com.brivirix.barcode.qrcode;

public class QRcodeConst {
	
	/**
	 * 自动对焦
	 */
	public static final int MSG_AUTO_FOCUS = 1;
	
	/**
	 * 重启预览
	 */
	public static final int MSG_RESTART_PREVIEW = 2;
	
	/**
	 * 解码
	 */
	public static final int MSG_DECODE = 5;
	
	/**
	 * 解码成功
	 */
	public static final int MSG_DECODE_SUCCEEDED = 6;
	
	/**
	 * 解码失败
	 */
	public static final int MSG_DECODE_FAILED = 7;
	
	/**
	 * 退出
	 */
	public static final int MSG_QUIT = 8;
	/**
	 * 从相册解码
	 */
	public static final int MSG_DECODE_FROM_GALLERY = 9;
	
	/**
	 * 实时自动对焦
	 */
	public static final int MSG_AUTO_FOCUS_INTIME = 10;
	
	/**
	 * This field is neither final nor constant, so any code can switch it at runtime.
	 */
	public static boolean isSaveToSD = false;
	
	/**
	 * Key string, not a message id.
	 */
	public static final String MSG_DECODE_PICTURE_PATH = "msg_decode_picture_path";
	
	/** 取景框边角颜色 */
	public static final int COLOR_VIEWFINDER_FRAME = 0xFF000000;
	/** Shownormal旁取景框的阴影部分，遮盖效果(比如shownormal以外的部分透明度更高，以突出扫描区域) */
	public static final int COLOR_MASK = 0x8C333333;
	/** 扫描激光线的颜色 */
	public static final int COLOR_VIEWFINDER_LASER = 0xFFFF0000;
	/**扫描结果背面拓展图的颜色*/
	public static final int COLOR_RESULT_VIEW = 0xB0000000;
	/**扫描结果中的点点的颜色*/
	public static final int COLOR_POSSIBLE_RESULT_POINTS = 0xC0FFFF00;

}
