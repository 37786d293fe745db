/*
 * Checks the launch configurations made through the example's run helper. It covers where the file
 * is placed, the program and GDB names written into it, the refusal to create the same
 * configuration twice, and how the port is chosen for configured, unknown and non-numeric cases.
 * All tests share the one framework and workspace that run keeps, so each case uses its own
 * project name.
 */
package com.ralvelor.s32ds.cle.debug.internal.vdk;

import static com.ralvelor.s32ds.cle.debug.internal.vdk.VDKHardwareDebuggingExample.run;
import static org.junit.Assert.*;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.junit.Test;

public class VDKHardwareDebuggingLaunchConfigurationCreatorTest {

	private static int port(ILaunchConfigurationWorkingCopy lwc) throws CoreException {
		// Gives 0 when the port attribute is absent.
		return lwc.getAttribute("org.eclipse.cdt.debug.gdbjtag.core.portNumber", 0);
	}

	@Test
	public void createsInDebuggerFolderElseOnceAtRoot() throws Exception {
		assertEquals("/folder/Project_Settings/Debugger/folder.launch", run("folder", "k1_m4", "gcc_arm32").getFile().getFullPath().toString());
		ILaunchConfigurationWorkingCopy lwc = run("root", "k1_m4", "gcc_arm32", "Debug");
		assertEquals("/root/root.launch", lwc.getFile().getFullPath().toString());
		assertEquals("Debug/root.elf", lwc.getAttribute("org.eclipse.cdt.launch.PROGRAM_NAME", ""));
		assertEquals("${ARM32_DIR}/arm-none-eabi-gdb", lwc.getAttribute("org.eclipse.cdt.dsf.gdb.DEBUG_NAME", ""));
		assertEquals(10001, port(lwc));
		// Repeating the same run must throw, since the first call's saved file remains in the
		// shared workspace.
		assertThrows(CoreException.class, () -> run("root", "k1_m4", "gcc_arm32", "Debug"));
	}

	@Test
	public void portRules() throws Exception {
		assertEquals(10004, port(run("configured", "v2_a53", "gcc_arm32")));
		assertEquals(10000, port(run("unknown", "none", "gcc_arm32")));
		StringBuilder logged = new StringBuilder();
		// Collects every logged message, so the assertion below also shows that the non-numeric
		// case logs exactly one message.
		Platform.addLogListener((status, plugin) -> logged.append(status.getMessage()));
		assertEquals(10000, port(run("nonnumeric", "x9_r5", "gcc_arm32")));
		assertEquals("Cannot parse server port", logged.toString());
	}
}
