/*
 * Collects every contribution to the debuggers extension point whose debugger and deviceCore
 * attributes both equal the given ids, and wraps each one in a Configuration.
 */
package com.ralvelor.s32ds.cle.runtime.debugger.registry.core;

import com.ralvelor.s32ds.cle.runtime.debugger.registry.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Reads the debugger configurations contributed on the debuggers extension point.
 */
public class DebuggerDescriptors {

	private static final String		DEBUGGERS_POINT = "com.ralvelor.s32ds.cle.runtime.debugger.registry.debuggers"; //$NON-NLS-1$

	/**
	 * The registry is scanned on each call with nothing cached, and an empty list, not null, comes
	 * back when nothing matches.
	 */
	public static List<Configuration> getDeviceCoreDebuggerConfiguration(String debuggerId, String deviceCoreId) {
		List<Configuration> configurations = new ArrayList<>();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(DEBUGGERS_POINT)) {
			// Both ids must be non-null, and an element missing either attribute never matches.
			if ((debuggerId.equals(element.getAttribute("debugger")) == true) && (deviceCoreId.equals(element.getAttribute("deviceCore")) == true)) //$NON-NLS-1$ //$NON-NLS-2$
				configurations.add(new Configuration(element));
		}
		return configurations;
	}
}
