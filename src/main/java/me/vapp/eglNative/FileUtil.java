/*
 * Static helpers that copy, move, write and read files. Each reports failure by returning false or
 * null after printing the stack trace, instead of throwing. copyToRoot and moveToRoot place the
 * source under a target directory with its own name and then delegate to copy and move.
 */
package me.vapp.eglNative;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
	
	private final static int BUFFER_SIZE = 1024;
	
	public static boolean copy(File srcFile, File dstFile) {
		
		// Null arguments give false without touching the disk; copy overwrites an existing
		// dstFile.
		if(srcFile == null || dstFile == null) {
			return false;
		}
		
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(srcFile);
			out = new FileOutputStream(dstFile);
			byte buffer[] = new byte[BUFFER_SIZE];
			while (true) {
				int len = in.read(buffer, 0, buffer.length);
				if(len <= 0){
					break;
				}
				out.write(buffer, 0, len);
			}
			
			// The finally block closes both streams whether the copy ends in true or false.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if(in != null) {
					in.close();
				}
				if(out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static boolean copyToRoot(File src, File dstRoot) {
		if(src != null && dstRoot != null) {
			File dstFile = new File(dstRoot, src.getName());
			return copy(src, dstFile);
		}
		return false;
	}
	
	public static boolean move(File src, File dst) {
		if(src != null && dst != null) {
			// renameTo reports failure, for example across file systems, by returning false, so
			// its result is passed back as is.
			return src.renameTo(dst);
		}
		return false;
	}
	
	public static boolean moveToRoot(File src, File dstRoot) {
		if(src != null && dstRoot != null) {
			File dstFile = new File(dstRoot, src.getName());
			return move(src, dstFile);
		}
		return false;
	}
	
	public static boolean writeFile(File file, String content) {
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// FileWriter and FileReader use the platform default charset, and the writer replaces
			// any existing content.
			fw = new FileWriter(file);
			bw = new BufferedWriter(fw);
			bw.write(content);
			// Flushing here lets a failed write return false; the finally block closes the writer.
			bw.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if(bw != null) {
					bw.close();
				}
				
				if(fw != null) {
					fw.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static String readFile(File file) {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			StringBuilder strBuffer = new StringBuilder();
			char[] buffer = new char[BUFFER_SIZE];
			int count;
			
			// read returns -1 only at end of file, so the text is appended in chunks of up to 1024
			// chars.
			while(( count = br.read(buffer)) != -1){
				strBuffer.append(buffer, 0, count);
			}
			
			return strBuffer.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if(br != null) {
					br.close();
				}
				if(fr != null) {
					fr.close();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
}
