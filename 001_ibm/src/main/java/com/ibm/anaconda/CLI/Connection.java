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
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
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

@SuppressWarnings({ "deprecation" })
public class Connection {
    private HttpPost httpost;
    private HttpResponse response;
    private HttpGet httpget;
    private HttpClient httpclient;
    private UrlEncodedFormEntity entity;
    private List<NameValuePair> formparams = new ArrayList<NameValuePair>();
    private int statusCode;
    private String ip = "";
    private String name = "";
    private String password = "";
    private String url = "";
    private String PATH = "web";
    private static String responseBody;
	private boolean ssl = false;

    public Connection() {

    }

    public Connection(String ip, String name, String password) {
	this.ip = ip;
	this.name = name;
	this.password = password;
    }

    public String getConnectedUserName() {
	return this.name;
    }

    @SuppressWarnings("deprecation")
	public boolean openHttp() throws ClientProtocolException, IOException {
		boolean result = true;
		httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(
				"http.protocol.cookie-policy", "best-match");
		url = new StringBuilder("http://").append(ip).append("/").append(PATH)
				.toString();
		String response = doGet(url);
	
		if (response.isEmpty()) {
		    System.out.println("Connection: Problem with connection.");
		    result = false;
		}
	
	return result;
	}

	public boolean openHttps() throws ClientProtocolException, IOException {
		boolean result = true;
		ssl = true;
		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("TLSv1.2");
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
		httpclient.getParams().setParameter(
				"http.protocol.cookie-policy", "best-match");
		url = new StringBuilder("https://").append(ip).append("/").append(PATH)
				.toString();
		String response = doGet(url);
	
		if (response.isEmpty()) {
		    result = false;
		}
	
	return result;
	
	}

	public void close() {
	httpclient.getConnectionManager().shutdown();
    }

    public boolean performLogin() throws ClientProtocolException, IOException {
	boolean result = false;
	formparams.clear();
	formparams.add(new BasicNameValuePair("user", name));
	formparams.add(new BasicNameValuePair("password", password));
	formparams.add(new BasicNameValuePair("submit", "Log In"));
	responseBody = doPost("/login");

	if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY
		|| responseBody.contains("\"OK\"")) {
	    doGet(url);
	    result = true;

	} else if (responseBody.contains("NOT_OK")) {
	    System.out
		    .println("****ERROR: User name or password incorrect or password expired");
	    System.exit(1);
	} else {
	    System.out.println(new StringBuilder(
		    "****ERROR: Invalid HTTP Status Code (").append(statusCode)
		    .append(")"));
	}

