/*
 * Carries a conversion failure as a message key built from the target extension and error, so
 * target "a.tns" with code 3 gives "toTNS.ERROR.3", plus the uppercase source extension.
 */
package com.ti.et.fileConversion.implementation;

import java.io.File;

public class FileConversionException extends Exception {

    private static final long serialVersionUID = 1L;
    
    private String fromExt;
     
    public FileConversionException ( File fromFile, File toFile , Object error ){
        super("to"+FileConversion.getExtension( toFile ).toUpperCase()+".ERROR."+error);
        fromExt = FileConversion.getExtension( fromFile ).toUpperCase();
 
    }
    
    public String getErrorKey () {
        
        return getMessage();
    }
    public String getNativeExtension () {
        return fromExt;
    }
}
