/*
 * Binder returned by onBind, holding a reference to the service.
 */
package com.nortalix.service;

import android.os.Binder;

public class ServiceBinder extends Binder {
	final InfotainmentClientService service;


	public ServiceBinder(InfotainmentClientService service) {
		this.service=service;
	}
}
