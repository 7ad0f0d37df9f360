package com.ti.eps.fileConverter;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Native wrapper for the file conversion library
 * 
 *
 */
public class FileConverter {
  /**
   * Return Type for CATInitialize
   */

  /**
   * CAT Init Successful
   */
  public static final int CAT_INITIALIZE_SUCCESS = 0;

  /**
   * No memory for CAT Init
   */
  public static final int CAT_INITIALIZE_NOMEMORY = 1;

  /**
   * No converters found
   */
  public static final int CAT_INITIALIZE_NO_CONVERTERS_FOUND = 2;

  /**
   * CAT Load Fail 
   */
  public static final int CAT_INITIALIZE_CONVERTER_LOAD_FAIL = 3;

  /**
   * Return Type for CATQueryOne
   */

  /**
   * CAT Query Successful
   */
  public static final int CAT_QUERY_ONE_SUCCESS = 0;

  /**
   * No memory for CAT Query One
   */
  public static final int CAT_QUERY_ONE_NOMEMORY = 1;

  /**
   * CAT Query One Fail
   */
  public static final int CAT_QUERY_ONE_FAIL = 2;

  /**
   *  Invalid From or To extension for query
   */
  public static final int CAT_QUERY_INVALID_FROM_TO = 3;

  /**
   * Faulty dlib loaded
   */
  public static final int CAT_QUERY_LOADED_FAULTY_DLIB = 4;

  /**
   * No formats supported
   */
  public static final int CAT_QUERY_NOFORMATS_SUPPORTED = 5;

  /**
   * Invalid parameter
   */
  public static final int CAT_QUERY_ALL_INVALIDPARAM = 6;
  
  /**
   * Success query all
   */
  public static final int CAT_QUERY_ALL_SUCCESS = 7;
  
  /**
   * Query all found no valid format
   */
  public static final int CAT_QUERY_ALL_NOVALID_FMT = 8;

  /** 
   * Invalid directory for CAT initialize
   */
  public static final int CAT_INITIALIZE_INVALID_DIRECTORY = 9;

  /**
   * Return Values of CC_ConvertFiles Function 
   */ 

  /**
   * Conversion Successful 
   */
  public static final int CC_CONVERTFILES_SUCCESS = 0;

  /**
   * No memory for CC Indicates no Memory
   */
  public static final int CC_CONVERTFILES_NOMEMORY = 1;

  /**
   * No TNS format supported for the given From and To
   */
  public static final int CC_CONVERTFILES_NO_TNS_FROMTO = 2;

  /**
   * The Format is unsupported
   */
  public static final int CC_CONVERTFILES_FORMAT_UNSUPPORTED = 3;

  /**
   * Exceeds Max Problem
   */
  public static final int CC_CONVERTFILES_EXCEEDMAXPROBLEM = 4;

  /**
   * Exceeds max pages
   */
  public static final int CC_CONVERTFILES_EXCEEDMAXPAGE = 5;

  /**
   * Invalid Input XML
   */
  public static final int CC_CONVERTFILES_INVALIDINPUTXML = 6;

  /**
   * Internal error in conversion
   */
  public static final int CC_CONVERTFILES_TI_INTERNALERROR = 7;

  /**
   * Invalid input file for conversion
   */
  public static final int CC_CONVERTFILES_TI_INVALIDINPUTFILE = 8;

  /**
   * Error while writing to file
   */
  public static final int CC_CONVERTFILES_WRITEFILE_ERROR = 9;

  /**
   * Error while reading from file
   */
  public static final int CC_CONVERTFILES_READFILE_ERROR = 10;
  
  /**
   * FaultyFile found Error
   */
  public static final int CC_CONVERTFILES_FAULTY_FILE_ERR = 11;
  
  /**
   * Return Native Supported Tns Extension 
   */
  public static final int NATIVE_TO_DEVICE_SUPPORTED = 0;
  
  /**
   * Return TNS Supported Native Extension
   */
  public static final int DEVICE_SUPPORTED_TO_NATIVE = 1;
  
  private static Logger log = Logger.getLogger(FileConverter.class.getName());  
  
  static { 	  	 
	  // Loads the native library once, when the class is initialized. Load failures are only
	  // printed, so the class still initializes and the first native call then throws
	  // UnsatisfiedLinkError.
	  try {
		  // Location of the jar or directory this class was loaded from.
		  URL libURL = FileConverter.class.getProtectionDomain().getCodeSource().getLocation();
		  String libPath = libURL.getPath();
		  String libProt = libURL.getProtocol();

		  // On Mac the library is found by name on java.library.path, and the code source location
		  // is ignored.
		  if ( System.getProperty( "os.name" ).startsWith( "Mac OS X" ) ){
			  System.loadLibrary("appinterface");	
		  } else {
			  // Windows file URLs give paths like "/C:/app/lib.dll". Dropping the leading slash
			  // gives "C:/app/lib.dll", which System.load accepts.
			  if (libPath.startsWith("/") && libPath.length() >= 3 && libPath.charAt(2) == ':') {
				  libPath = libPath.substring(1);
			  }
			  
			  // Turns percent escapes back into characters, for example "%20" into a space, so the
			  // path matches the file on disk.
			  libPath = URLDecoder.decode(libPath,"UTF-8");
			  
			  //Code Used if the Dll path is avialable
			  if ("file".equals(libProt) && libPath.endsWith(".dll")) {
				  log.log(Level.INFO, "Attempting to load " + libPath);
				  System.load(libPath);
			  } else if ("file".equals(libProt) && libPath.endsWith(".jar")) {
				  //We need the dll and not the jar, So replace the jar with dll and load it
				  libPath = libPath.replaceFirst("\\.jar", ".dll");
				  log.log(Level.INFO, "Attempting to load " + libPath);
				  // The library is expected next to the jar with the same base name, for example
				  // "app.jar" becomes "app.dll".
				  System.load(libPath);
			  } else {
				  //Fall back to loadLibrary
				  log.log(Level.INFO, "Attempting to load appinterface");
				  // loadLibrary maps the name to the platform file name, for example
				  // appinterface.dll on Windows.
				  System.loadLibrary("appinterface");
			  }
		  }
	  } catch (UnsatisfiedLinkError ule) {
		  ule.printStackTrace();
	  } catch (SecurityException se) {
		  se.printStackTrace();
	  } catch (UnsupportedEncodingException uee) {
		  uee.printStackTrace();
	  }
  }
  
	/**
	 * Returns a CAT_INITIALIZE_* code. Return codes overlap between groups (0 is success for
	 * several calls), so compare each result only with the group for that call.
	 */
	public static native int CATInitialize(String converterLocation);
	
	/**
	 * Returns a CAT_QUERY_* code. ExtType is NATIVE_TO_DEVICE_SUPPORTED or
	 * DEVICE_SUPPORTED_TO_NATIVE.
	 */
	public static native int CATQueryOne(String ext,int ExtType);
	
	/**
	 * Returns a CC_CONVERTFILES_* code. Extensions are passed with a leading dot, as built by
	 * FileConversion.getFileExtension.
	 */
	public static native int CCConvertFile(String fileNameIn,String fileNameOut,
    String InExtension, String OutExtension);

}
