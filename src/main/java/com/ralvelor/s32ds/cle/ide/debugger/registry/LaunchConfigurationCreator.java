package com.ralvelor.s32ds.cle.ide.debugger.registry;

import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

/**
 * Creates the launch configuration of a debugger from a project's launch information.
 */
public interface LaunchConfigurationCreator {

	ILaunchConfigurationWorkingCopy createLaunchConfigurationWorkingCopy(Map<String, Object> launchInformation) throws CoreException;
}
