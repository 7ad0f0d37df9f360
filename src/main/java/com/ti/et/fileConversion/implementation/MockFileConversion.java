/*
 * Used by getInstance when isUnitTesting is set. It makes no native calls, reports the API
 * unavailable, and its conversions do nothing, with convertFile(File) returning null.
 */
package com.ti.et.fileConversion.implementation;

import com.ti.et.fileConversion.exports.IFileConversion;

import java.io.File;

/**
 * Implementation used for unit testing
 */
class MockFileConversion implements IFileConversion {

	public void convertFile(File fromFile, File toFile)  throws FileConversionException {
		// do nothing

	}

	public boolean isConversionSupported(String fileName) {
		boolean result = false;
		// Only names ending in .edc or .fig, in any letter case, count as supported; "A.FIG" gives
		// true.
		if ( null != fileName && ( fileName.toLowerCase().endsWith( ".edc" ) || fileName.toLowerCase().endsWith( ".fig" )))
		{
			result = true;
		}
		return result;
	}

	public boolean isConversionSupported(File file) {
		boolean result = false;
		if ( null != file )
		{
			return isConversionSupported(file.getName());
		}
		return result;
	}

	public boolean isFileConversionAPIAvailable()
	{
		return false;
	}

	public File convertFile(File sourceFile) throws FileConversionException 
	{
		return null;
	}

}
