/*
 * Runs the VDK launch-configuration creator outside a full IDE. It boots an embedded OSGi
 * framework once per JVM, creates and opens a workspace project with the given name, and builds
 * the launch-information map for it. It then saves the working copy and prints the file's path and
 * contents. The test class reuses run, and main wraps it for the command line. Because the
 * framework and workspace persist across calls, a second run with the same name sees the project
 * and the file saved by the first.
 */
package com.ralvelor.s32ds.cle.debug.internal.vdk;

import static com.ralvelor.s32ds.cle.ide.launch.core.LaunchConfigurationUtil.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.osgi.framework.launch.Framework;

public class VDKHardwareDebuggingExample {

	/**
	 * Created by the first run and never stopped, so later calls share one framework and one
	 * workspace.
	 */
	private static Framework	framework;

	static ILaunchConfigurationWorkingCopy run(String name, String deviceCore, String toolchain, String... folder) throws Exception {
		if (framework == null) {
			String dir = Files.createTempDirectory("vdk").toString();
			// The instance area and the framework storage both sit in one fresh temporary
			// directory, so each JVM starts with an empty workspace.
			framework = Atomos.newAtomos().newFramework(Map.of("osgi.instance.area", dir, "org.osgi.framework.storage", dir + "/.metadata/osgi"));
			framework.start();
			// The stub bundle path is relative, so the working directory must contain the stubs
			// folder.
			framework.getBundleContext().installBundle("reference:" + new File("stubs/org.eclipse.cdt.debug.gdbjtag.core").toURI()).start();
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (project.exists() == false)
			project.create(null);
		project.open(null);
		// Only the first extra folder argument counts. It replaces the default
		// Project_Settings/Debugger, and the test passes Debug, for example, to leave out the
		// debugger folder.
		new File(project.getLocation().toFile(), (folder.length > 0) ? folder[0] : "Project_Settings/Debugger").mkdirs();
		// Refreshes so that the workspace model includes the folder just made through java.io.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		// For a project named root, the executable becomes Debug/root.elf.
		ILaunchConfigurationWorkingCopy lwc = new VDKHardwareDebuggingLaunchConfigurationCreator().createLaunchConfigurationWorkingCopy(Map.of(PROJECT, project, COMPONENT, name,
				PROJECT_EXECUTABLE, "Debug/" + name + ".elf", HARDWARE_TOOLCHAIN_ID, toolchain, HARDWARE_DEVICE_CORE_ID, deviceCore));
		File file = lwc.doSave().getFile().getLocation().toFile();
		System.out.println(file + "\n" + Files.readString(file.toPath()));
		return lwc;
	}

	public static void main(String[] args) throws Exception {
		try {
			// Takes the project name, the device core id and the toolchain id, then any folder
			// arguments.
			run(args[0], args[1], args[2], Arrays.copyOfRange(args, 3, args.length));
		} catch (CoreException e) {
			System.out.println(e.getMessage());
		}
		// Exits explicitly because the framework started in run is never stopped.
		System.exit(0);
	}
}
