package com.brivirix.barcode.qrcode;

import java.lang.reflect.Method;

public class Reflection {

	/**
	 * Calls the public method methodName of owner with args; argsClass picks the overload.
	 */
	public Object invokeMethod(Object owner, String methodName, Class<?>[] argsClass,
			Object[] args) throws Exception {
		// getMethod finds public methods only, inherited ones included. The argsClass types must
		// match the declared parameter types exactly.
		Method method = owner.getClass().getMethod(methodName, argsClass);
		return method.invoke(owner, args);
	}
}
