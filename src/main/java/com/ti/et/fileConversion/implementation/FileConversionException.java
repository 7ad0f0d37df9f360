package com.ti.et.fileConversion.implementation;

import java.io.File;

public class FileConversionException extends Exception {

    private static final long serialVersionUID = 1L;
    
    private String fromExt;
     
    public FileConversionException ( File fromFileName, File toFileName , Object error ){
        super("to"+FileConversion.getExtension( toFileName ).toUpperCase()+".ERROR."+error);
        fromExt = FileConversion.getExtension( fromFileName ).toUpperCase();
 
    }
    
    public String getErrorKey () {
        
        return getMessage();
    }
    public String getNativeExtension () {
        return fromExt;
    }
}