	return result;
    }

    public String doGet(String get) throws ClientProtocolException,
	    IOException {
	String responseBody = "";
	String newURL = "";
	try {
	    if (get.equals(url)) {
		httpget = new HttpGet(url);
	    } else {
		newURL = new StringBuilder(url).append("/").append(get)
			.toString();
		newURL = newURL.replaceAll(" ", "%20");
		newURL = newURL.replaceAll("\\|", "%7C");
		httpget = new HttpGet(newURL);
	    }
	    response = httpclient.execute(httpget);
	    statusCode = response.getStatusLine().getStatusCode();
	    if (statusCode == 200) {
		responseBody = EntityUtils.toString(response.getEntity());
	    } else {
		System.out
			.println(new StringBuilder(
				"***** ERROR: There was a problem with the connection. The status code is: ")
				.append(statusCode).append("*****"));
		System.out
			.println("*****************************************************");
		System.exit(-1);
	    }
	} catch (UnknownHostException e) {
	    System.out.println(new StringBuilder("***** ERROR: ").append(
		    e.getMessage()).append(" unknown host *****"));
	    System.out
		    .println("*****************************************************");
	    e.printStackTrace();
	    System.exit(-1);
	} catch (IllegalArgumentException e) {
	    System.out.println(new StringBuilder("***** ERROR: ").append(
		    e.getMessage()).append(" Illegal Argument *****"));
	    System.out
		    .println("*****************************************************");
	    e.printStackTrace();
	    System.exit(-1);
	}
	return responseBody;
    }

    private String doPost(String post) throws ClientProtocolException,
	    IOException {
	String responseBody = "";
	httpost = new HttpPost(new StringBuilder(url).append("/").append(post)
		.toString());

	entity = new UrlEncodedFormEntity(formparams, "UTF-8");
	httpost.setHeader("User-Agent", "CLI-HttpClient");
	httpost.setEntity(entity);
	try {
	    response = httpclient.execute(httpost);
	    statusCode = response.getStatusLine().getStatusCode();
	    responseBody = EntityUtils.toString(response.getEntity());
	} catch (Exception e) {
	    System.out.println(new StringBuilder("***** ERROR: ").append(
		    e.getMessage()).append(" ").append(url).append(
		    " - problem with protocol *****"));
	    System.out
		    .println("************************************************************************************");
	    e.printStackTrace();
	    System.exit(-1);
	}

	return responseBody;
    }

    public String doUpload(String context, File file)
	    throws ClientProtocolException, IOException {
	HttpPost post = new HttpPost(new StringBuilder(url).append(context)
		.toString());

	this.response = null;
	StringBody keyParam = null;
	FileBodyCustom fileUp = null;
	MultipartEntity entity = new MultipartEntity();

	try {
	    // add the key parameter to the multipart entity
	    keyParam = new StringBody("file", Charset.forName("UTF-8"));
	    entity.addPart("title", keyParam);

	    // add file to the multipart entity
	    fileUp = new FileBodyCustom(file);
	    entity.addPart("file", fileUp);

	    post.setEntity(entity);
	    this.response = httpclient.execute(post);
	} catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	    System.out
		    .println(new StringBuilder(
			    "****ERROR: There was a problem uploading the file: ")
			    .append(e.getMessage()));
	}

	this.statusCode = this.response.getStatusLine().getStatusCode();
	this.responseBody = EntityUtils.toString(this.response.getEntity());

	return this.responseBody;
    }

    private String getName(String type) {
	String name = "";
	if (type.compareTo("log") == 0) {
	    name = new StringBuilder("TS4500_FWLOGS_").append(
		    DateUtils.now("yyyy-MM-dd_hh.mm.ss")).append(".zip")
		    .toString();
	} else if (type.compareTo("snapshot") == 0) {
	    name = new StringBuilder("TS4500_SNAPSHOT_").append(
		    DateUtils.now("yyyy-MM-dd_hh.mm.ss")).append(".zip")
		    .toString();
	} else if (type.compareTo("configuration") == 0) {
	    name = "configuration_backup.db";
	} else if (type.compareTo("drivelog") == 0) {
	    name = new StringBuilder("TS4500_DRIVELOGS_").append(
		    DateUtils.now("yyyy-MM-dd_hh.mm.ss")).append(
		    ".zip").toString();
	} else if (type.compareTo("events") == 0) {
	    name = new StringBuilder("TS4500_Events_").append(
		    DateUtils.now("yyyy-MM-dd_hh.mm.ss")).append(
		    ".csv").toString();
	}

	else if (type.compareTo("CSHLogs") == 0) {
	    name = new StringBuilder("TS4500_CSHLOGS_").append(
		    DateUtils.now("yyyy-MM-dd_hh.mm.ss")).append(".zip")
		    .toString();
	}
	
	return name;
    }

    
    
    private void trustManager() {
	TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
	    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
		return null;
	    }

	    public void checkClientTrusted(X509Certificate[] certs,
		    String authType) {
	    }

	    public void checkServerTrusted(X509Certificate[] certs,
		    String authType) {
	    }
	} };

	// Install the all-trusting trust manager
	try {
	    SSLContext sc = SSLContext.getInstance("TLSv1.2");
	    sc.init(null, trustAllCerts, new java.security.SecureRandom());
	    HttpsURLConnection
		    .setDefaultSSLSocketFactory(sc.getSocketFactory());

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
    
    public boolean doDownload(String context, String type, String filename)
	    throws ClientProtocolException, IOException {
	boolean result = false;
	InputStream in = null;
	OutputStream out = null;
	int readSize = 1024;
	
	httpget = new HttpGet(new StringBuilder(url).append(context).toString());
	response = httpclient.execute(httpget);
	statusCode = response.getStatusLine().getStatusCode();
	if(context.contains("CLILogFile")){
		System.out.println("Gathering logs...");
	}

	if (ssl) {
	    trustManager();
	}

	long totalSize = response.getEntity().getContentLength();

	if(!context.contains("eventsCSV")){
		if (totalSize <= 0) {
			if( context.contains("CLILogFile")){
				return false;
			}
			if(response.getStatusLine().getStatusCode()==401){
				System.out.println("**** You are not authorized to execute this command.");
				return false;
			}
			System.out.println("**** There was a problem. The file cannot be found or is empty.");
		}
	}	

	try {
	    String name = "";
	    if (filename.isEmpty()) {
	    	name = getName(type);
		} else {
			if (type.compareTo("resources") == 0) {
				name = new StringBuilder(filename).append("_")
				        .append(DateUtils.now("yyyyMMdd'T'hhmmss"))
				        .append(".csv").toString();
			} else {
				name = filename;
			}
		}
	    out = new BufferedOutputStream(new FileOutputStream(name));
	    in = response.getEntity().getContent();
	    byte[] buffer = new byte[readSize];
	    int numRead;
	    int totalRead = 0;
	    while ((numRead = in.read(buffer)) != -1) {
	    	out.write(buffer, 0, numRead);
	    	totalRead += numRead;
	    	if(!context.contains("eventsCSV")){
	    		System.out.print(new StringBuilder("Downloading...").append(
	    			totalRead).append("/").append(totalSize).append(" bytes\r"));
	    	} else {
	    		System.out.print(new StringBuilder("Downloading...").append(
		    			totalRead).append("/").append(totalRead).append(" bytes\r"));
	    	}
	    }
	    if (totalRead != 0) {
		System.out
			.println(new StringBuilder("\nThe ").append(type)
				.append(" file: ").append(name).append(
					" has been downloaded.").toString());
		result = true;
	    } else {
		System.out.println("\nFile cannot be found");
		result = false;
	    }
	} catch (Exception exception) {
	    System.out.println(new StringBuilder(
		    "****ERROR: There was a problem downloading the file: ")
		    .append(exception.getMessage()));
	    exception.printStackTrace();
	} finally {
	    try {
		if (in != null) {
		    in.close();
		}
		if (out != null) {
		    out.close();
		}
	    } catch (IOException ioe) {
		System.out
			.println(new StringBuilder(
				"****ERROR: There was a problem uploading the file: ")
				.append(ioe.getMessage()));
	    }
	}
	response.getEntity().getContent().close();
	return result;
    }
    
    public boolean doDownloadProperties(String context)
    throws ClientProtocolException, IOException {
	boolean result = false;
	InputStream in = null;
	OutputStream out = null;
	int readSize = 1024;
	
	new URL(url + context);
	
	httpget = new HttpGet(new StringBuilder(url).append(context).toString());
	response = httpclient.execute(httpget);
	statusCode = response.getStatusLine().getStatusCode();

	if (ssl) {
	    trustManager();
	}

	System.out.println("Starting...");
	long totalSize = response.getEntity().getContentLength();

	try {
	    String name = "";
	    	name = new StringBuilder("LIBLG_01_VP_").append(
			    DateUtils.now("yyyy-MM-dd_hh.mm.ss"))
			    .toString();
	    out = new BufferedOutputStream(new FileOutputStream(name));
	    in = response.getEntity().getContent();
	    byte[] buffer = new byte[readSize];
	    int numRead;
	    int totalRead = 0;
	    while ((numRead = in.read(buffer)) != -1) {
		out.write(buffer, 0, numRead);
		totalRead += numRead;
		System.out.print(new StringBuilder("Downloading...").append(
			totalRead).append("/").append(totalSize).append(" bytes\r"));
	    }
	    if (totalRead != 0) {
		System.out
			.println(new StringBuilder("\nThe file: ").append(name).append(" has been downloaded.").toString());
		result = true;
	    } else {
		System.out.println("\nFile cannot be found");
		result = false;
	    }
	} catch (Exception exception) {
	    System.out.println(new StringBuilder(
		    "****ERROR: There was a problem downloading the file: ")
		    .append(exception.getMessage()));
	    exception.printStackTrace();
	} finally {
	    try {
		if (in != null) {
		    in.close();
		}
		if (out != null) {
		    out.close();
		}
	    } catch (IOException ioe) {
		System.out
			.println(new StringBuilder(
				"****ERROR: There was a problem uploading the file: ")
				.append(ioe.getMessage()));
	    }
	}	
	
	return result;
    }    
    
}
