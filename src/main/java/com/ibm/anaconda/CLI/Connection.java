/*
 * Wraps an HTTP client that talks to one web host: openHttp or openHttps builds the client and the
 * base url http(s)://ip/web, then probes it with a GET. After that, performLogin posts the stored
 * credentials, and doGet, doUpload and the download methods address paths under that base url. The
 * client keeps cookies under a best-match policy, so the login session carries into later calls
 * made through it. The fields statusCode and response, plus the static responseBody, are
 * overwritten by each request, and performLogin reads statusCode right after doPost sets it. The
 * download methods bypass the client and use java.net connections, for which trustManager installs
 * process-wide TLS defaults when ssl is set.
 */
package com.ibm.anaconda.CLI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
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

/**
 * This class represents a WebService connection.
 * It will also do Webrequests, return WebResponses and handle cookies.
 */

public class Connection
{
	/**
	 * Created by openHttp or openHttps; every other method that sends a request needs one of them
	 * to have run first, or this is still null.
	 */
	private HttpClient httpclient;
	/**
	 * These request and response objects are overwritten by each call, so they hold only the
	 * latest exchange.
	 */
	private HttpGet httpget;
	private HttpPost httpost;
	private HttpResponse response;
	private UrlEncodedFormEntity entity;
	/**
	 * Shared form field list; performLogin clears and refills it before doPost encodes it.
	 */
	private List <NameValuePair> formparams = new ArrayList <NameValuePair>();

	/**
	 * Status of the most recent doGet, doPost or doUpload call; performLogin relies on doPost
	 * having just set it.
	 */
	private int statusCode;
	
	// attributes
	private String ip = "";
	private String name = "";
	private String password = "";
	private String url = "";
	private String PATH = "web";
	/**
	 * Set by openHttps so that the download methods install the TLS defaults before opening their
	 * java.net connections.
	 */
	private boolean ssl = false;
	/**
	 * Static, so one value is shared by all Connection instances; performLogin and doUpload write
	 * it, while doGet and doPost use their own locals of the same name.
	 */
	private static String responseBody;

	// constructor
	public Connection()
	{
		
	}
	/**
	 * Only stores the values; no network work happens until an open method is called.
	 */
	public Connection(String ip, String name, String password)
	{
		this.ip = ip;
		this.name = name;
		this.password = password;
	}
	
