/*
 * Plug-in activator that keeps the most recently constructed instance in a static field, so other
 * code can reach the bundle's log and build error statuses tagged with this bundle's symbolic
 * name.
 */
package com.ralvelor.s32ds.cle.debug.internal.vdk;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Activator of the VDK hardware debugging plug-in.
 */
public class VDKHardwareDebuggingLaunchConfigurationActivator extends Plugin {

	private static VDKHardwareDebuggingLaunchConfigurationActivator	instance;

	public VDKHardwareDebuggingLaunchConfigurationActivator() {
		// getInstance returns null until this constructor has run.
		instance = this;
	}

	public static VDKHardwareDebuggingLaunchConfigurationActivator getInstance() {
		return instance;
	}

	public IStatus createError(String message, Throwable e) {
		// The plug-in id comes from getBundle, so this needs the bundle to be set on the plug-in.
		return new Status(IStatus.ERROR, getBundle().getSymbolicName(), message, e);
	}

	public void log(IStatus status) {
		getLog().log(status);
	}
}
