/*
 * One shared registry object that resolves a device-core id to its contribution on the deviceCores
 * extension point. It holds no state besides the point id, so each lookup scans the extension
 * registry afresh.
 */
package com.ralvelor.s32ds.cle.runtime.hardware.registry.core;

import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Registry of the device cores contributed on the deviceCores extension point.
 */
public class DeviceDescriptors {

	private static final String				DEVICE_CORES_POINT = "com.ralvelor.s32ds.cle.runtime.hardware.registry.deviceCores"; //$NON-NLS-1$
	private static final DeviceDescriptors	INSTANCE = new DeviceDescriptors();

	public static DeviceDescriptors getDeviceRegistry() {
		return INSTANCE;
	}

	public DeviceCoreDescriptor getDeviceCoreDescriptor(String deviceCoreId) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(DEVICE_CORES_POINT)) {
			// The first element with a matching id wins, and each call wraps it in a new
			// descriptor. The result is null when no id matches, and deviceCoreId must not be
			// null.
			if (deviceCoreId.equals(element.getAttribute("id")) == true) //$NON-NLS-1$
				return new DeviceCoreDescriptor(element);
		}
		return null;
	}
}
