/*
 * Implements the conversion API on top of the native FileConverter calls. Construction initializes
 * the native library from a converters directory and records whether that worked. Extension checks
 * consult a shared cache of accepted extensions before asking the native query. Converting
 * re-checks support, then path lengths, then calls the native converter and confirms the output
 * exists, turning any failure into a FileConversionException keyed by the failure code.
 */
package com.ti.et.fileConversion.implementation;

import com.ti.eps.fileConverter.FileConverter;
import com.ti.et.fileConversion.exports.IFileConversion;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton for the file conversion API
 * 
 *        
 */

public class FileConversion implements IFileConversion {

    /**
     * Set once inside getInstance to either this class or the mock, then shared by every caller.
     */
    private static IFileConversion instance = null;

	private static Logger log = Logger.getLogger(FileConversion.class.getName());

	private static final String CC_CONVERTFILES_LONGNAME_ERROR = "longFileName";

	public static final String SUPPORTED_EXTENSION = ".tns";

	/**
	 * Extension treated as already converted, so isConversionSupported rejects files that have it;
	 * the setter below replaces it and ignores null.
	 */
	private static String deviceSupportedExtension = SUPPORTED_EXTENSION;

	/**
	 * Holds lowercase dotted extensions such as ".edc" that the native query accepted. Only
	 * successes are added, so a rejected extension is queried again on each check.
	 */
	private static List<String> availableConverters = new LinkedList<String>();

	/**
	 * Set by the constructor: true only when CATInitialize returned CAT_INITIALIZE_SUCCESS.
	 */
	private static boolean isFileConversionAPIAvailable = false ;

	private static final String MAC_CONVERTER_PATH_WHEN_IN_DOT_APP = "./ext";

	private static final String MAC_CONVERTER_PATH_WHEN_IN_ECLIPSE = "./lib/ext";

	private static final String WINDOWS_CONVERTER_PATH  = ".\\lib\\ext";


	public static void setCurrentdeviceSupportedExtension (String newDeviceSupportedExtension) {

		if ( null != newDeviceSupportedExtension)
		{
			deviceSupportedExtension = newDeviceSupportedExtension;
		}

	}

	public static String getCurrentdeviceSupportedExtension () {

		return deviceSupportedExtension;
	}

	/**
	 * Method to construct a file conversion object
	 * 
	 * @return A File Conversion object which carries all of the
	 *         methods
	 */
	public static IFileConversion getInstance() {

		//Double-checked lazy initialization
		if (null == instance)
		{
			synchronized( FileConversion.class )
			{
				if ( null == instance )
				{
					// Any value of the isUnitTesting system property selects the mock, so no
					// native call is made.
					if (System.getProperty("isUnitTesting") != null) {
						instance = new MockFileConversion();
					} else {
						instance = new FileConversion();
					}
				}
			}
		}
		return instance;
	}

	private FileConversion () {
		try {

			log.log(Level.INFO,"Initializing File Conversion API " );
			int result = -1;

			String convertersPath = "";

			// On Mac, ./lib/ext is used when it exists, else ./ext. These paths and the Windows
			// path all resolve against the working directory.
			if (PlatformManagementFactory.isMac() == true) {

				if(new File(MAC_CONVERTER_PATH_WHEN_IN_ECLIPSE).exists() == true){
					convertersPath = MAC_CONVERTER_PATH_WHEN_IN_ECLIPSE;
				}else{
					convertersPath = MAC_CONVERTER_PATH_WHEN_IN_DOT_APP;
				}
			} else {
				convertersPath = WINDOWS_CONVERTER_PATH;
			}

			// The native initializer gets an absolute path; with working directory /app this gives
			// /app/./lib/ext, since getAbsolutePath does not normalize.
			convertersPath = new File(convertersPath).getAbsolutePath();
			result = FileConverter.CATInitialize(convertersPath);
			log.log(Level.INFO,"Calling FileConverter.CATInitialize (" + convertersPath + ")" );

			Level level = Level.INFO;
			String logMsg = "Calling FileConverter.CATInitialize( " + convertersPath + " ) return -> " + result;
			log.log(level, logMsg);

			// Any non-zero code, such as CAT_INITIALIZE_NO_CONVERTERS_FOUND (2), leaves the API
			// marked unavailable and is logged as severe.
			if (result != FileConverter.CAT_INITIALIZE_SUCCESS)
			{
				level = Level.SEVERE;
				logMsg = "Failed to init file conversion with return code = " + result;
				isFileConversionAPIAvailable = false;
			}
			else
			{
				isFileConversionAPIAvailable = true;
			}
			log.log(level, logMsg);

		} catch (Exception ex) {
			log.log(Level.SEVERE, "Exception while Initializing File Conversion API: " + ex.getMessage());
			isFileConversionAPIAvailable = false;
		}catch (Error e)
		{
			// Catching Error keeps construction from failing when the native library did not load.
			// The loader in FileConverter swallows its link error, so the native call itself
			// throws UnsatisfiedLinkError here.
			log.log(Level.SEVERE, "Error while Initializing File Conversion API: " + e.getMessage());
			isFileConversionAPIAvailable = false;
		}
	}