	/**
	 * Builds a default client, derives the base url and GETs it. Because doGet ends the process on
	 * any status other than 200, a false return here only means a 200 reply with an empty body.
	 */
	public boolean openHttp() throws ClientProtocolException, IOException
	{
		boolean result = true;
		
		//Set up the HTTP client object
		httpclient = new DefaultHttpClient();

		//Use best-match on the cookie policy
		httpclient.getParams().setParameter( 
		ClientPNames.COOKIE_POLICY, CookiePolicy.BEST_MATCH);

		//Set up our web url
		url = "http://" + ip + "/" + PATH;
		String response = doGet( url );
		if (!response.isEmpty())
			System.out.println("Connection: status code OK");
		else {
			System.out.println("Connection: Problem with connection.");
			result = false;
		}

		return result;
	}
	/**
	 * Does the same as openHttp but over TLS. The trust manager's check methods are empty, so no
	 * certificate chain is rejected, and the socket factory accepts any host name. Only the https
	 * scheme on port 443 is registered with this client's connection manager. Unlike openHttp,
	 * nothing is printed on success or failure.
	 */
	public boolean openHttps() throws ClientProtocolException, IOException
	{
		boolean result = true;
		this.ssl = true;
		SSLContext ctx = null;
        try {
                ctx = SSLContext.getInstance("TLS");
                    X509TrustManager tm = new X509TrustManager() {
                               @Override
                               public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                               }
                               @Override
                               public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                               }
                               @Override
                               public X509Certificate[] getAcceptedIssuers() {
                                       return null;
                               }
                       };
                       // Null key managers and a null random source let the JSSE defaults apply.
                       ctx.init(null, new TrustManager[] { tm }, null);
               } catch (Exception e) {
                       e.printStackTrace();
               }
               SSLSocketFactory ssf = new SSLSocketFactory(ctx, SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
               ClientConnectionManager ccm = new ThreadSafeClientConnManager();
               SchemeRegistry sr = ccm.getSchemeRegistry();
               sr.register(new Scheme("https", 443, ssf));
               httpclient = new DefaultHttpClient(ccm, new BasicHttpParams());
               httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BEST_MATCH);
               url = "https://" + ip + "/" + PATH;
               String response = doGet(url);
               if (response.isEmpty()){
            	   result = false;
               }
               
               return result;
	}

	/**
	 * Shuts down the client's connection manager.
	 */
	public void close()
	{
		// Needs an open method to have run first, since httpclient is still null otherwise.
		httpclient.getConnectionManager().shutdown();
	}

	/**
	 * Posts user and password as form fields to the login path. Success is a 302 status or a body
	 * containing OK in double quotes; on success the base url is fetched again, carrying the
	 * session cookie. A body with "NOT_OK" does not match the first test, because the character
	 * before OK there is an underscore rather than a quote, so the second branch catches it and
	 * exits with status 1. Any other reply returns false.
	 */
	public boolean performLogin() throws ClientProtocolException, IOException
	{
		boolean result = false;
		
		//Clear the parameters
		formparams.clear();
		
		//Add our login information
		formparams.add(new BasicNameValuePair("user", name));
		formparams.add(new BasicNameValuePair("password", password));
		formparams.add(new BasicNameValuePair("submit","Log In"));
		
		// doPost appends this path to url after a slash and sets statusCode, which the check below
		// reads.
		responseBody = doPost( "/login" );
		
		// check if we have successfully logged in
		if (statusCode == 302 || responseBody.contains("\"OK\"")){
			// we have logged in. Do the initial request
			doGet(url);
			result = true;
		}
		else if (responseBody.contains("NOT_OK")){
			System.out.println("****ERROR: User name or password incorrect");
			System.exit(1);
		}
		else{
			System.out.println("****ERROR: Invalid HTTP Status Code (" +statusCode+")");
			
		}
		
		return result;
	}

	/**
	 * This function will make a simple get request and return the response data as a String
	 * 
	 */
	public String doGet( String get ) throws ClientProtocolException, IOException
	{
		String responseBody = "";
		String newURL = "";
		
		try{
			if (get.equals(url))
				httpget = new HttpGet( url );
			else{
				newURL = url + "/" + get;
				newURL = newURL.replaceAll(" ", "%20");
				newURL = newURL.replaceAll("\\|", "%7C");
				httpget = new HttpGet( newURL );
			}
		
				
				response = httpclient.execute( httpget );
				statusCode = response.getStatusLine().getStatusCode();
				// Any status other than 200 ends the JVM with -1, so callers only receive the body
				// of a 200 reply, or an empty string if that body is empty.
				if ( statusCode == 200 )
				{
					responseBody = EntityUtils.toString( response.getEntity() );
				}
				else {
					System.out.println("***** ERROR: There was a problem with the connection. The status code is: " + statusCode + "*****");
					System.out.println("*****************************************************");
					System.exit(-1);
				}
		}
		catch (UnknownHostException e){
				System.out.println("***** ERROR: " +e.getMessage()+ " unknown host *****");
				System.out.println("*****************************************************");
				e.printStackTrace();
				System.exit(-1);
			}
		catch (IllegalArgumentException e){
				System.out.println("***** ERROR: " +e.getMessage()+ " Illegal Argument *****");
				System.out.println("*****************************************************");
				e.printStackTrace();
				System.exit(-1);
		}
		
		return responseBody;
	}

	/**
	 * This function will take a post path, and make a http post call. We will then return the results in a string
	 */
	private String doPost( String post ) throws ClientProtocolException, IOException
	{
		// Encodes the current formparams as a UTF-8 urlencoded body and posts it to url + "/" +
		// post. The status is stored but not checked here, so callers such as performLogin decide
		// what a 302 or 200 means; the body is read for every status.
		String responseBody = "";
		//Set up our http post object
		httpost = new HttpPost( url + "/" + post ); 
		
		//Encoding the params
		entity =  new UrlEncodedFormEntity( formparams, "UTF-8" );
		
		httpost.setHeader( "User-Agent", "CLI-HttpClient" );
	     
		httpost.setEntity( entity );
	    
	    //Execute the request
		try {
			response = httpclient.execute( httpost );
			statusCode = response.getStatusLine().getStatusCode();
			responseBody = EntityUtils.toString( response.getEntity() );
		}
		catch ( ClientProtocolException e ) {
			System.out.println("***** ERROR: " +e.getMessage()+ " "+ url + " - problem with protocol *****");
			System.out.println("************************************************************************************");
		    e.printStackTrace();
		    System.exit(-1);
		}
		return responseBody;
	}
	
	/**
	 * Posts a multipart body with a "title" text part whose value is "file" and a "file" part
	 * wrapping the given file. The context is appended to url with no separator, so it must begin
	 * with a slash. The status and body go into the shared fields, and the body is returned.
	 */
	public String doUpload( String context, File file ) throws ClientProtocolException, IOException{
		
		HttpPost post = new HttpPost(url + context);	
	    response = null;
	    FileBodyCustom fileUp = null;
	    MultipartEntity entity = new MultipartEntity();
	    
	    try {
	    	entity.addPart("title",new StringBody("file", Charset.forName("UTF-8")));
			fileUp = new FileBodyCustom(file);
			entity.addPart("file", fileUp );
			post.setEntity(entity);
			response = httpclient.execute(post);
	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.out.println("****ERROR: There was a problem uploading the file: " + e.getMessage());
		}
	    
		statusCode = response.getStatusLine().getStatusCode();
		responseBody = EntityUtils.toString(response.getEntity());
		
		return responseBody;
	}
	
	/**
	 * Maps a download type to a local file name by exact string match: timestamped zip names for
	 * "log", "snapshot" and "drivelog", and a fixed name for "configuration". Any other type
	 * yields an empty name, which makes opening the output file in doDownload throw; its catch
	 * block reports that and the method returns false.
	 */
	private String getName(String type) {
		String name = "";
		
		if (type.compareTo("log") == 0)
			name = "TS4500_FWLOGS_" + DateUtils.now("yyyy-MM-dd_HH.mm.ss") + ".zip";
		else if (type.compareTo("snapshot") == 0)
			name = "TS4500_SNAPSHOT_"  + DateUtils.now("yyyy-MM-dd_HH.mm.ss")  + ".zip";
		else if (type.compareTo("configuration") == 0)
			name = "configuration_backup.db";
		else if (type.compareTo("drivelog") == 0)
			name = "TS4500_DRIVELOGS_"  + DateUtils.now("yyyy-MM-dd_HH.mm.ss")  + ".zip";
		
		return name;
	}
	
	/**
	 * Sets JVM-wide defaults on HttpsURLConnection: a socket factory whose trust manager has empty
	 * check methods, and a host name verifier that always returns true. These apply to every
	 * HttpsURLConnection created afterwards in the process, not only this object's. Exceptions
	 * while setting them are discarded, leaving the previous defaults in place.
	 */
	private void trustManager() {
		
       	TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
       			public X509Certificate[] getAcceptedIssuers() {
       				return null;
       			}
       			public void checkClientTrusted(X509Certificate[] certs, String authType) {
       			}
       			public void checkServerTrusted(X509Certificate[] certs, String authType) {
       			}
       	}};



       	// Install the all-trusting trust manager
       	try {
       		SSLContext sc = SSLContext.getInstance("SSL");
       		sc.init(null, trustAllCerts, new SecureRandom());
       		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());


       		// Create all-trusting host name verifier
       		HostnameVerifier allHostsValid = new HostnameVerifier() {
       			public boolean verify(String hostname, SSLSession session) {
       				return true;
       			}
       		};


       		// Install the all-trusting host verifier
       		HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
       	} catch (Exception e) {
       	}
	}

	/**
	 * Downloads url + context over a plain java.net connection and writes it to a file in the
	 * working directory, named by getName(type). The type check below matches both "log" and
	 * "drivelog".
	 */
	public boolean doDownload(String context, String type) throws ClientProtocolException, IOException {
		InputStream in = null;
		OutputStream out = null;
		int readSize = 1024;
		boolean result = false;


		URL downloadURL = new URL(url + context);


		if (type.contains("log"))
			System.out.println("Gathering logs...");


		// This must run before openConnection, because an HttpsURLConnection picks up the default
		// factory and verifier when it is created.
		if(ssl){
			trustManager();

		}
	
		HttpURLConnection conn = (HttpURLConnection) downloadURL.openConnection();
		conn.setRequestMethod("GET");

		// getContentLength returns -1 when the server sends no length, so the message below is
		// only a warning and the download still proceeds; the progress line then shows "/-1".
		int totalSize = conn.getContentLength();

		if (totalSize <= 0)
			System.out.println("**** There was a problem. The file cannot be found or is empty.");

		try {

			//Create the file name
			String name = getName(type);
			//Write the file
			out = new BufferedOutputStream(new FileOutputStream(name));


			in = conn.getInputStream();
			byte[] buffer = new byte[readSize];
			int numRead = 0;
			int totalRead = 0;


			// Reads up to 1024 bytes at a time, and the carriage return rewrites the same console
			// line, for example "Downloading...2048/5000 bytes" after two full reads.
			while ((numRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, numRead);
				totalRead += numRead;
				System.out.print("Downloading..." + totalRead + "/" + totalSize + " bytes\r");
			}

			// Success requires at least one byte; an empty reply still leaves an empty file on
			// disk.
			if (totalRead != 0) {
				System.out.println("\nThe " + type + " file: "+name+" has been downloaded.");
				result = true;
			}
			else {
				System.out.println("\nFile cannot be found");
				result = false;
			}
		} catch (Exception exception) {
			System.out.println("****ERROR: There was a problem downloading the file: " + exception.getMessage());
			exception.printStackTrace();
		} finally {
			// Closing in finally releases the file and socket streams even when reading fails.
			try {
				if (in != null)
					in.close();

				if (out != null)
					out.close();

			} catch (IOException ioe) {
				System.out.println("****ERROR: There was a problem uploading the file: " + ioe.getMessage());
			}
		}


		return result;
	}


	/**
	 * Runs the same download loop as doDownload, but with a fixed name prefix plus a timestamp and
	 * no extension, and without the content-length warning. The result is true only if at least
	 * one byte was written.
	 */
	public boolean doDownloadProperties(String context) throws ClientProtocolException, IOException {
		InputStream in = null;
		OutputStream out = null;
		int readSize = 1024;
		boolean result = false;

		URL downloadURL = new URL(url + context);

		if(ssl){
			trustManager();

		}
		System.out.println("Starting...");
		HttpURLConnection conn = (HttpURLConnection) downloadURL.openConnection();
		conn.setRequestMethod("GET");

		// Used only in the progress line; it is -1 when the server sends no length.
		int totalSize = conn.getContentLength();

		try {

			//Create the file name
			String name = "LIBLG_01_VP_"+DateUtils.now("yyyy-MM-dd_HH.mm.ss");
			//Write the file
			out = new BufferedOutputStream(new FileOutputStream(name));


			in = conn.getInputStream();
			byte[] buffer = new byte[readSize];
			int numRead = 0;
			int totalRead = 0;


			while ((numRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, numRead);
				totalRead += numRead;
				System.out.print("Downloading..." + totalRead + "/" + totalSize + " bytes\r");
			}

			if (totalRead != 0) {
				System.out.println("\nThe file: "+name+" has been downloaded.");
				result = true;
			}
			else {
				System.out.println("\nFile cannot be found");
				result = false;
			}
		} catch (Exception exception) {
			System.out.println("****ERROR: There was a problem downloading the file: " + exception.getMessage());
			exception.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();

				if (out != null)
					out.close();

			} catch (IOException ioe) {
				System.out.println("****ERROR: There was a problem uploading the file: " + ioe.getMessage());
			}
		}


		return result;
	}
}
