/*
 * Finds a debugger element by id among the children of a device core's contribution, and reads its
 * serverPort attribute. Every failed lookup in getServerPort turns into an empty string.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.debugger.core;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Reads the debugger elements of the device cores.
 */
public class DeviceCoreDebuggerDescriptors {

	public static IConfigurationElement getDebuggerElement(String deviceCoreId, String debuggerId) {
		DeviceCoreDescriptor deviceCore = DeviceDescriptors.getDeviceRegistry().getDeviceCoreDescriptor(deviceCoreId);
		if (deviceCore == null)
			return null;
		// The first child whose id matches wins.
		for (IConfigurationElement debugger : deviceCore.getElement().getChildren("debugger")) { //$NON-NLS-1$
			if (debuggerId.equals(debugger.getAttribute("id")) == true) //$NON-NLS-1$
				return debugger;
		}
		return null;
	}

	public static String getServerPort(String deviceCoreId, String debuggerId) {
		IConfigurationElement debugger = getDebuggerElement(deviceCoreId, debuggerId);
		// An unknown core, an unknown debugger and a missing attribute all give an empty string,
		// so callers cannot tell these apart from a contributed empty value.
		String serverPort = (debugger == null) ? null : debugger.getAttribute("serverPort"); //$NON-NLS-1$
		return (serverPort == null) ? "" : serverPort; //$NON-NLS-1$
	}
}
