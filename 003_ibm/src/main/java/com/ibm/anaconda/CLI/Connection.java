package com.ibm.anaconda.CLI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public class Connection {

	private UrlEncodedFormEntity entity;
	private HttpClient httpclient;
	private HttpGet httpget;
	private HttpPost httpost;
	private HttpResponse response;
	private static String responseBody;
	private List<NameValuePair> formparams = new ArrayList<NameValuePair>();
	private int statusCode;
	private String ip = "";
	private String name = "";
	private String password = "";
	private String url = "";
	private String PATH = "web";
	private boolean ssl = false;
	
	/**
	 * Constructor
	 */
	public Connection() {

	}

	public Connection(String ip, String name, String password) {
		this.ip = ip;
		this.name = name;
		this.password = password;	
	}
	
	public String getConnectedUserName(){
		return this.name;
	}
	
	/**
	 * HTTP protocol
	 * 
	 * @return returning true if connection is created.
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public boolean openHttp() throws ClientProtocolException, IOException {
		boolean result = true;
	    String response;

		httpclient = new DefaultHttpClient();		
		httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
				CookiePolicy.BEST_MATCH);
		this.url = "http://" + this.ip + "/" + PATH;
		response = doGet(url);
		if (response.isEmpty()) {
			System.out.println("Connection: Problem with connection.");
			result = false;
		}
				
		return result;
	}

	/**
	 * HTTPs protocol
	 * 
	 * @return returning true if connection is created.
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public boolean openHttps() throws ClientProtocolException, IOException {
		boolean result = true;
		String response;

		ssl = true;
		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("TLSv1.2");
			X509TrustManager tm = new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] xcs,
						String string) throws CertificateException {
				}

				public void checkServerTrusted(X509Certificate[] xcs,
						String string) throws CertificateException {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}
			};
			ctx.init(null, new TrustManager[] { tm }, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SSLSocketFactory ssf = new SSLSocketFactory(ctx,
				SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
		ClientConnectionManager ccm = new ThreadSafeClientConnManager();
		SchemeRegistry sr = ccm.getSchemeRegistry();
		sr.register(new Scheme("https", 443, ssf));
		httpclient = new DefaultHttpClient(ccm, new BasicHttpParams());		
		httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
				CookiePolicy.BEST_MATCH);
		this.url = "https://" + this.ip + "/" + PATH;
		response = doGet(url);
		if (response.isEmpty()) {
			result = false;
		}
		return result;
	}

	/**
	 * Close the connection
	 */
	public void close() {
		// When HttpClient instance is no longer needed,
		// shut down the connection manager to ensure
		// immediate deallocation of all system resources
		httpclient.getConnectionManager().shutdown();

	}
	
	/**
	 * Login options 
	 * 
	 * @return true if it is logged
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public boolean performLogin() throws ClientProtocolException, IOException{
		boolean result = false;
		
		this.formparams.clear();
		this.formparams.add(new BasicNameValuePair("user", this.name));
		this.formparams.add(new BasicNameValuePair("password", this.password));	
		this.formparams.add(new BasicNameValuePair("submit", "Log In"));
		responseBody = doPost("/login");
		if ((statusCode == 302) || (responseBody.contains("\"OK\""))) {
			doGet(url);
			result = true;
		}else if (responseBody.contains("NOT_OK")){
			System.out.println("****ERROR: User name or password incorrect or password expired");
			System.exit(1);
		}else{
			System.out.println("****ERROR: Invalid HTTP Status Code (" + statusCode + ")");
		} 
		return result;
	}


	/**
	 * Get the message Response
	 * 
	 * @return HTTP Response
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public String doGet(String get) throws ClientProtocolException,
			IOException {
		String responseBody = "";
        String newURL ="";
        
        try{
	        if(get.equals(url)){
	        	this.httpget = new HttpGet(url);
	        }else {
	        	newURL = this.url + "/" + get;
	        	newURL = newURL.replaceAll(" ", "%20");
	        	newURL = newURL.replaceAll("\\|", "%7C");
	        	this.httpget = new HttpGet(newURL);
	        }
			this.response = httpclient.execute(httpget);
			this.statusCode = response.getStatusLine().getStatusCode();
			if (this.statusCode == 200){
				responseBody = EntityUtils.toString(this.response.getEntity());
			}
			else{
				System.out.println("***** ERROR: There was a problem with the connection. The status code is: " + this.statusCode + "*****");
				System.out.println("*****************************************************");
				System.exit(-1);
			}
		}
		catch (UnknownHostException e){ 
			System.out.println("***** ERROR: " + e.getMessage() + " unknown host *****");
			System.out.println("*****************************************************");
			e.printStackTrace();
			System.exit(-1);
		}
		catch (IllegalArgumentException e){ 
			System.out.println("***** ERROR: " + e.getMessage() + " Illegal Argument *****");
			System.out.println("*****************************************************");
			e.printStackTrace();
			System.exit(-1);
		}      
		
		return responseBody;

	}
	
	/**
	 * Post the form parameters and get the message Response
	 * 
	 * @return HTTP Response
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	private String doPost(String post) throws ClientProtocolException,
			IOException {
		String responseBody = "";

		this.httpost = new HttpPost(this.url + "/" + post);		
		this.entity = new UrlEncodedFormEntity(this.formparams, "UTF-8");		
		this.httpost.setHeader("User-Agent", "CLI-HttpClient");
		this.httpost.setEntity(this.entity);
		try {		
			this.response = httpclient.execute(httpost);
			this.statusCode = response.getStatusLine().getStatusCode();
			responseBody = EntityUtils.toString(this.response.getEntity());
		} catch (Exception e) {
			 System.out.println("***** ERROR: " +e.getMessage() + " " + this.url + " - problem with protocol *****");
			 System.out.println("************************************************************************************");
		     e.printStackTrace();
		     System.exit(-1);
		}	
		return responseBody;
	}
	
	/**
	 * Upload the firmware file. 
	 * @param context
	 * @param file
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */	
	public String doUpload(String context, File file) throws ClientProtocolException, IOException{
		HttpPost post = new HttpPost(this.url + context);
		response = null;
		FileBodyCustom fileUp = null;
		MultipartEntity entity = new MultipartEntity();
		try{
			entity.addPart("title", new StringBody("file", Charset.forName("UTF-8")));			
			fileUp = new FileBodyCustom(file);
			entity.addPart("file", fileUp);
			post.setEntity(entity);
			response = httpclient.execute(post);
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
			System.out.println("****ERROR: There was a problem uploading the file: " + e.getMessage());
		}
		statusCode = response.getStatusLine().getStatusCode();
		responseBody = EntityUtils.toString(response.getEntity());
		return responseBody;
	}
	
	
	/**
	 * Method that return the name of the file to be downloaded.
	 * @return
	 */
	private String getName(String type){
		String name = "";
		String filePrefix = "";
		filePrefix = "TS4500_";		
			
		if (type.compareTo("log") == 0){
			name = filePrefix + "FWLOGS_" + DateUtils.now("yyyy-MM-dd_hh.mm.ss") + ".zip"; 
		}else if (type.compareTo("snapshot") == 0){
			name = filePrefix +  "SNAPSHOT_" + DateUtils.now("yyyy-MM-dd_hh.mm.ss") + ".zip";   
		}else if (type.compareTo("configuration") == 0){
			name = "configuration_backup.db";
		}else if (type.compareTo("drivelog") == 0){
			name = filePrefix + "DRIVELOGS_" + DateUtils.now("yyyy-MM-dd_hh.mm.ss") + ".zip";
		}else if(type.compareTo("events") == 0 ){
			name = filePrefix + "Events_" + DateUtils.now("yyyy-MM-dd_hh.mm.ss") + ".csv";
		}else if(type.compareTo("CSHLogs") == 0){
			name = filePrefix + "CSHLOGS_" + DateUtils.now("yyyy-MM-dd_hh.mm.ss") + ".zip";   
		}
		return name;
	}
	
	
	private void trustManager(){
	    
	    // Create a trust manager that does not validate certificate chains
	    TrustManager[] trustAllCerts = new TrustManager[] {
	        new X509TrustManager() {
	            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
	                return null;
	            }
	            public void checkClientTrusted(X509Certificate[] certs, String authType) {
	            }
	            public void checkServerTrusted(X509Certificate[] certs, String authType) {
	            }
	        }
	    };
	    try {	       
	        SSLContext sc = SSLContext.getInstance("TLSv1.2");
	        sc.init(null, trustAllCerts, new java.security.SecureRandom());
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());   
	        HostnameVerifier allHostsValid = new HostnameVerifier() {
	        	   public boolean verify(String hostname, SSLSession session) {
	        	     return true;
	        	   }
	        };
	        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
	    } catch (Exception e) {
	    }
	}

	/**
	 * Download a file
	 * @param context
	 * @param type
	 * @param filename
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public boolean doDownload(String context, String type, String filename) throws ClientProtocolException, IOException{
		boolean result = false;
		InputStream in = null;
		OutputStream out = null;
		int totalRead = 0;
		long totalSize = 0;
		int numRead = 0;
		byte[] buffer;
		String name = "";
		int readSize = 1024;

		this.httpget = new HttpGet(this.url + context);
		
		this.response = httpclient.execute(httpget);
		this.statusCode = response.getStatusLine().getStatusCode();
		if (context.contains("CLILogFile")){
		    System.out.println("Gathering logs...");
		}
		if(ssl){
			trustManager();
		}
		totalSize = response.getEntity().getContentLength();
		if(!(context.contains("eventsCSV")) && !(totalSize >  0) ){
			if(context.contains("CLILogFile")){
				return false;
			}if(response.getStatusLine().getStatusCode() == 401){
				System.out.println("**** You are not authorized to execute this command.");
				return false;
			}
			else
				System.out.println("**** There was a problem. The file cannot be found or is empty.");
		}
		
		try {			
			if(filename.isEmpty()){
				name = getName(type);
			}else{
				if (type.compareTo("resources") == 0){
					name = filename + "_" + DateUtils.now("yyyyMMdd'T'hhmmss") + ".csv";
				}else{
					name = filename;
				}
			}
			out = new BufferedOutputStream(new FileOutputStream(name));
			in = response.getEntity().getContent();
			buffer = new byte[readSize];
			while ((numRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, numRead);
				totalRead += numRead;	
				if(!(context.contains("eventsCSV"))){
					System.out.print("Downloading..." + totalRead + "/" + totalSize + " bytes\r");
				}else{
					System.out.print("Downloading..." + totalRead + "/" + totalRead + " bytes\r");
				}
			}
			if (totalRead != 0){
				System.out.println("\nThe " + type +" file: " + name + " has been downloaded.");
				result = true;
			}
			else{
				System.out.println("\nFile cannot be found");
				result = false;
			}
		} catch (Exception e) {
			System.out.println("****ERROR: There was a problem downloading the file: " + e.getMessage());
			e.printStackTrace();
		} finally {
		    try {
		      if (in != null) in.close();
		      if (out != null) out.close();
		    } catch (IOException ioe) {
		    	System.out.println("****ERROR: There was a problem uploading the file: " + ioe.getMessage());
		    }
		}
		return result;

	}
	
	/**
	 * Download the properties file
	 * @param context
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public boolean doDownloadProperties(String context) throws ClientProtocolException, IOException{
		boolean result = false;
		InputStream in = null;
		OutputStream out = null;
		int totalRead = 0;
		long totalSize = 0;
		int numRead = 0;
		byte[] buffer;
		String name = "";
		int readSize = 1024;
		// throws MalformedURLException if the address is not valid
		new URL(this.url + context);
		this.httpget = new HttpGet(this.url + context);
		this.response = httpclient.execute(httpget);
		this.statusCode = response.getStatusLine().getStatusCode();
	
		if(ssl){
			trustManager();
		}
		System.out.println("Starting...");
		totalSize = response.getEntity().getContentLength();
		
		try {			
			name = "LIBLG_01_VP_" + DateUtils.now("yyyy-MM-dd_hh.mm.ss");
			out = new BufferedOutputStream(new FileOutputStream(name));
			in = response.getEntity().getContent();
			buffer = new byte[readSize];
			while ((numRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, numRead);
				totalRead += numRead;	
				System.out.print("Downloading..." + totalRead + "/" + totalSize + " bytes\r");
			}
			if (totalRead != 0){
				System.out.println("\nThe file: " + name + " has been downloaded.");
				result = true;
			}
			else{
				System.out.println("\nFile cannot be found");
				result = false;
			}
		} catch (Exception e) {
			System.out.println("****ERROR: There was a problem downloading the file: " + e.getMessage());
			e.printStackTrace();
		} finally {
		    try {
		      if (in != null) in.close();
		      if (out != null) out.close();
		    } catch (IOException ioe) {
		    	System.out.println("****ERROR: There was a problem uploading the file: " + ioe.getMessage());
		    }
		}
		return result;

	}
}