	/**
	 * @param fullPath Complete path including file name
	 * @return true if the file has a known convertible extension
	 */
	public boolean isConversionSupported(String fullPath) {
		boolean isSupported = false;
		// A null path yields false. Otherwise only the name's extension matters, and the file need
		// not exist.
		if (null != fullPath)
		{

			File tmpFile = new File(fullPath);
			isSupported = isConversionSupported(tmpFile);
		}
		return isSupported;
	}

	/**
	 * @return <li>true - if file is supported extension</li>
	 * 		   <li>false - if file is not a supported extension</li>
	 */
	public boolean isConversionSupported (File fromFile) {

		boolean isSupported = false;

		if ( null != fromFile )
		{

			String fromExt = getFileExtension(fromFile);

			// Names without a usable extension, such as ".hidden" or "notes.", get "" here and are
			// unsupported. Files already in the device extension are also reported unsupported.
			if ( null != fromExt && fromExt.length() > 0 )
			{
				//Check if input file is in device supported extension
				if ( false == fromExt.equalsIgnoreCase( deviceSupportedExtension ) )
				{
					//check if any converter can handle this from extension if so return true
					if ( availableConverters.contains( fromExt.toLowerCase() ) )
					{
						isSupported = true;
					}
					else
					{
						//call the DLL and ask if it can convert this extension
						int queryResult = queryConverterForExtension( fromExt );

						// Only CAT_QUERY_ONE_SUCCESS is cached and returns true; any other query
						// code returns false.
						if ( queryResult == FileConverter.CAT_QUERY_ONE_SUCCESS )
						{
							availableConverters.add( fromExt.toLowerCase() );

							isSupported = true;
						}
					}
				} else {

					log.log(Level.INFO, "Attempting to convert from device supported to device supported...");
				}

			}
		}

		return isSupported;
	}

	/**
	 * Turns getExtension's bare lowercase suffix into dotted form, so "Report.EDC" gives ".edc"; a
	 * null suffix becomes "".
	 */
	protected static String getFileExtension( File file )
	{
		String ext = getExtension( file );
		if ( null != ext )
		{
			if ( ext.length() > 0 && (-1 == ext.indexOf( "." ) ) )
			{
				ext = "." + ext;
			}
		}
		else
		{
			ext = "";
		}


		return ext;
	}


	/**
	 * Returns null when there is no dot after the first character; "Report.v2.edc" gives
	 * "Report.v2".
	 */
	protected static String getFileNameNoExtension( File file )
	{
		String nameNoExt = null;
		if ( null != file )
		{
			String filename = file.getName();
			int idx = filename.lastIndexOf( '.' );
			if ( idx > 0 )
			{
				nameNoExt = filename.substring( 0, idx );
			}
		}
		return nameNoExt;
	}

