/*
 * Prints whether the conversion API reports itself available, then converts each command-line path
 * and prints the resulting file. On FileConversionException it prints the error key and native
 * extension, and on IllegalArgumentException it prints that the file is not supported.
 */
import com.ti.et.fileConversion.exports.IFileConversion;
import com.ti.et.fileConversion.factory.FileConversionFactory;
import com.ti.et.fileConversion.implementation.FileConversionException;

import java.io.File;

/**
 * Converts each file named on the command line to the device format (.tns)
 */
public class ConvertExample {

	public static void main(String[] args) {
		IFileConversion conversion = FileConversionFactory.getFileConversion();
		System.out.println("File conversion API available: " + conversion.isFileConversionAPIAvailable());
		for (String name : args) {
			try {
				System.out.println(name + " -> " + conversion.convertFile(new File(name)));
			} catch (FileConversionException e) {
				System.out.println(name + " failed: " + e.getErrorKey() + " (native extension " + e.getNativeExtension() + ")");
			} catch (IllegalArgumentException e) {
				System.out.println(name + " is not supported");
			}
		}
	}
}
