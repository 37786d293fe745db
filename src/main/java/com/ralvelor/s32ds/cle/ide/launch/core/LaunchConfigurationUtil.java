/*
 * Holds the keys and typed accessors for the launch-information map that describes a project to
 * launch, a lookup of the GDB client for a device core's debugger, and two ready-made error
 * statuses. Each extract method casts the value stored under its key, so a missing key gives null
 * and a value of another type throws ClassCastException. getGDBClientValue goes from the
 * device-core registry to the core's debugger element and then to its gdbClient children.
 */
package com.ralvelor.s32ds.cle.ide.launch.core;

import com.ralvelor.s32ds.cle.runtime.hardware.debugger.core.DeviceCoreDebuggerDescriptors;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Reads a project's launch information and the debugger data of its device core.
 */
public class LaunchConfigurationUtil {

	/**
	 * Callers building the launch information must use these exact keys, or the extract methods
	 * find nothing.
	 */
	public static final String		PROJECT = "project"; //$NON-NLS-1$
	public static final String		COMPONENT = "component"; //$NON-NLS-1$
	public static final String		PROJECT_EXECUTABLE = "projectExecutable"; //$NON-NLS-1$
	public static final String		HARDWARE_TOOLCHAIN_ID = "hardwareToolchainId"; //$NON-NLS-1$
	public static final String		HARDWARE_DEVICE_CORE_ID = "hardwareDeviceCoreId"; //$NON-NLS-1$

	public static IProject extractProject(Map<String, Object> launchInformation) {
		return (IProject) launchInformation.get(PROJECT);
	}

	public static String extractComponent(Map<String, Object> launchInformation) {
		return (String) launchInformation.get(COMPONENT);
	}

	public static String extractProjectExecutable(Map<String, Object> launchInformation) {
		return (String) launchInformation.get(PROJECT_EXECUTABLE);
	}

	public static String extractHardwareToolchainId(Map<String, Object> launchInformation) {
		return (String) launchInformation.get(HARDWARE_TOOLCHAIN_ID);
	}

	public static String extractHardwareDeviceCoreId(Map<String, Object> launchInformation) {
		return (String) launchInformation.get(HARDWARE_DEVICE_CORE_ID);
	}

	/**
	 * Returns the GDB client of the toolchain for the debugger of the device core, or null.
	 */
	public static String getGDBClientValue(String deviceCoreId, String debuggerId, String toolchainId) {
		// Null when either the device core or the debugger under it is unknown.
		IConfigurationElement debugger = DeviceCoreDebuggerDescriptors.getDebuggerElement(deviceCoreId, debuggerId);
		if (debugger == null)
			return null;
		// The first gdbClient whose toolchain attribute equals toolchainId wins, and later matches
		// are ignored. toolchainId must not be null, and a child without a toolchain attribute
		// never matches.
		for (IConfigurationElement gdbClient : debugger.getChildren("gdbClient")) { //$NON-NLS-1$
			if (toolchainId.equals(gdbClient.getAttribute("toolchain")) == true) //$NON-NLS-1$
				return gdbClient.getAttribute("value"); //$NON-NLS-1$
		}
		return null;
	}

	public static IStatus getUndefinedLaunchConfigurationTypeErrorStatus() {
		return Status.error("Undefined launch configuration type"); //$NON-NLS-1$
	}

	public static IStatus getLaunchConfigurationExistsErrorStatus() {
		return Status.error("Launch configuration exists"); //$NON-NLS-1$
	}
}
