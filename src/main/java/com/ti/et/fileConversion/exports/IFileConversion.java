package com.ti.et.fileConversion.exports;

import com.ti.et.fileConversion.implementation.FileConversionException;

import java.io.File;

/**
 * File conversion backed by the native library. Obtain an instance through FileConversionFactory.
 * Conversion failures arrive as FileConversionException, whose message carries the target
 * extension and a native return code or an error key.
 */
public interface IFileConversion {
	/**
	 * Attempts to convert a file from one file type to another.
	 * 
	 * Throws FileConversionException with information specific of the type of failure if unsuccessful
	 * @throws FileConversionException 
	 */
	public void convertFile(File convertFrom, File convertTo) throws FileConversionException;

	/**
	 * Attempts to return a new temp file with new file type as determined by file name extension. Caller of this API is responsible for deleting this file (and its parent)
	 * @param convertFrom
	 * @return
	 * @throws FileConversionException 
	 */
	public File convertFile(File convertFrom) throws FileConversionException;
	/**
	 * 
	 * @param fileName name of the file whose extension should be checked to determine if conversion is possible
	 * @return true if file can be converted/is supported extension, false otherwise
	 */
	public boolean isConversionSupported(String fileName);
	/**
	 * 
	 * @param file file whose extension should be checked to determine if conversion is possible
	 * @return true - if file can be converted / is supported extension
	 * 
	 */
	public boolean isConversionSupported (File file);
	
	
	/**
	 * returns true if the native conversion library is available false otherwise
	 */
	public boolean isFileConversionAPIAvailable();
}
