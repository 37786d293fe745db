package com.ralvelor.s32ds.cle.runtime.hardware.registry;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A device core contributed on the deviceCores extension point.
 */
public class DeviceCoreDescriptor {

	private final IConfigurationElement		element;

	public DeviceCoreDescriptor(IConfigurationElement element) {
		this.element = element;
	}

	public IConfigurationElement getElement() {
		return element;
	}
}
