/*
 * Performs blocking HTTP requests, making up to three attempts each. loadBitmap sends a GET built
 * by buildRequest and decodes the body into a Bitmap. fetchText posts a UTF-8 body and returns the
 * reply as text with control characters removed. Both create a fresh client per attempt through
 * createClient, unwrap the body when Content-Encoding mentions gzip, and pause one second between
 * failed attempts. The async helpers run fetchText on a new thread through ProtocolRequestThread
 * or StringRequestThread, which report the outcome to a Handler as a Message.
 */
package com.fenbevan.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.fenbevan.common.AppConfig;
import com.fenbevan.common.NetworkException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public final class HttpLoader {
	/**
	 * Counts total attempts, not extra retries: the third failure throws instead of sleeping.
	 */
	private static final int MAX_RETRY_COUNT = 3;
 
 	/**
 	 * Only a reply with status 200 is decoded. Any other status throws at once through withCode
 	 * and is not retried, because the NetworkException catch rethrows it. Every other path either
 	 * breaks after decoding or throws, so null comes back only when BitmapFactory cannot decode
 	 * the body.
 	 */
 	public static Bitmap loadBitmap(String strURL) throws NetworkException {
		Bitmap bitmap = null;
		int retryCount = 0;
		org.a.a.b.c.d httpGet = null;
		do {
			try {
				org.a.a.b.p httpClient = createClient();
				httpGet = buildRequest(strURL);
				int status = httpClient.a(httpGet);
				if(status == 200) {
					org.a.a.b.l enc = httpGet.c("Content-Encoding");
					InputStream ins = httpGet.j();
					// Lowercasing makes the match case-insensitive, and indexOf accepts the token
					// anywhere, so both "GZIP" and "x-gzip" wrap the stream.
					if(enc != null && enc.o().toLowerCase().indexOf("gzip") >= 0) {
						ins = new GZIPInputStream(ins);
					}
					bitmap = BitmapFactory.decodeStream(ins);
					ins.close();
 					break;
				}
				else {
					throw NetworkException.withCode(status);
				}
			}
			catch(org.a.a.b.t e) {
				// Trace: failures one and two leave retryCount at 1 and 2 and sleep 1000 ms each;
				// failure three reaches 3 and throws, so the loop never ends through its
				// condition.
				++retryCount;
				if(retryCount < MAX_RETRY_COUNT) {
					try {
						Thread.sleep(1000);
					}
					catch(InterruptedException ie) {}
				}
				else {
					e.printStackTrace();
					throw NetworkException.wrap(e);
				}
			}
			catch(IOException e) {
				++retryCount;
				if(retryCount < MAX_RETRY_COUNT) {
					try {
						Thread.sleep(1000);
					}
					catch(InterruptedException ie) {}
				}
				else {
					e.printStackTrace();
					throw NetworkException.forSocketError(e);
				}
			}
			catch(NetworkException e) {
				throw e;
			}
			catch(Exception e) {
				e.printStackTrace();
				throw NetworkException.wrap(e);
			}
			finally {
				if(httpGet != null) {
					httpGet.k();
				}
			}
		} while(retryCount < MAX_RETRY_COUNT);
		
		return bitmap;
	}
   
	/**
	 * Collects the whole stream in 512-byte chunks until read returns -1, closes it, and decodes
	 * the bytes with the platform default charset. An empty stream yields an empty string.
	 */
	private static String readStream(InputStream ins) throws NetworkException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			while (true) {
				int numRead = ins.read(buf);
				if (numRead == -1)
					break; // no more data to read
				bos.write(buf, 0, numRead);
			}
			ins.close();
			return new String(bos.toByteArray());
		}
		catch(IOException e) {
			throw NetworkException.forNetworkError(e);
		}
	}

   /**
    * Returns the reply text, or null when the handler reference has been cleared before an
    * attempt. A non-200 status throws straight out, since this loop has no NetworkException catch.
    * A malformed URL raises MalformedURLException from new URL, which is an IOException, so it
    * takes the retry path.
    */
   public static String fetchText(String strURL, String content, WeakReference<Handler> handler) throws NetworkException {
	    String strText = null;
		int retryCount = 0;
		org.a.a.b.c.f httpPost = null;

		byte[] buf = null;
		if(content != null) {
			try {
				buf = content.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		do {
			// stop once the receiving handler has been collected
			if(handler != null && handler.get() == null){
				break;
			}
			
			try {
				org.a.a.b.p httpClient = createClient();
				httpPost = new org.a.a.b.c.f(strURL);

				httpPost.m().l();
				httpPost.b("Host", new URL(strURL).getHost());
				
				httpPost.b("Connection", "Keep-Alive");
	 		
				httpPost.b("Accept-Encoding", "gzip");
				
				httpPost.b("Cookie", null);
				
				httpPost.b("User-Agent", null);

				org.a.a.b.c.a_2 postBuf = new org.a.a.b.c.a_2(buf);
				httpPost.a(postBuf);

				int status = httpClient.a(httpPost);
				if(status == 200) {
					org.a.a.b.l enc = httpPost.c("Content-Encoding");
					InputStream ins = httpPost.j();
					if(enc != null && enc.o().toLowerCase().indexOf("gzip") >= 0) {
						ins = new GZIPInputStream(ins);
					}
					strText = readStream(ins);
					// \p{Cntrl} matches U+0000 to U+001F and U+007F, so line breaks and tabs are
					// dropped too: "a\r\n\tb" becomes "ab".
					strText = strText.replaceAll("\\p{Cntrl}", "");
					break;
				}
				else {
					throw NetworkException.withCode(status);
				}
			}
			catch(org.a.a.b.t e) {
				++retryCount;
				if(retryCount < MAX_RETRY_COUNT) {
					try {
						Thread.sleep(1000);
					}
					catch(InterruptedException ie) {}
				}
				else {
					e.printStackTrace();
					throw NetworkException.wrap(e);
				}
			}
			catch(IOException e) {
				++retryCount;
				if(retryCount < MAX_RETRY_COUNT) {
					try {
						Thread.sleep(1000);
					}
					catch(InterruptedException ie) {}
				}
				else {
					e.printStackTrace();
					throw NetworkException.forSocketError(e);
				}
			}
			finally {
				if(httpPost != null) {
					httpPost.k();
				}
			}
		} while(retryCount < MAX_RETRY_COUNT);
		
		return strText;
	}
	
	/**
	 * Called once per attempt, so every attempt starts from a newly configured client.
	 */
	private static org.a.a.b.p createClient() {
		org.a.a.b.p httpClient = new org.a.a.b.p();
		httpClient.b().g("compatibility"); 
		httpClient.b().a("http.method.retry-handler", new org.a.a.b.k((byte) 0));
		// set connection timeouts in milliseconds
		httpClient.a().a().d(20 * 1000);
		httpClient.a().a().c(20 * 1000);

		httpClient.b().e("UTF-8");
		return httpClient;
	}
	
	public static <T extends Object> void asyncProtocolRequest(String url, T object, Handler handler) {
		asyncProtocolRequest(url, object, handler, 0);
	}
	/**
	 * The handler is held only weakly, so a pending request does not keep it alive. Once it is
	 * collected, fetchText stops retrying and the reply is dropped. msgWhat becomes the Message's
	 * what field, and the three-argument form passes 0.
	 */
	public static <T extends Object> void asyncProtocolRequest(String url, T object, Handler handler, int msgWhat) {
		WeakReference<Handler> h = new WeakReference<Handler>(handler);
		ProtocolRequestThread t = new ProtocolRequestThread(object, msgWhat, url, h);
		t.start();
	}
	
	/**
	 * When the URL cannot be parsed, the Host header falls back to the value of
	 * AppConfig.getSessionToken().
	 */
	private static org.a.a.b.c.d buildRequest(String strURL) {
		org.a.a.b.c.d request = new org.a.a.b.c.d(strURL);

		request.m().l();

		String host;
		try {
			host = new URL(strURL).getHost();
		}
		catch(MalformedURLException e) {
			host =  AppConfig.getSessionToken();
		}
		request.b("Host", host);
		request.b("Connection", "Keep-Alive");
		request.b("Accept-Encoding", "gzip");

		String cookie = null;
		if(!TextUtils.isEmpty(cookie)) {
			request.b("Cookie", cookie);
		}
		
		String userAgent = null;
		if(!TextUtils.isEmpty(userAgent)) {
			request.b("User-Agent", userAgent);
		}
		
		return request;
	}
	
	 /**
	  * Unlike asyncProtocolRequest, the handler is held strongly and the URL is used without
	  * protocol query parameters.
	  */
	 public static <T extends Object> void asyncStringRequest(String url, T object, Handler handler, int what) {
		    Thread t = new StringRequestThread(object, what, url, handler);
		    t.start();
		  }

}
