package com.ti.et.platformManagement.implementation;

/**
 * Platform specific information used by the file conversion API
 */
public class PlatformManagementFactory {

	private static final PlatformManagementFactory instance = new PlatformManagementFactory();

	public static PlatformManagementFactory getInstance() {
		return instance;
	}

	public static boolean isMac() {
		return System.getProperty( "os.name" ).startsWith( "Mac OS X" );
	}

	/**
	 * @return the longest path the platform takes
	 */
	public int getMaxPathLength() {
		// Windows paths stop at 260 characters, macOS at 1024; other systems get 4096.
		if ( System.getProperty( "os.name" ).startsWith( "Windows" ) ) {
			return 260;
		}
		return isMac() ? 1024 : 4096;
	}
}
