/*
 * Fetches a URL on an AsyncTask background thread and reports the result to a DownloadDelegate.
 * download writes the body into a file and downloadText collects it into a String, each by
 * subclassing DownloadAsyncTask with its own fromInputStream. doInBackground opens the connection,
 * reads only on HTTP 200 and always disconnects. onPostExecute maps a null result to onFailed and
 * anything else to onSuccess.
 */
package me.vapp.eglNative;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadHelper {
	
	public interface DownloadDelegate<T>  {
		void onProgress(int index, int size);
		void onFailed();
		void onSuccess(T ret);
	}
	
	/**
	 * Each task is an inner-class instance, so it keeps a reference to this singleton.
	 */
	private static final DownLoadHelper _instance = new DownLoadHelper();
	public static DownLoadHelper instance() {
		return _instance;
	}
	
	public AsyncTask<String, Void, FileOutputStream> download(String url, File dstFile, int timeout, final DownloadDelegate<FileOutputStream> delegate) {
		
		File dstFilePath = new File(dstFile.getAbsolutePath());
		File parent = dstFilePath.getParentFile();
		// A failed mkdirs is only logged; the FileOutputStream below then throws and the delegate
		// gets onFailed.
		if(parent != null && !parent.exists()) {
			if(!parent.mkdirs()) {
				Log.e("DownLoadHelper", "create parent file failed. FileName" + parent.getName());
			}
		}
		
		DownloadAsyncTask<FileOutputStream> task = new DownloadAsyncTask<FileOutputStream>() {
			@Override
			public FileOutputStream fromInputStream(InputStream inputStream) {
				 FileOutputStream f = null;
				try {
					 // The stream is closed before it is returned, so the delegate gets a closed
					 // stream whose non-null value only marks success.
					 f = new FileOutputStream(dstFilePath);
					byte buffer[] = new byte[1024];
					while (true) {
						int length = inputStream.read(buffer, 0, buffer.length);
						if(length == -1)
						{
							f.flush();
							f.close();
							break;
						}
						else
						{
							f.write(buffer, 0, length);
						}
					}
				} catch (IOException e) {
					try {
						if(f != null) {
							f.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// Setting f to null turns any read or write error into onFailed.
					f = null;
					e.printStackTrace();
				}
				
				return f;
			}
		};
		
		return task.execute(url, timeout, delegate);
	}
	
	public AsyncTask<String, Void, String> downloadText(String url, final DownloadDelegate<String> delegate) {
		
		DownloadAsyncTask<String> task = new DownloadAsyncTask<String>() {

			@Override
			public String fromInputStream(InputStream inputStream) {
				
				try {
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					byte buffer[] = new byte[1024];
					while (true) {
						int length = inputStream.read(buffer, 0, buffer.length);
						if(length <= 0)
						{
							bout.flush();
							bout.close();
							break;
						}
						else
						{
							bout.write(buffer, 0, length);
						}
					}
					
					// toString decodes the bytes with the platform default charset.
					return bout.toString();
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				return null;
			}

		};
		
		// Text requests use a fixed 30000 ms connect timeout.
		return task.execute(url, 30000, delegate);
	}
	
	
	public abstract class DownloadAsyncTask<T> extends AsyncTask<String, Void, T> {
		
		DownloadDelegate<T> delegate;
		private int _timeout = Integer.MAX_VALUE;
		
		/**
		 * Use this overload: calling plain AsyncTask.execute leaves delegate null and the timeout
		 * at Integer.MAX_VALUE.
		 */
		public AsyncTask<String, Void, T> execute(String url, int timeout, final DownloadDelegate<T> delegate) {
			this.delegate = delegate;
			_timeout = timeout;
			return execute(new String[] { url });
		}
		
		/**
		 * volatile so that doCancel, running on another thread, sees the current connection.
		 */
		private volatile HttpURLConnection _conn;
		@Override
		protected T doInBackground(String... urls) {
			
			String url = urls[0];
			
			URL realUrl;
	        try {
				realUrl = new URL(url);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				return null;
			}
	        
	        InputStream inputStream = null;
	        
	        try {
				
	        	
	        	_conn = (HttpURLConnection) realUrl.openConnection();
	        	
	        	if(_conn != null) {
	        		
	        		// Only the connect timeout is set; it does not bound reads.
	        		_conn.setConnectTimeout(_timeout);
	        		
	        		// getResponseCode sends the request; any status other than 200 falls through
	        		// to a null result.
	        		if(_conn.getResponseCode() == HttpURLConnection.HTTP_OK) 
	                {
	                    inputStream = _conn.getInputStream();
	                    return fromInputStream(inputStream);
	                }
	        	}
	        	
			} catch (IOException e) {
				e.printStackTrace();
			}
	        finally {
	        	try {
					if(_conn != null) {
						_conn.disconnect();
						_conn = null;
					}
					
					if(inputStream != null) {
						inputStream.close();
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
	        
	        return null;
		}
		
		public void doCancel() {
			
			// Only doInBackground clears _conn, so its thread never finds it null mid-use.
			HttpURLConnection conn = _conn;
			if(conn != null) {
				conn.disconnect();
			}
			
			// Disconnecting makes a blocked read fail so the background thread ends; once
			// cancelled, AsyncTask skips onPostExecute, so the delegate is not called.
			cancel(true);
		}
		
		@Override
		protected void onPostExecute(T result) {
			if(delegate != null) {
				if(result == null) {
					delegate.onFailed();
				}
				else {
					delegate.onSuccess(result);
				}
			}
		}
		
		public abstract T fromInputStream(InputStream inputStream);
	}

}
