package com.ralvelor.s32ds.cle.runtime.debugger.registry;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A debugger configuration contributed on the debuggers extension point.
 */
public class Configuration {

	private final IConfigurationElement		element;

	public Configuration(IConfigurationElement element) {
		this.element = element;
	}

	public String getPort() {
		String port = element.getAttribute("port"); //$NON-NLS-1$
		return (port == null) ? "" : port; //$NON-NLS-1$
	}
}
