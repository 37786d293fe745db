/*
 * Creates and fills in Eclipse CDT GDB JTAG launch configurations for the "vdk" debugger.
 * createLaunchConfigurationWorkingCopy resolves the JTAG launch type, picks a folder in the
 * project and rejects a name whose .launch file already exists, then hands the new working copy to
 * setupLaunchConfigurationWorkingCopy. That method writes the project, the program, the GDB client
 * and a TCP/IP connection to localhost on the port chosen by getGDBServerPort. The port comes from
 * the first registered debugger configuration for the device core, otherwise from the core's
 * debugger descriptor, with 10000 used when the core is unknown, the text is empty or it does not
 * parse.
 */
package com.ralvelor.s32ds.cle.debug.internal.vdk;

import com.ralvelor.s32ds.cle.ide.debugger.registry.LaunchConfigurationCreator;
import com.ralvelor.s32ds.cle.ide.launch.core.LaunchConfigurationUtil;
import com.ralvelor.s32ds.cle.runtime.debugger.registry.Configuration;
import com.ralvelor.s32ds.cle.runtime.debugger.registry.core.DebuggerDescriptors;
import com.ralvelor.s32ds.cle.runtime.hardware.debugger.core.DeviceCoreDebuggerDescriptors;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.DeviceCoreDescriptor;
import com.ralvelor.s32ds.cle.runtime.hardware.registry.core.DeviceDescriptors;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;

/**
 * Launch configuration creator for VDK debugger (Hardware debugging).
 */
public class VDKHardwareDebuggingLaunchConfigurationCreator implements LaunchConfigurationCreator {

	/**
	 * Key used for all three registry lookups: the GDB client value, the per-core configuration
	 * list and the descriptor server port.
	 */
	private static final String			DEBUGGER_ID = "vdk"; //$NON-NLS-1$

	public ILaunchConfigurationWorkingCopy createLaunchConfigurationWorkingCopy(Map<String, Object> launchInformation) throws CoreException {
		ILaunchManager lm = DebugPlugin.getDefault().getLaunchManager();
		// A missing JTAG type is reported as a CoreException carrying a status, so callers never
		// receive a null working copy.
		ILaunchConfigurationType lct = lm.getLaunchConfigurationType(JTAG_LAUNCH_CONFIGURATION_TYPE_ID);
		if (lct == null) {
			IStatus errorStatus = LaunchConfigurationUtil.getUndefinedLaunchConfigurationTypeErrorStatus();
			throw new CoreException(errorStatus);
		}

		IProject project = LaunchConfigurationUtil.extractProject(launchInformation);
		IContainer launchFolder = null;

		// Prefer Project_Settings/Debugger, fall back to the project root
		{
			// isAccessible is true only when the folder exists and the project is open, so a
			// project without this folder gets its configuration at the root.
			IFolder container = project.getFolder("Project_Settings/Debugger"); //$NON-NLS-1$
			if ((container != null) && (container.isAccessible() == true)) {
				launchFolder = container;
			} else {
				launchFolder = project;
			}
		}

		String component = LaunchConfigurationUtil.extractComponent(launchInformation);
		String componentFilename = component + ".launch"; //$NON-NLS-1$

		// For a component named "core0", this looks for "core0.launch" in the chosen folder; if an
		// accessible file is found, the method throws instead of replacing that configuration.
		IResource launchResource = launchFolder.findMember(componentFilename);
		if ((launchResource != null) && (launchResource.isAccessible() == true)) {
			IStatus errorStatus = LaunchConfigurationUtil.getLaunchConfigurationExistsErrorStatus();
			throw new CoreException(errorStatus);
		}

		// The working copy is placed in launchFolder under the component name; it is not written
		// to disk until the caller saves it.
		ILaunchConfigurationWorkingCopy lwc = lct.newInstance(launchFolder, component);
		setupLaunchConfigurationWorkingCopy(lwc, launchInformation);

		return lwc;
	}

