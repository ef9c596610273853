/*
 * Streams a file as an upload body, copying it to the output in fixed-size chunks and printing one
 * dot per chunk. It sets done only after the whole copy finishes, so callers can check getDone
 * afterwards.
 */
package com.ibm.anaconda.CLI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.FileBody;

public class FileBodyCustom extends FileBody {

    public boolean done=false;
    
    FileBodyCustom(File file) throws FileNotFoundException {
        super(file);
        done=false;
    }
    
    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        try {
														
            InputStream reader = getInputStream();
	            
            // An empty file writes nothing and returns early, leaving done false.
            if (getContentLength() == 0) {
                reader.close();
                return;
            }
	
            // 1024 * 1600 gives 1,638,400 bytes per read, so a 4,000,000-byte file takes at least
            // three reads and prints at least three dots.
            int SIZE = 1024 * 1600; 
            byte[] buffer = new byte[SIZE];
            long n = 0;
            while ((n = reader.read(buffer)) > 0) {
                    outStream.write(buffer, 0, (int) n);
                    buffer = new byte[SIZE];
            	System.out.print(".");
            }
            reader.close();
            System.out.print("\nDone.\n");
            done = true;
        } catch (IOException e) {
        	// The error is printed and then rethrown, so done stays false and the caller still
        	// sees the failure.
        	System.out.println("****ERROR: There was a problem uploading the file: " + e.getMessage());
        	throw e;
        }
    }	
    
    public boolean getDone(){
    	return done;
    }
}
