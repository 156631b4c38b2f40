/*
 * Packs one or several files into a zip archive with the Apache Ant zip classes, and extracts an
 * archive into a directory. Each entry is named by the text after the last '/' of its source path.
 * Both packing and extracting copy data through fixed-size byte buffers. Before writing anything,
 * extraction asks the private helper whether an entry name has a '..' segment.
 */
package cn.eltalix.recovery.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class FileZipUtil {
	 /**
	  * If the source file is missing, returns false and leaves zipFullPath alone. Otherwise it
	  * writes an archive holding exactly one entry and returns true. Any IOException is passed to
	  * the caller.
	  */
	 public static boolean zipFile(String fileFullPath, String zipFullPath) throws IOException{
		 boolean flag = false;
		File ff = new File(fileFullPath); 
		if(ff.exists()){
			File zF = new File(zipFullPath);
			
			if(!ff.exists()){
				zF.createNewFile();
			}
			FileInputStream fis = new FileInputStream(fileFullPath);
			// Opening the output stream creates or truncates the file, so an existing archive at
			// zipFullPath is replaced, not added to.
			FileOutputStream fos = new FileOutputStream(zipFullPath);
			//ZipOutputStream的作用是把压缩的文件输出到磁盘上面
			ZipOutputStream zos = new ZipOutputStream(fos);
			
			//解析文件名
			String srcFileName = fileFullPath.substring(fileFullPath.lastIndexOf('/')+1, fileFullPath.length());
			//加入ZipEntry.该类为压缩文档的入口
			ZipEntry zp = new ZipEntry(srcFileName);
			//把zp输入到ZipOutputStream输出流中就行了
			zos.putNextEntry(zp);
			//把磁盘上面的文件内容写到缓冲区
			byte[] buffer = new byte[512];
			int number;
			// Example: a 1300-byte file is read as 512, 512 and 276 bytes before read returns -1.
			// Only the count actually read is written each time.
			while((number = fis.read(buffer)) != -1){
				//把buffer中的内容又输入到zos输出流，这时候就已经把压缩文件输出到了磁盘上面
				zos.write(buffer,0,number);
			}
			//关闭流关闭流关闭流
			zos.close();
			// zos.close above has already finished the archive by writing its central directory,
			// so the archive is only complete from that point.
			fos.close();
			fis.close();
			flag = true;
		}else{
			flag = false;
		}
		return flag;
	
	 }


	
	 /**
	  * Writes each source that opens into one archive at zipFileFullPath. A missing or unreadable
	  * source sets the result to false, but the loop goes on, so the archive keeps the sources
	  * that did open. Exceptions from creating or closing the archive itself reach the caller.
	  */
	 public static boolean zipFiles(String[]srcFileFullPaths,  
                 String zipFileFullPath) throws Exception{  
		 boolean flag = true;
        File ff = new File(zipFileFullPath);  
        if(!ff.exists()){  
            ff.createNewFile();  
        }  
        FileOutputStream fos = new FileOutputStream(zipFileFullPath);  
        ZipOutputStream zos = new ZipOutputStream(fos);  
        for(int i = 0; i < srcFileFullPaths.length; i++){  
        	File f = new File(srcFileFullPaths[i]);
        	// A missing file only clears the flag here. The FileInputStream below then throws
        	// FileNotFoundException before putNextEntry, so the catch skips the file without
        	// adding an entry.
        	if(!f.exists()){
        		 flag= false;
        	}
            try{  
                FileInputStream inputStream = new FileInputStream(srcFileFullPaths[i]);  
                // Example: "/sdcard/a/b.vcf" becomes entry "b.vcf". A path without '/' keeps its
                // whole text, because lastIndexOf gives -1 and the substring starts at 0.
                String srcFileName = srcFileFullPaths[i].substring(srcFileFullPaths[i].lastIndexOf('/') + 1, srcFileFullPaths[i].length());
               
                ZipEntry zipEntry = new ZipEntry(srcFileName);  
                zos.putNextEntry(zipEntry);  
                byte[] buffer = new byte[512];  
                int nNumber;  
                while((nNumber = inputStream.read(buffer)) != -1){  
                    zos.write(buffer, 0, nNumber);  
                }  
                inputStream.close();  
            } catch (IOException e) {  
                e.printStackTrace();  
                flag = false;
            }  
        }  
        // This runs even when some sources failed, so a partial archive is still finished and left
        // on disk.
        zos.close();  
        fos.close();
        return flag;  
    } 

	/**
	 * Extracts every entry under extPlace by plain string concatenation. extPlace therefore needs
	 * a trailing separator: "/sdcard/out/" plus "a.txt" gives "/sdcard/out/a.txt". Returns false
	 * on the first IOException, and entries written before it remain on disk.
	 */
	public static boolean unZip(String zipFileName, String extPlace) {  
		boolean flag = true;
      try  
      {  
          ZipFile zf = new ZipFile(zipFileName);  
          Enumeration e = zf.getEntries();  
          byte[] b = new byte[2048];  
          while(e.hasMoreElements()){     
              ZipEntry ze = (ZipEntry)e.nextElement() ;  
              //跳过会写到解压目录之外的条目
              if(hasParentSegment(ze.getName()))
              {
                  // An entry containing a ".." segment, such as "../x", could resolve outside
                  // extPlace, so it is skipped silently.
                  continue;
              }
                 
              File f = new File(extPlace + ze.getName());  
              // A directory entry only creates the folder; the files inside it arrive as separate
              // entries.
              if(ze.isDirectory())   
              {  
                  f.mkdirs();   
                  continue;   
              }   
              // Parents are created here as well, because a file entry such as "dir/x.txt" can
              // appear without any directory entry before it.
              if(!f.getParentFile().exists()) {  
                  f.getParentFile().mkdirs();  
              }  
                 
              FileOutputStream fos = new FileOutputStream(f);     
              InputStream is =  zf.getInputStream(ze);  
              int length= 0;  
              // The loop stops on a count of 0 or -1. The same 2048-byte buffer is reused for
              // every entry.
              while((length=is.read(b))>0)   
              {     
                  fos.write(b, 0, length);  
              }     
              is.close(); 
              fos.close(); 
          }     
         
          zf.close();     
      }    
      catch (IOException e1)  
      {  
      	e1.printStackTrace();
      
      		flag  = false;
      }  
      return flag;
  }

	/**
	 * Splits on both '/' and '\\', so backslash-separated names are checked too. Example: "a/../b"
	 * gives "a", "..", "b" and returns true, while "a..b" stays one part and returns false. A null
	 * name returns false.
	 */
	private static boolean hasParentSegment(String name) {
		if (name == null) {
			return false;
		}
		for (String part : name.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return true;
			}
		}
		return false;
	}
	 
}