	/**
	 * Asks the native library whether it can convert this extension to the device format.
	 */
	private int queryConverterForExtension (String extension) {

		return FileConverter.CATQueryOne( extension, FileConverter.NATIVE_TO_DEVICE_SUPPORTED );

	}

	/**
	 * @param sourceFile
	 * @throws IllegalArgumentException - If sourceFile is null or cannot be converted
	 * @throws FileConversionException - If file could not be converted
	 * @return - Converted file
	 */
	public File convertFile (File sourceFile) throws FileConversionException
	{
		File convertedFile = null;
		// A supported file always has a dot past its first character, so name below is never null.
		if ( null != sourceFile && isConversionSupported( sourceFile ) )
		{
			String name = getFileNameNoExtension( sourceFile );
			String ext = SUPPORTED_EXTENSION;
			File tmpUnique = null;
			try {
				// The temp file is deleted and recreated as a directory, giving a unique folder.
				// For example, "Report.edc" becomes <tmpdir>/tmp…/Report.tns. The caller must
				// delete both the file and its folder.
				tmpUnique = File.createTempFile( "tmp", "" );
			} catch (IOException e) {
				throw new FileConversionException( sourceFile, new File( name+ext ), FileConverter.CC_CONVERTFILES_WRITEFILE_ERROR );
			}
			tmpUnique.delete();
			tmpUnique.mkdirs();
			convertedFile = new File( tmpUnique, name+ext );
			convertFile( sourceFile, convertedFile );
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return convertedFile;
	}

	public void convertFile(File fromFile, File toFile) throws FileConversionException{
		// Holds either an int native code or the long-name string; whichever is set becomes the
		// suffix of the exception's error key.
		Object failure = null;
		if (!isConversionSupported(fromFile))
		{
			log.log(Level.SEVERE, "Converter is not available");
			failure = FileConverter.CC_CONVERTFILES_FORMAT_UNSUPPORTED;
		}
		else
		{
			String fromFileAbsPath = fromFile.getAbsolutePath();
			String toFileAbsPath = toFile.getAbsolutePath();

			log.log(Level.INFO, " Converting "+ fromFileAbsPath + " to  " + toFileAbsPath );

			// The path limit comes from the platform. An over-long source path gives the
			// longFileName key, and an over-long target path gives the write-error code.
			if ( fromFileAbsPath.length() > PlatformManagementFactory.getInstance().getMaxPathLength() )
			{
				failure = CC_CONVERTFILES_LONGNAME_ERROR;
			}
			else if ( toFileAbsPath.length() > PlatformManagementFactory.getInstance().getMaxPathLength() )
			{
				failure = FileConverter.CC_CONVERTFILES_WRITEFILE_ERROR;
			}
			else
			{
				String fromExt = getFileExtension( fromFile );
				String toExt = getFileExtension( toFile );
				// Extensions are passed in dotted lowercase form, such as ".edc" and ".tns".
				int result = FileConverter.CCConvertFile( fromFileAbsPath, toFileAbsPath, fromExt, toExt );

				log.log(Level.INFO, " Convert returned "+result);
				if ( result != FileConverter.CC_CONVERTFILES_SUCCESS )
				{
					failure = result;
				}
				else if ( !toFile.exists() )
				{
					log.log(Level.SEVERE, " Conversion was successful, but converted file does not exist :| " );
					// A success code with no output file is reported with the no-memory code.
					failure = FileConverter.CC_CONVERTFILES_NOMEMORY;
				}
			}
		}
		if ( null != failure)
		{
			throw new FileConversionException( fromFile, toFile, failure );
		}
	}

	/*
   * Get the extension of a file.
   */
	protected static String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// Requires a dot that is neither first nor last: "a.EDC" gives "edc", while ".edc" and
		// "a." give null.
		if (i > 0 &&  i < s.length() - 1) {
			ext = s.substring(i+1).toLowerCase();
		}
		return ext;
	}

	/**
	 * Reflects only the constructor's initialization result and is not rechecked later.
	 */
	public boolean isFileConversionAPIAvailable() {
		return isFileConversionAPIAvailable;
	}
}
