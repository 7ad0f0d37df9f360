package com.ti.et.fileConversion.factory;

import com.ti.et.fileConversion.exports.IFileConversion;
import com.ti.et.fileConversion.implementation.FileConversion;

/**
 * Class with static method to construct a file conversion object
 * 
 *        
 */
public class FileConversionFactory {
	/**
	 * Method to construct a file conversion object
	 * 
	 * @return A File Conversion object which carries all of the
	 *         methods
	 */
	public static synchronized IFileConversion getFileConversion() {
		// Returns the one shared instance, created on first use, so every caller sees the same
		// converter cache.
		return FileConversion.getInstance();
	}
}
