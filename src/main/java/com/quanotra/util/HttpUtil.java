/*
 * Sends HTTP GET and form-encoded POST requests and turns the server's JSON envelope into typed
 * results or JWBaseException errors. The reflective overloads read annotated public fields of a
 * BaseHttpParam into a query string (JWQuery) or a form body (JWField). They then call the
 * low-level get(String) or post(String, String), which run the request on a worker thread, wait
 * for it and hand back the raw body. The typed overloads parse that body as BodyResponse, check
 * its ret code and pass the re-serialized body to ApiResponse.parse. The nested trust manager
 * backs the HTTPS paths and can be installed as the process-wide default socket factory.
 */
package com.quanotra.util;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.quanotra.annotation.JWField;
import com.quanotra.annotation.JWQuery;
import com.quanotra.exception.JWBaseException;
import com.quanotra.exception.JWErrorCode;
import com.quanotra.openapi.ApiResponse;
import com.quanotra.openapi.BaseHttpParam;
import com.quanotra.openapi.BaseResponse;
import com.quanotra.openapi.BodyResponse;
import com.renbetia.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtil {

	private static final String	SSL_AGREEMENT		= "TLS";
	private static final String	SSL_TRUST_KEYSTORE	= "ca";
	private static final String	SSL_TRUST_MANAGER	= "X509";
	private static final String TAG = "HttpUtil";

	private static HttpUtil mInstance = null;
	/**
	 * Milliseconds, so 10 seconds, applied separately as the connect timeout and as the read
	 * timeout of every connection made here.
	 */
	private static int TIMEOUT = 10 * 1000;

	private final HostnameVerifier mHostnameVerifier = new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession sslsession) {
				Log.w(TAG, "HostnameVerifier verify hostname=" + hostname + ", sslsession=" + sslsession);
    	    	return true;
			}
	};
	
	/**
	 * Creates the shared instance on the first call and returns the same object afterwards; the
	 * private constructor leaves this as the only way to get one.
	 */
	public static HttpUtil getInstance() {
		if(mInstance == null) {
			synchronized(HttpUtil.class) {
				mInstance = new HttpUtil();
			}
		}
		
		return mInstance;
	}
	
	private HttpUtil() {
		
	}
	
	/**
	 * Appends the JWQuery fields of param to resoureUrl, issues a GET and returns whatever
	 * apiResponse.parse builds from the envelope body, cast unchecked to T. A null param sends the
	 * URL unchanged. An empty URL or a null apiResponse throws ERROR_PARAM_INVALID before any
	 * network work.
	 */
	public <T> T get(String resoureUrl, BaseHttpParam param, ApiResponse apiResponse) throws JWBaseException {
		if (resoureUrl == null || resoureUrl.isEmpty() || apiResponse == null) {
			throw new JWBaseException("get param failed:16843169", JWErrorCode.ERROR_PARAM_INVALID, "resoureUrl=" + resoureUrl + ", apiResponse=" + apiResponse);
		}
		
		StringBuilder builder = new StringBuilder(resoureUrl);
		
		Object actual = null;
		if (param != null) {
			boolean hasQueryParam = false;
			Class<?> cls = param.getClass();
			// getFields returns only public fields, inherited ones included, and in no guaranteed
			// order, so the order of the query keys can vary between runtimes.
			Field[] fields = cls.getFields();

			for (Field field : fields) {
				if (field.isAnnotationPresent(JWQuery.class)) {

					JWQuery query = field.getAnnotation(JWQuery.class);
					if (query != null) {
						String paramTag = query.value();
						Class<?> type = field.getType();

						Object value = null;
						try {
							// Only these primitive, wrapper and String types are turned into query
							// values; any other annotated field type stops the whole request with
							// ERROR_PARAM_INVALID.
							if (type == int.class || type == Integer.class || type == boolean.class
									|| type == Boolean.class || type == long.class
									|| type == Long.class || type == float.class
									|| type == Float.class || type == String.class) {
								// params are anonymous classes of another package (the JVM checks the class too)
								field.setAccessible(true);
								value = field.get(param);
							} else {
								// This is thrown inside the try but is not an
								// IllegalAccessException, so the catch below lets it pass out of
								// the method.
								throw new JWBaseException("unsupported param type:" + type, JWErrorCode.ERROR_PARAM_INVALID, param);
							}
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						
						// 如果参数不为空，才添加key值
						if (value != null) {
							// The first non-null value opens the query with '?' and each later one
							// is joined with '&'; null fields add nothing, so with all fields null
							// the URL stays as given.
							if (hasQueryParam == false) {
								hasQueryParam = true;
								builder.append("?");
							} else {
								builder.append("&");
							}
							try {
								builder.append(paramTag);
								builder.append("=");
								// Values are URL-encoded as UTF-8, so a field tagged name holding
								// "a b" becomes name=a+b. The tag itself is appended as it stands.
								builder.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								throw new JWBaseException("unsupported Encoding Exception", JWErrorCode.ERROR_PARAM_INVALID, param);
							}
						}
					}
				}
			}
		}
		
		String url = String.valueOf(builder);
		
		LogUtil.w(TAG, "get url=" + url);
		String response = get(url);			
		if (response != null) {
			BodyResponse<Object> bodyResponse = null;
			try {
				// The TypeToken keeps the generic type for Gson, so the body is read as a loose
				// Object tree and not bound to a concrete class at this step.
				Type type = new TypeToken<BodyResponse<Object>>() {}.getType();
				bodyResponse = JsonUtil.fromJson(response, type);
			} catch (Exception e) {
				throw new JWBaseException("cast json failed", JWErrorCode.ERROR_SERVER_INTERNAL, response);
			}
			if (bodyResponse == null) {
				throw new JWBaseException("response is null", JWErrorCode.ERROR_SERVER_INTERNAL, response);
			}
			// A non-zero ret from the server becomes the error code of the thrown exception, with
			// the raw response attached.
			if (bodyResponse.getRet() != 0) {
				throw new JWBaseException("get request failed", bodyResponse.getRet(), response);
			}
			if (bodyResponse.getBody() == null) {
				throw new JWBaseException("body is null", JWErrorCode.ERROR_GENERAL, response);
			}
			try {
				// The body is turned back into JSON text so each ApiResponse can bind it to its
				// own type. The exception thrown for a null result is caught by the catch below,
				// so every parse failure reaches the caller as the second message.
				actual = apiResponse.parse(JsonUtil.toJson(bodyResponse.getBody()));
				if (actual == null) {
					throw new JWBaseException("case body failed, body is null", JWErrorCode.ERROR_GENERAL, response);
				}
			} catch (Exception e) {
				throw new JWBaseException("case body exception, body is null", JWErrorCode.ERROR_GENERAL, response);
			}
		} 
		
		// The cast is unchecked; a T that differs from what parse returned fails only at the
		// caller's assignment.
		return (T) actual;		
	}
	
	/**
	 * Post 参数到HTTPS服务端
	 */
	public String httpsSend(String fullUrl) {
		String result = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		
		String args[] = fullUrl.split("\\?");
		
		if (args.length <= 1) {
			return null;
		}
		
		HttpsURLConnection conn = null;
		try {
			// The server chain is checked by FakeX509TrustManager, which hands it to the
			// platform's default X509 trust manager.
			TrustManager[] trustAllCerts = new TrustManager[] {new FakeX509TrustManager()};
			SSLContext sc = SSLContext.getInstance("TLS");
			
			sc.init(null, trustAllCerts, new java.security.SecureRandom());
			URL url = new URL(args[0]);
			
			conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setSSLSocketFactory(sc.getSocketFactory());
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			
			out = new BufferedOutputStream(conn.getOutputStream());
			// getBytes() uses the platform default charset, unlike the UTF-8 encoding used by the
			// reflective overloads.
			out.write(args[1].getBytes());
			out.flush();
			
			// getOutputStream has already opened the connection, so this call changes nothing.
			conn.connect();
			// Any status other than 200 still yields a result: the error stream is read and
			// returned as if it were a normal body.
			if (conn.getResponseCode() == 200) {

				in = new BufferedInputStream(conn.getInputStream());
			} else {

				in = new BufferedInputStream(conn.getErrorStream());
			}
			
			result = StringUtil.inputStreamToString(in);
			return result;
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					
					out.close();
				}
			} catch (IOException e) {
				
			}
			
			try{
				if (in != null) {
					
					in.close();
				}
			} catch (IOException e) {
				
			}
		}
		
		// Reached only after an exception, so callers get "" on failure, null for a URL without a
		// query, and the body text otherwise.
		return "";
	}

	/**
	 * Posts the JWField fields of param as a form body and returns true unless the envelope
	 * reports an error. A null response also ends in true, as no envelope check runs then.
	 */
	public boolean post(String resoureUrl, BaseHttpParam param) throws JWBaseException {
		if (resoureUrl == null || resoureUrl.isEmpty()) {
			throw new JWBaseException("post param failed:16843169", JWErrorCode.ERROR_PARAM_INVALID, "resoureUrl=" + resoureUrl);
		}
		
		// Starts empty, with no '?', because these pairs go in the request body and not in the
		// URL.
		StringBuilder builder = new StringBuilder("");
		if (param != null) {
			boolean hasQueryParam = false;
			Class<?> cls = param.getClass();
			Field[] fields = cls.getFields();

			for (Field field : fields) {
				if (field.isAnnotationPresent(JWField.class)) {

					JWField query = field.getAnnotation(JWField.class);
					if (query != null) {
						String paramTag = query.value();
						Class<?> type = field.getType();

						Object value = null;
						try {
							if (type == int.class || type == Integer.class || type == boolean.class
									|| type == Boolean.class || type == long.class
									|| type == Long.class || type == float.class
									|| type == Float.class || type == String.class) {
								// params are anonymous classes of another package (the JVM checks the class too)
								field.setAccessible(true);
								value = field.get(param);
							} else {
								throw new JWBaseException("unsupported param type:" + type, JWErrorCode.ERROR_PARAM_INVALID, param);
							}
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						
						// 如果参数不为空，才添加key值
						if (value != null) {
							if (hasQueryParam == false) {
								hasQueryParam = true;
							} else {
								builder.append("&");
							}
							
							try {
								builder.append(paramTag);
								builder.append("=");
								builder.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								throw new JWBaseException("unsupported Encoding Exception", JWErrorCode.ERROR_PARAM_INVALID, param);
							}
						}
					}
				}
			}
		}
		
		LogUtil.w(TAG, "post url=" + resoureUrl);
		// Calls the two-String overload, which returns only on success and otherwise throws, so
		// the checks below see a body the server answered with 200.
		String response = post(resoureUrl, String.valueOf(builder));			
		LogUtil.w(TAG, "response=" + response);
		if (response != null) {
			BaseResponse retResponse = null;
			try {
				retResponse = JsonUtil.fromJson(response, BaseResponse.class);
			} catch (Exception e) {
				throw new JWBaseException("cast json failed", JWErrorCode.ERROR_SERVER_INTERNAL, response);
			}
			if (retResponse == null) {
				throw new JWBaseException("response is null", JWErrorCode.ERROR_SERVER_INTERNAL, retResponse);
			}
			// Only the ret code is checked; any body in the envelope is ignored by this overload.
			if (retResponse.getRet() != 0) {
				LogUtil.e(TAG, "retResponse=" + retResponse);
				throw new JWBaseException("post request failed", retResponse.getRet(), retResponse);
			}
		} 
		
		return true;		
	}

	/**
	 * Combines the form-body building of the boolean post with the envelope handling of the typed
	 * get: it validates the envelope, then passes the re-serialized body to apiResponse.parse and
	 * returns the result as T.
	 */
	public <T> T post(String resoureUrl, BaseHttpParam param, ApiResponse apiResponse) throws JWBaseException {
		if (resoureUrl == null || resoureUrl.isEmpty() || apiResponse == null) {
			throw new JWBaseException("post param failed:16843169", JWErrorCode.ERROR_PARAM_INVALID, "resoureUrl=" + resoureUrl + ", apiResponse=" + apiResponse);
		}
		
		StringBuilder builder = new StringBuilder("");
		if (param != null) {
			boolean hasQueryParam = false;
			Class<?> cls = param.getClass();
			Field[] fields = cls.getFields();

			for (Field field : fields) {
				if (field.isAnnotationPresent(JWField.class)) {

					JWField query = field.getAnnotation(JWField.class);
					if (query != null) {
						String paramTag = query.value();
						Class<?> type = field.getType();

						Object value = null;
						try {
							if (type == int.class || type == Integer.class || type == boolean.class
									|| type == Boolean.class || type == long.class
									|| type == Long.class || type == float.class
									|| type == Float.class || type == String.class) {
								// params are anonymous classes of another package (the JVM checks the class too)
								field.setAccessible(true);
								value = field.get(param);
							} else {
								throw new JWBaseException("unsupported param type:" + type, JWErrorCode.ERROR_PARAM_INVALID, param);
							}
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						
						// 如果参数不为空，才添加key值
						if (value != null) {
							if (hasQueryParam == false) {
								hasQueryParam = true;
							} else {
								builder.append("&");
							}
							
							try {
								builder.append(paramTag);
								builder.append("=");
								// value + "" gives the same text as String.valueOf(value) in the
								// other builders.
								builder.append(URLEncoder.encode(value + "", "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								throw new JWBaseException("unsupported Encoding Exception", JWErrorCode.ERROR_PARAM_INVALID, param);
							}
						}
					}
				}
			}
		}
		
		LogUtil.w(TAG, "post url=" + resoureUrl);
		String response = post(resoureUrl, String.valueOf(builder));			
		Object actual = null;
		if (response != null) {
			BodyResponse<Object> bodyResponse = null;
			try {
				Type type = new TypeToken<BodyResponse<Object>>() {}.getType();
				bodyResponse = JsonUtil.fromJson(response, type);
			} catch (Exception e) {
				throw new JWBaseException("cast json failed", JWErrorCode.ERROR_SERVER_INTERNAL, response);
			}
			if (bodyResponse == null) {
				throw new JWBaseException("response is null", JWErrorCode.ERROR_SERVER_INTERNAL, response);
			}
			if (bodyResponse.getRet() != 0) {
				LogUtil.e(TAG, "bodyResponse=" + bodyResponse);
				throw new JWBaseException("post request failed", bodyResponse.getRet(), bodyResponse);
			}
			if (bodyResponse.getBody() == null) {
				throw new JWBaseException("body is null", JWErrorCode.ERROR_GENERAL, bodyResponse);
			}
			try {
				actual = apiResponse.parse(JsonUtil.toJson(bodyResponse.getBody()));
				if (actual == null) {
					throw new JWBaseException("case body failed, body is null", JWErrorCode.ERROR_GENERAL, response);
				}
			} catch (Exception e) {
				throw new JWBaseException("case body exception, body is null", JWErrorCode.ERROR_GENERAL, response);
			}			
		} 
		
		return (T) actual;		
	}

	/**
	 * Blocks the caller until the GET is done and returns the body only for HTTP 200. Any other
	 * outcome throws, with ERROR_REQUEST_TIMEOUT for a socket timeout and ERROR_NETWORK_EXCEPTION
	 * for everything else.
	 */
	public String get(String urlStr) throws JWBaseException {
		// Single-element arrays hold values the anonymous Runnable must write, since it can only
		// capture effectively final locals.
		final String[] data = {null};
		final boolean[] isSuccess = {false};
		final boolean[] isTimeout = {false};
		final BufferedInputStream[] input = {null};
		
		if (urlStr == null || urlStr.isEmpty()) {
			throw new JWBaseException("server addr is null", JWErrorCode.ERROR_PARAM_INVALID, urlStr);
		}
		
		final HttpURLConnection[] connection = {null};
	    // Setup failures such as a malformed URL are only printed; connection[0] then stays null,
	    // the worker never starts, and the method ends with the network exception at the bottom.
	    try{
			URL url = new URL(urlStr);
			connection[0] = (HttpURLConnection) url.openConnection();  

			url.getProtocol().toLowerCase().equals("https");
			connection[0].setConnectTimeout(TIMEOUT);
			connection[0].setReadTimeout(TIMEOUT);
			connection[0].setDoInput(true);
			connection[0].setRequestMethod("GET");
			// A form content type is sent even though a GET carries no body here.
			connection[0].setRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
	    }catch(Exception e)  
	    {   
	    	e.printStackTrace();
	    	isSuccess[0]=false;
	    }
	    
	    final HttpURLConnection finalConn = connection[0];
	    final Runnable runnable = new Runnable() {
            @Override
            public void run() {
            	try {
		            // For a non-200 status the error body is read and thrown, but the catch below
		            // records only a failure. The caller therefore gets ERROR_NETWORK_EXCEPTION,
		            // not ERROR_REQUEST_FAILED or the body text.
		            if (finalConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
		            	
		            	input[0] = new BufferedInputStream(finalConn.getErrorStream());
		            	isSuccess[0] = false;
		            	
		            	data[0] = StringUtil.inputStreamToString(input[0]);
		            	
		            	throw new JWBaseException(data[0], JWErrorCode.ERROR_REQUEST_FAILED, "");
		            } else {
		            	
		            	input[0] = new BufferedInputStream(finalConn.getInputStream());
		            	isSuccess[0] = true;
		            	
		            	data[0] =  StringUtil.inputStreamToString(input[0]);
		            	
		            	// 关闭流
		            	input[0].close();   
		            	input[0] = null;
		            }
            	} catch(Exception e) {
            		isSuccess[0] = false;
            		e.printStackTrace();
            		// Only a SocketTimeoutException sets the timeout flag, which selects
            		// ERROR_REQUEST_TIMEOUT instead of ERROR_NETWORK_EXCEPTION.
            		if (e instanceof SocketTimeoutException) {
            			isTimeout[0] = true;
            		}
            	} finally {
            		if (input[0] != null) {
            			try {
						
            				input[0].close();
            			} catch (IOException e) {
            				e.printStackTrace();
            			}
            		}

            		// Runs on every path, so each connection is released once its stream has been
            		// read or has failed.
            		finalConn.disconnect();  
            	}
            }
        };		        

	    // join() makes the call synchronous: the request runs on a new thread while the calling
	    // thread waits for it to end. The flags are read only after join returns, which makes the
	    // worker's writes visible to the caller.
	    if (connection[0] != null) {
		    final Thread thread = new Thread(runnable);
		    thread.start();
		    try {
				thread.join();
				
			} catch (InterruptedException e) {
				// If the waiting thread is interrupted, the connection is dropped so the worker's
				// blocking read ends, and the caller gets ERROR_REQUEST_CANCEL.
				connection[0].disconnect();  
				throw new JWBaseException("request cancel", JWErrorCode.ERROR_REQUEST_CANCEL, e.getMessage());
			}
	    }
	    
		if (isSuccess[0] == true) {
			
			return data[0];
		}
		
		// Reached both when setup failed and when the worker failed; the timeout flag decides
		// which of the two codes is used.
		throw new JWBaseException("network exception", (isTimeout[0] ? JWErrorCode.ERROR_REQUEST_TIMEOUT : JWErrorCode.ERROR_NETWORK_EXCEPTION), "");
	}	
	
	/**
	 * Sends param as the raw POST body and, like get(String), blocks until the worker thread ends.
	 * It returns the body only for HTTP 200 and otherwise throws with the same timeout and network
	 * error codes.
	 */
	public String post(String urlStr, final String param) throws JWBaseException {
		LogUtil.w(TAG, "post param=" + param);
		final String[] data = {null};
		
		final boolean[] isSuccess = {false};
		final boolean[] isTimeout = {false};
		
		final BufferedInputStream[] input = {null};
		final DataOutputStream[] output = {null};

		if (urlStr == null || urlStr.isEmpty()) {
			throw new JWBaseException("server addr is null", JWErrorCode.ERROR_PARAM_INVALID, urlStr);
		}

		final HttpURLConnection[] connection = {null};
      	try{
			URL url;

			url = new URL(urlStr);
			connection[0] = (HttpURLConnection) url.openConnection();

			url.getProtocol().toLowerCase().equals("https");
			connection[0].setConnectTimeout(TIMEOUT);
			connection[0].setReadTimeout(TIMEOUT);
			connection[0].setDoInput(true);
			connection[0].setDoOutput(true);
			connection[0].setRequestMethod("POST");
			connection[0].setRequestProperty("Content-type", "application/x-www-form-urlencoded");
	    }catch(Exception e)
	    {
	    	e.printStackTrace();
	    	isSuccess[0]=false;
	    }

	    final HttpURLConnection finalConn = connection[0];
	    final DataOutputStream finalOutput = output[0];
	    Runnable runnable = new Runnable() {
            @Override
            public void run() {
            	try {
		            	// A null or blank param writes no body; the request then goes out when
		            	// getResponseCode is called.
		            	if (param != null && param.trim().length() > 0) {
		            	// 	发送
		            	output[0] = new DataOutputStream(finalConn.getOutputStream());   
		            	// 	发送请求   
		            	output[0].write(param.getBytes(), 0, param.getBytes().length);   
		            	output[0].flush();
		            	output[0].close(); 
		            	output[0] = null;
		
		            }
		            
		            // As in get(String), a non-200 body is thrown and then caught below, so it
		            // surfaces as ERROR_NETWORK_EXCEPTION.
		            if (finalConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
		            	
		            	input[0] = new BufferedInputStream(finalConn.getErrorStream());
		            	data[0] = StringUtil.inputStreamToString(input[0]);
		            	
		            	throw new JWBaseException(data[0], JWErrorCode.ERROR_REQUEST_FAILED, "");
		            } else {
		            	// 	读取服务器返回数据   
		            	input[0] = new BufferedInputStream(finalConn.getInputStream());   
		            	data[0] = StringUtil.inputStreamToString(input[0]);
		    	
		            	// 	关闭流
		            	input[0].close();
		            	input[0] = null;
		            	// Success is marked only after the whole body has been read, so a read
		            	// that fails partway still counts as a failure.
		            	isSuccess[0] = true;
		            }
            	} catch(Exception e) {
            		
            		isSuccess[0] = false;
            		e.printStackTrace();
            		if (e instanceof SocketTimeoutException) {
            			isTimeout[0] = true;
            		}
            	} finally {
            		if (finalOutput != null) {
            			try {
						
            				finalOutput.close();
            			} catch (IOException e) {
            				e.printStackTrace();
            			}
            		}

            		if (input[0] != null) {
            			try {
						
            				input[0].close();
            			} catch (IOException e) {
            				e.printStackTrace();
            			}
            		}

            		finalConn.disconnect();
            	}
            }
        };		        

	    // With a null connection from failed setup, no thread runs and isSuccess stays false.
	    if (connection[0] != null) {
		    final Thread thread = new Thread(runnable);
		    thread.start();
		    try {
				thread.join();
				
			} catch (InterruptedException e) {
				connection[0].disconnect();
				throw new JWBaseException("request cancel", JWErrorCode.ERROR_REQUEST_CANCEL, e.getMessage());
			}
	    }

		if (isSuccess[0] == true) {
			
			return data[0];
		}
		
		
		// Chooses ERROR_REQUEST_TIMEOUT only when the worker saw a SocketTimeoutException.
		throw new JWBaseException("network exception", (isTimeout[0] ? JWErrorCode.ERROR_REQUEST_TIMEOUT : JWErrorCode.ERROR_NETWORK_EXCEPTION), "");
	}	

	/**
	 * Trust manager used by httpsSend and allowAllSSL. Server chains go through the platform
	 * default X509 trust manager, which is looked up once and kept in a static field.
	 */
	public static class FakeX509TrustManager implements X509TrustManager {

		private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};

		private static TrustManager[] trustManagers;

		private static X509TrustManager defaultTrustManager;

		/**
		 * Synchronized, so concurrent first calls do only one lookup; later calls return the
		 * cached manager. Failing to find a manager throws CertificateException and caches
		 * nothing, so the next call tries again.
		 */
		private static synchronized X509TrustManager getDefaultTrustManager() throws CertificateException {
			if (defaultTrustManager == null) {
				try {
					TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					// Passing a null KeyStore makes the factory use the runtime's default trust
					// store.
					factory.init((KeyStore) null);
					for (TrustManager tm : factory.getTrustManagers()) {
						if (tm instanceof X509TrustManager) {
							defaultTrustManager = (X509TrustManager) tm;
							break;
						}
					}
				} catch (GeneralSecurityException e) {
					throw new CertificateException(e);
				}
				if (defaultTrustManager == null) {
					throw new CertificateException("No default X509TrustManager available.");
				}
			}
			return defaultTrustManager;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			try{
				// The platform manager decides. A chain it rejects, or a failed lookup, raises an
				// exception here.
				getDefaultTrustManager().checkServerTrusted(chain, authType);

			} catch (Exception e) {
				// Every failure, including a CertificateException from the delegate, is wrapped in
				// one message, with the cause kept.
				throw new CertificateException("Certificate not valid or trusted.", e);
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			// Returns one shared empty array, so this manager advertises no accepted issuers.
			return _AcceptedIssuers;
		}

		public boolean isClientTrusted(X509Certificate[] cert) {
			return true;
		}

		public boolean isServerTrusted(X509Certificate[] cert) {
			return true;
		}


		/**
		 * 允许所有 https
		 */
		public static void allowAllSSL() {
			// Builds a TLS context from a lazily created array that holds one shared instance of
			// this manager, and installs its factory as the default for HttpsURLConnection. A new
			// context is made on every call.
			if(trustManagers == null) {
				trustManagers = new TrustManager[]{new FakeX509TrustManager()};
			}
			SSLContext context = null;
			try {
				context = SSLContext.getInstance("TLS");
				context.init(null, trustManagers, new SecureRandom());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}
			if (context != null) {
				SSLSocketFactory socketFactory = context.getSocketFactory();
				if (socketFactory != null) {
					// Affects every HttpsURLConnection created later in the process that sets no
					// factory of its own. If the context could not be built, the existing default
					// is kept.
					HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
				}
			}
		}
	}
}