	/**
	 * This can also be called on an existing working copy. It overwrites only the attributes set
	 * here and leaves other attributes unchanged.
	 */
	public void setupLaunchConfigurationWorkingCopy(ILaunchConfigurationWorkingCopy lwc, Map<String, Object> launchInformation) throws CoreException {
		IProject project = LaunchConfigurationUtil.extractProject(launchInformation);
		// Maps the configuration to the project resource, so the launch framework associates it
		// with that project.
		IResource[] mappedResources = new IResource[] { project };
		lwc.setMappedResources(mappedResources);

		String projectExecutable = LaunchConfigurationUtil.extractProjectExecutable(launchInformation);
		lwc.setAttribute("org.eclipse.cdt.launch.PROJECT_ATTR", project.getName()); //$NON-NLS-1$
		lwc.setAttribute("org.eclipse.cdt.launch.PROGRAM_NAME", projectExecutable); //$NON-NLS-1$

		String toolchainId = LaunchConfigurationUtil.extractHardwareToolchainId(launchInformation);
		String deviceCoreId = LaunchConfigurationUtil.extractHardwareDeviceCoreId(launchInformation);

		String clientDebugName = LaunchConfigurationUtil.getGDBClientValue(deviceCoreId, DEBUGGER_ID, toolchainId);
		lwc.setAttribute(ATTR_DSF_GDB_DEBUG_NAME, clientDebugName);

		// The port depends on the device core. The device and host are fixed, so GDB always
		// connects over TCP/IP to a server on this machine.
		int serverPort = getGDBServerPort(deviceCoreId);
		lwc.setAttribute(ATTR_GDB_JTAG_PORT_NUMBER, serverPort);
		lwc.setAttribute(ATTR_GDB_JTAG_DEVICE, GENERIC_TCP_IP);
		lwc.setAttribute(ATTR_GDB_JTAG_IP_ADDRESS, LOCALHOST);
		lwc.setAttribute(ATTR_GDB_DELAY, 3);

		// Stops GDB from using hardware watchpoints, so watchpoints fall back to software. The
		// next two attributes make the session stop at main.
		lwc.setAttribute(ATTR_GDB_INIT_COMMANDS, "set can-use-hw-watchpoints 0"); //$NON-NLS-1$
		lwc.setAttribute(ATTR_GDB_SET_STOP_AT, true);
		lwc.setAttribute(ATTR_GDB_STOP_AT, "main"); //$NON-NLS-1$
	}

	private static final String		LOCALHOST = "localhost"; //$NON-NLS-1$
	private static final String		GENERIC_TCP_IP = "Generic TCP/IP"; //$NON-NLS-1$
	private static final String		JTAG_LAUNCH_CONFIGURATION_TYPE_ID = "org.eclipse.cdt.debug.gdbjtag.launchConfigurationType"; //$NON-NLS-1$
	private static final String		ATTR_GDB_JTAG_DEVICE = "org.eclipse.cdt.debug.gdbjtag.core.jtagDevice"; //$NON-NLS-1$
	private static final String		ATTR_GDB_JTAG_IP_ADDRESS = "org.eclipse.cdt.debug.gdbjtag.core.ipAddress"; //$NON-NLS-1$
	private static final String		ATTR_GDB_JTAG_PORT_NUMBER = "org.eclipse.cdt.debug.gdbjtag.core.portNumber"; //$NON-NLS-1$
	private static final String		ATTR_DSF_GDB_DEBUG_NAME = "org.eclipse.cdt.dsf.gdb.DEBUG_NAME"; //$NON-NLS-1$

	private static final String		ATTR_GDB_DELAY = "org.eclipse.cdt.debug.gdbjtag.core.delay"; //$NON-NLS-1$
	private static final String		ATTR_GDB_INIT_COMMANDS = "org.eclipse.cdt.debug.gdbjtag.core.initCommands"; //$NON-NLS-1$
	private static final String		ATTR_GDB_SET_STOP_AT = "org.eclipse.cdt.debug.gdbjtag.core.setStopAt"; //$NON-NLS-1$
	private static final String		ATTR_GDB_STOP_AT = "org.eclipse.cdt.debug.gdbjtag.core.stopAt"; //$NON-NLS-1$

	private static final int SERVER_DEFAULT_PORT = 10000;
	private static int getGDBServerPort(String deviceCoreId) {
		DeviceCoreDescriptor deviceCoreDescriptor = DeviceDescriptors.getDeviceRegistry().getDeviceCoreDescriptor(deviceCoreId);
		// An unknown core returns the default at once, without consulting the debugger registries.
		if (deviceCoreDescriptor == null)
			return SERVER_DEFAULT_PORT;

		String serverPortStr;
		List<Configuration> projectConfigs = DebuggerDescriptors.getDeviceCoreDebuggerConfiguration(DEBUGGER_ID, deviceCoreId);
		// When several configurations are registered, only the first one's port is used.
		if (projectConfigs.isEmpty() == false) {
			Configuration configuration = projectConfigs.get(0);
			serverPortStr = configuration.getPort();
		} else {
			serverPortStr = DeviceCoreDebuggerDescriptors.getServerPort(deviceCoreId, DEBUGGER_ID);
		}
		if (serverPortStr.isEmpty() == true)
			return SERVER_DEFAULT_PORT;

		// Pre-set so that a parse failure still returns a port. For example, "2331" returns 2331,
		// while "abc" logs an error and returns 10000.
		int serverPort = SERVER_DEFAULT_PORT;
		try {
			serverPort = Integer.parseInt(serverPortStr);
		} catch (NumberFormatException e) {
			VDKHardwareDebuggingLaunchConfigurationActivator plugin = VDKHardwareDebuggingLaunchConfigurationActivator.getInstance();
			IStatus errorStatus = plugin.createError("Cannot parse server port", e); //$NON-NLS-1$
			plugin.log(errorStatus);
		}

		return serverPort;
	}
}
