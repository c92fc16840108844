/*
 * Base for work queued on the SIP executor. Subclasses put their work in execute, and run catches
 * SipService.SameThreadException and logs it so it does not reach the executor thread.
 */
package com.daldaren.component.commonlib.service.client;

import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.utils.Log;

/**
 * A runnable with overriden run wrapped for sip service
 */
public abstract class SipRunnable implements Runnable{

	public static final String TAG = SipRunnable.class.getSimpleName();
	
	public abstract void execute() throws SipService.SameThreadException;
	
	@Override
	public void run() {
		try {
			execute();
		} catch (SipService.SameThreadException e) {
			Log.verbose(TAG, "Not done from same thread");
		}
	}

}
